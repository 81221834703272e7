/*
 * Moves HitModel objects between Java and a two-column SQLite table for DBFlow's ModelAdapter,
 * keyed by the int id. Writes take one of two paths. bindContentValues fills ContentValues, while
 * the bindInsert, bindUpdate and bindDelete helpers fill positional placeholders of the SQL
 * strings this class returns, so each helper's indexes must match its string. Reads run through
 * readFromCursor, and the Object-typed overrides at the end only cast and forward to these typed
 * methods.
 */
package unnamed;

import android.content.ContentValues;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HitModelTable extends ModelAdapter {
    /**
     * The names passed to Property are unquoted; everywhere else in this class they appear
     * backtick-quoted, and the two forms must stay spelled alike.
     */
    public static final Property<Integer> idColumn = new Property(HitModel.class, "id");
    public static final Property<String> resultDataColumn = new Property(HitModel.class, "ResultData");
    /**
     * Same order as the insert column list; returned as this shared array, not a copy.
     */
    public static final IProperty[] columns = {idColumn, resultDataColumn};

    @Override
    public final Class<HitModel> getModelClass() {
        return HitModel.class;
    }

    public final HitModel createModel() {
        return new HitModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        // A matching hash alone never selects a column: the equals check against the quoted name
        // must also pass, and any mismatch sets index to -1.
        int hashCode = quotedName.hashCode();
        int index;
        if (hashCode != 2964037) {
            if (hashCode == 612336473 && quotedName.equals("`ResultData`")) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (quotedName.equals("`id`")) {
            index = 0;
        } else {
            index = -1;
        }
        switch (index) {
            case 0:
                return idColumn;
            case 1:
                return resultDataColumn;
            default:
                // Reached for any name other than `id` or `ResultData` after QueryBuilder.quoteIfNeeded,
                // including names that differ only in case.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columns;
    }

    public final void bindContentValues(ContentValues values, HitModel model) {
        // HitModel's id starts at 0, so a model saved without a setId call is keyed 0 here.
        values.put("`id`", model.getId());
        values.put("`ResultData`", model.getResultData());
    }

    public final void bindInsertStatementValues(DatabaseStatement statement, HitModel model, int start) {
        // Example with start 0: id binds to 1 and resultData to 2, in the column order of
        // getCompiledStatementQuery; a null resultData is bound as SQL NULL.
        statement.bindLong(start + 1, model.getId());
        statement.bindStringOrNull(start + 2, model.getResultData());
    }

    public final void bindUpdateStatementValues(DatabaseStatement statement, HitModel model) {
        // Three placeholders: 1 and 2 for the SET list and 3 for the WHERE id; binding the same id
        // twice means this update does not move a row to another id.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getResultData());
        statement.bindLong(3, model.getId());
    }

    public final void bindDeleteStatementValues(DatabaseStatement statement, HitModel model) {
        // Fills the one placeholder in the WHERE clause of getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    public final void readFromCursor(FlowCursor cursor, HitModel model) {
        // Cursor columns are looked up by bare name, unlike the quoted keys used for writing.
        model.setId(cursor.getIntOrDefault("id"));
        model.setResultData(cursor.getStringOrDefault("ResultData"));
    }

    public final boolean checkExists(HitModel model, DatabaseWrapper wrapper) {
        // Builds a SELECT COUNT over HitModel with the id condition from buildPrimaryCondition and
        // runs it on the given wrapper.
        return SQLite.selectCountOf().from(HitModel.class).where(new SQLOperator[]{buildPrimaryCondition(model)}).hasData(wrapper);
    }

    public final OperatorGroup buildPrimaryCondition(HitModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the id is compared, matching the table's single-column primary key.
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // No conflict clause, so running this statement with an id already present fails on the
        // primary key instead of overwriting.
        return "INSERT INTO `HitModel`(`id`,`ResultData`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps an existing table as it is; changing the columns here does not alter
        // it.
        return "CREATE TABLE IF NOT EXISTS `HitModel`(`id` INTEGER, `ResultData` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `HitModel` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`HitModel`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `HitModel` SET `id`=?,`ResultData`=? WHERE `id`=?";
    }

    public HitModelTable(DatabaseDefinition wrapper) {
        super(wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object hitModel, int start) {
        // A non-HitModel argument throws ClassCastException in this override and in each one
        // below.
        bindInsertStatementValues(statement, (HitModel) hitModel, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object hitModel) {
        bindUpdateStatementValues(statement, (HitModel) hitModel);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object hitModel) {
        bindDeleteStatementValues(statement, (HitModel) hitModel);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object hitModel) {
        bindContentValues(values, (HitModel) hitModel);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object hitModel) {
        readFromCursor(cursor, (HitModel) hitModel);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return checkExists((HitModel) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildPrimaryCondition((HitModel) model);
    }

    @Override
    public Object newInstance() {
        // Returns a new HitModel with id 0 and resultData null, the field defaults.
        return createModel();
    }
}
