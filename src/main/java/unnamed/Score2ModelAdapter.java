package unnamed;

import android.content.ContentValues;

public final class Score2ModelAdapter
        extends ModelAdapter<Score2Model> {

    public static final Property<Integer> id = new Property<>(Score2Model.class, "id");

    public static final Property<String> resultJSON = new Property<>(Score2Model.class, "resultJSON");

    public static final Property<String> date = new Property<>(Score2Model.class, "date");

    public static final Property<Integer> lotteryId = new Property<>(Score2Model.class, "lotteryId");

    public Score2ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Score2Model> getModelClass() {
        return Score2Model.class;
    }

    @Override
    public Score2Model newInstance() {
        return new Score2Model();
    }

    @Override
    public Property getProperty(String columnName) {
        columnName = QueryBuilder.c(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`resultJSON`": {
                return resultJSON;
            }
            case "`date`": {
                return date;
            }
            case "`lotteryId`": {
                return lotteryId;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(Score2Model model, Number id) {
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(Score2Model model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allProperties;
    }

    public final static IProperty[] allProperties = {id, resultJSON, date, lotteryId};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Score2Model model, int start) {
        statement.b(1 + start, model.getResultJSON());
        statement.b(2 + start, model.getDate());
        statement.a(3 + start, model.getLotteryId());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Score2Model model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Score2Model model) {
        values.put("`resultJSON`", model.getResultJSON());
        values.put("`date`", model.getDate());
        values.put("`lotteryId`", model.getLotteryId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Score2Model model) {
        statement.a(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Score2Model model) {
        statement.a(1, model.getId());
        statement.b(2, model.getResultJSON());
        statement.b(3, model.getDate());
        statement.a(4, model.getLotteryId());
        statement.a(5, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Score2Model model) {
        statement.a(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Score2Model model) {
        model.setId(cursor.b("id"));
        model.setResultJSON(cursor.a("resultJSON"));
        model.setDate(cursor.a("date"));
        model.setLotteryId(cursor.b("lotteryId"));
    }

    @Override
    public final boolean exists(Score2Model model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.b().a(Score2Model.class).a(new SQLOperator[]{getPrimaryConditionClause(model)}).c(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Score2Model model) {
        OperatorGroup clause = OperatorGroup.h();
        clause.a(id.a(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Score2Model`(`resultJSON`,`date`,`lotteryId`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Score2Model`(`id`,`resultJSON`,`date`,`lotteryId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Score2Model` SET `id`=?,`resultJSON`=?,`date`=?,`lotteryId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Score2Model` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Score2Model`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `resultJSON` TEXT, `date` TEXT, `lotteryId` INTEGER)";
    }

    @Override
    public final ModelSaver<Score2Model> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getTableName() {
        return "`Score2Model`";
    }
}
