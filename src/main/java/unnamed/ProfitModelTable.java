/*
 * Stores ProfitModel objects for DBFlow's ModelAdapter in a table with an int id primary key and a
 * ResultData text column. The SQL strings returned by the query getters carry positional
 * placeholders. The bindInsert, bindUpdate and bindDelete helpers fill those placeholders from the
 * model, so their indexes and the strings must change together. readFromCursor does the reverse,
 * and the Object-typed overrides at the end cast and delegate to the typed helpers.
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

public final class ProfitModelTable extends ModelAdapter {
    /**
     * Column names here are unquoted; ContentValues keys, getProperty and the SQL use them in
     * backticks.
     */
    public static final Property<Integer> idColumn = new Property(ProfitModel.class, "id");
    public static final Property<String> resultDataColumn = new Property(ProfitModel.class, "ResultData");
    /**
     * Kept in insert column order and handed out as this one shared array by
     * getAllColumnProperties.
     */
    public static final IProperty[] columns = {idColumn, resultDataColumn};

    @Override
    public final Class<ProfitModel> getModelClass() {
        return ProfitModel.class;
    }

    public final ProfitModel createModel() {
        return new ProfitModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        // The hash only picks which equals check to try; a name matches a column only when equals
        // succeeds, and every other name gets -1.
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
                // Thrown for any name other than `id` or `ResultData` after QueryBuilder.quoteIfNeeded.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columns;
    }

    public final void bindContentValues(ContentValues values, ProfitModel model) {
        // getId is written as is; a ProfitModel built without a setId call has id 0.
        values.put("`id`", model.getId());
        values.put("`ResultData`", model.getResultData());
    }

    public final void bindInsertStatementValues(DatabaseStatement statement, ProfitModel model, int start) {
        // For start 0 the id goes to placeholder 1 and resultData to 2; a null resultData is bound
        // as SQL NULL.
        statement.bindLong(start + 1, model.getId());
        statement.bindStringOrNull(start + 2, model.getResultData());
    }

    public final void bindUpdateStatementValues(DatabaseStatement statement, ProfitModel model) {
        // Indexes 1 and 2 cover the SET list and 3 the WHERE id; the same id fills both, leaving
        // the key unchanged.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getResultData());
        statement.bindLong(3, model.getId());
    }

    public final void bindDeleteStatementValues(DatabaseStatement statement, ProfitModel model) {
        // Binds the id to the only placeholder of the delete string.
        statement.bindLong(1, model.getId());
    }

    public final void readFromCursor(FlowCursor cursor, ProfitModel model) {
        // Bare column names are used for reading, without the quoting used on writes.
        model.setId(cursor.getIntOrDefault("id"));
        model.setResultData(cursor.getStringOrDefault("ResultData"));
    }

    public final boolean checkExists(ProfitModel model, DatabaseWrapper wrapper) {
        // A SELECT COUNT over ProfitModel limited by buildPrimaryCondition, executed on the
        // wrapper passed in.
        return SQLite.selectCountOf().from(ProfitModel.class).where(new SQLOperator[]{buildPrimaryCondition(model)}).hasData(wrapper);
    }

    public final OperatorGroup buildPrimaryCondition(ProfitModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Comparison on id only, the single primary key column.
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // With no conflict clause, an id already stored makes this insert fail instead of
        // overwriting.
        return "INSERT INTO `ProfitModel`(`id`,`ResultData`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat call do nothing, so later edits here do not alter an
        // existing table.
        return "CREATE TABLE IF NOT EXISTS `ProfitModel`(`id` INTEGER, `ResultData` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ProfitModel` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ProfitModel`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ProfitModel` SET `id`=?,`ResultData`=? WHERE `id`=?";
    }

    public ProfitModelTable(DatabaseDefinition wrapper) {
        super(wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object profitModel, int start) {
        // This override and every one below cast the Object argument; any other type throws
        // ClassCastException.
        bindInsertStatementValues(statement, (ProfitModel) profitModel, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object profitModel) {
        bindUpdateStatementValues(statement, (ProfitModel) profitModel);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object profitModel) {
        bindDeleteStatementValues(statement, (ProfitModel) profitModel);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object profitModel) {
        bindContentValues(values, (ProfitModel) profitModel);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object profitModel) {
        readFromCursor(cursor, (ProfitModel) profitModel);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return checkExists((ProfitModel) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildPrimaryCondition((ProfitModel) model);
    }

    @Override
    public Object newInstance() {
        // A new ProfitModel starts with id 0 and resultData null.
        return createModel();
    }
}
