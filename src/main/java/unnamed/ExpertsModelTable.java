/*
 * Translates ExpertsModel objects to and from rows of a two-column SQLite table for DBFlow's
 * ModelAdapter. The untyped overrides at the end cast their Object argument and forward to typed
 * helpers. Those helpers fill the ? placeholders of the SQL strings returned by the query getters,
 * so each binder's positions must stay in step with its matching string. Rows come back through
 * readFromCursor, while existence checks, updates and deletes all locate a row by its id value.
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

/**
 * Maps ExpertsModel to the `ExpertsModel` table. id is the primary key, and resultData is
 * stored in `ResultData`.
 */
public final class ExpertsModelTable extends ModelAdapter {
    /**
     * Bare column names; the SQL strings, ContentValues keys and getProperty use the same names
     * wrapped in backticks, and all of them must change together.
     */
    public static final Property<Integer> idColumn = new Property(ExpertsModel.class, "id");
    public static final Property<String> resultDataColumn = new Property(ExpertsModel.class, "ResultData");
    /**
     * Order matches the column list of getCompiledStatementQuery; getAllColumnProperties hands out
     * this same array on every call rather than a copy.
     */
    public static final IProperty[] columns = {idColumn, resultDataColumn};

    @Override
    public final Class<ExpertsModel> getModelClass() {
        return ExpertsModel.class;
    }

    public final ExpertsModel createModel() {
        return new ExpertsModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        // The hash test only narrows the choice; equals must also match before an index is set, so
        // another name with an equal hash still ends at -1.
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
                // Any name other than `id` or `ResultData` after QueryBuilder.quoteIfNeeded ends here. Case
                // counts.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columns;
    }

    public final void bindContentValues(ContentValues values, ExpertsModel model) {
        // The key column is written from getId even on insert, so the caller supplies the id;
        // nothing in this class generates one.
        values.put("`id`", model.getId());
        values.put("`ResultData`", model.getResultData());
    }

    /**
     * With start 0, id fills placeholder 1 and resultData placeholder 2, the order of the two ? in
     * getCompiledStatementQuery; a larger start shifts both by the same amount.
     */
    public final void bindInsertStatementValues(DatabaseStatement statement, ExpertsModel model, int start) {
        statement.bindLong(start + 1, model.getId());
        // A null resultData is bound as SQL NULL instead of a string.
        statement.bindStringOrNull(start + 2, model.getResultData());
    }

    public final void bindUpdateStatementValues(DatabaseStatement statement, ExpertsModel model) {
        // Placeholders 1 and 2 fill the SET list of getUpdateStatementQuery and 3 its WHERE; both
        // id slots get the same value, so the row is rewritten in place and its key is not changed
        // here.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getResultData());
        statement.bindLong(3, model.getId());
    }

    public final void bindDeleteStatementValues(DatabaseStatement statement, ExpertsModel model) {
        // Fills the single placeholder of getDeleteStatementQuery with the id.
        statement.bindLong(1, model.getId());
    }

    public final void readFromCursor(FlowCursor cursor, ExpertsModel model) {
        // Columns are read by bare name, without the backticks used when writing.
        model.setId(cursor.getIntOrDefault("id"));
        model.setResultData(cursor.getStringOrDefault("ResultData"));
    }

    public final boolean checkExists(ExpertsModel model, DatabaseWrapper wrapper) {
        // Counts rows in the ExpertsModel table that match the id condition from
        // buildPrimaryCondition, running the query through the wrapper passed in.
        return SQLite.selectCountOf().from(ExpertsModel.class).where(new SQLOperator[]{buildPrimaryCondition(model)}).hasData(wrapper);
    }

    public final OperatorGroup buildPrimaryCondition(ExpertsModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id alone identifies a row, matching PRIMARY KEY(`id`) in getCreationQuery.
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // A plain INSERT with no conflict clause: because id is the primary key, executing this
        // statement with an id that is already stored fails rather than replacing the row.
        return "INSERT INTO `ExpertsModel`(`id`,`ResultData`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat call do nothing, so editing the column list here does not
        // change a table that already exists.
        return "CREATE TABLE IF NOT EXISTS `ExpertsModel`(`id` INTEGER, `ResultData` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ExpertsModel` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ExpertsModel`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ExpertsModel` SET `id`=?,`ResultData`=? WHERE `id`=?";
    }

    public ExpertsModelTable(DatabaseDefinition wrapper) {
        super(wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object expertsModel, int start) {
        // Any object that is not an ExpertsModel throws ClassCastException here.
        bindInsertStatementValues(statement, (ExpertsModel) expertsModel, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object expertsModel) {
        bindUpdateStatementValues(statement, (ExpertsModel) expertsModel);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object expertsModel) {
        bindDeleteStatementValues(statement, (ExpertsModel) expertsModel);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object expertsModel) {
        bindContentValues(values, (ExpertsModel) expertsModel);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object expertsModel) {
        readFromCursor(cursor, (ExpertsModel) expertsModel);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return checkExists((ExpertsModel) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildPrimaryCondition((ExpertsModel) model);
    }

    @Override
    public Object newInstance() {
        // Both creation paths return a new ExpertsModel from its no-argument constructor.
        return createModel();
    }
}
