package unnamed;

import android.content.ContentValues;

public final class UnscrambleOrderModelAdapter
        extends ModelAdapter<UnscrambleOrderModel> {

    public static final Property<Integer> id = new Property<>(UnscrambleOrderModel.class, "id");

    public static final Property<String> resultData = new Property<>(UnscrambleOrderModel.class, "resultData");

    public UnscrambleOrderModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<UnscrambleOrderModel> getModelClass() {
        return UnscrambleOrderModel.class;
    }

    @Override
    public UnscrambleOrderModel newInstance() {
        return new UnscrambleOrderModel();
    }

    @Override
    public Property getProperty(String columnName) {
        columnName = QueryBuilder.c(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`resultData`": {
                return resultData;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allProperties;
    }

    public final static IProperty[] allProperties = {id, resultData};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UnscrambleOrderModel model, int start) {
        statement.a(1 + start, model.getId());
        statement.b(2 + start, model.getResultData());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UnscrambleOrderModel model) {
        values.put("`id`", model.getId());
        values.put("`resultData`", model.getResultData());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UnscrambleOrderModel model) {
        statement.a(1, model.getId());
        statement.b(2, model.getResultData());
        statement.a(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UnscrambleOrderModel model) {
        statement.a(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UnscrambleOrderModel model) {
        model.setId(cursor.b("id"));
        model.setResultData(cursor.a("resultData"));
    }

    @Override
    public final boolean exists(UnscrambleOrderModel model, DatabaseWrapper wrapper) {
        return SQLite.b().a(UnscrambleOrderModel.class).a(new SQLOperator[]{getPrimaryConditionClause(model)}).c(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UnscrambleOrderModel model) {
        OperatorGroup clause = OperatorGroup.h();
        clause.a(id.a(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UnscrambleOrderModel`(`id`,`resultData`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UnscrambleOrderModel` SET `id`=?,`resultData`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UnscrambleOrderModel` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UnscrambleOrderModel`(`id` INTEGER, `resultData` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getTableName() {
        return "`UnscrambleOrderModel`";
    }
}
