/*
 * Maps DivisionModel objects to and from the DivisionModel table through DBFlow's ModelAdapter
 * contract. The two static Property columns serve as query handles, and each bind method fills
 * statement parameters in the exact order of the matching SQL string returned near the end of the
 * class. id is an autoincrement primary key: inserts omit it, the AutoIncrementModelSaver writes
 * the new key back through updateAutoIncrement, and update, delete and exists all locate the row
 * by it.
 */
package com.welroto.yiqiu.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class DivisionModel_Table extends ModelAdapter<DivisionModel> {
    /** Columns **/
    public static final Property<Integer> id = new Property<>(DivisionModel.class, "id");

    public static final Property<String> resultJSON = new Property<>(DivisionModel.class, "resultJSON");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, resultJSON};

    public DivisionModel_Table(DatabaseDefinition holder){
        super(holder);
    }

    @Override
    public final Class<DivisionModel> getModelClass() {
        return DivisionModel.class;
    }

    @Override
    public final DivisionModel newInstance(){
        return new DivisionModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is quoted before matching, so both "id" and "`id`" resolve to the same
        // property; any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`resultJSON`":
                return resultJSON;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(DivisionModel model, Number id) {
        // Called after an insert to store the assigned key; Number.intValue truncates a key beyond
        // int range.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(DivisionModel model) {
        return model.getId();
    }

    @Override
    public final ModelSaver<DivisionModel> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DivisionModel model) {
        // Only resultJSON is put here, leaving id out so the database assigns it on insert.
        values.put("`resultJSON`", model.getResultJSON());
    }

    @Override
    public final void bindToContentValues(ContentValues values, DivisionModel model) {
        // Full-row variant: puts id first, then reuses the insert binding for the remaining
        // column.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DivisionModel model, int start) {
        // start is an offset: with 0, resultJSON lands at parameter 1 of the insert query; with 1,
        // it lands at parameter 2 of the compiled query.
        statement.bindStringOrNull(start + 1, model.getResultJSON());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DivisionModel model) {
        // Binds for getCompiledStatementQuery: id at 1, then the insert binding with start 1 puts
        // resultJSON at 2.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DivisionModel model) {
        // Three parameters for the update query: the id at 1, resultJSON at 2, and the id again at
        // 3 for the WHERE clause, so the row keeps its key.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getResultJSON());
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DivisionModel model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DivisionModel model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setResultJSON(cursor.getStringOrDefault("resultJSON"));
    }

    @Override
    public final boolean exists(DivisionModel model, DatabaseWrapper wrapper) {
        // Returns false for an id of 0 or below without querying, since autoincrement keys start
        // above 0; otherwise it counts rows matching the primary-key clause.
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(DivisionModel.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DivisionModel model) {
        // Single condition id equals the model's id, which exists uses to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`DivisionModel`";
    }

    @Override
    public final String getInsertStatementQuery() {
    return "INSERT INTO `DivisionModel`(`resultJSON`) VALUES (?)";
    }

    @Override
    public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DivisionModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `resultJSON` TEXT)";
    }

    @Override
    public final String getUpdateStatementQuery() {
    return "UPDATE `DivisionModel` SET `id`=?,`resultJSON`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
    return "DELETE FROM `DivisionModel` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
    return "INSERT INTO `DivisionModel`(`id`,`resultJSON`) VALUES (?,?)";
    }
}
