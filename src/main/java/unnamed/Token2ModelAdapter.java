package unnamed;

import android.content.ContentValues;

public final class Token2ModelAdapter
        extends ModelAdapter<Token2Model> {

    public static final Property<Integer> id = new Property<>(Token2Model.class, "id");

    public static final Property<String> token = new Property<>(Token2Model.class, "token");

    public Token2ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Token2Model> getModelClass() {
        return Token2Model.class;
    }

    @Override
    public Token2Model newInstance() {
        return new Token2Model();
    }

    @Override
    public Property getProperty(String columnName) {
        columnName = QueryBuilder.c(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`token`": {
                return token;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(Token2Model model, Number id) {
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(Token2Model model) {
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

    public final static IProperty[] allProperties = {id, token};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Token2Model model, int start) {
        statement.b(1 + start, model.getToken());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Token2Model model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Token2Model model) {
        values.put("`token`", model.getToken());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Token2Model model) {
        statement.a(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Token2Model model) {
        statement.a(1, model.getId());
        statement.b(2, model.getToken());
        statement.a(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Token2Model model) {
        statement.a(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Token2Model model) {
        model.setId(cursor.b("id"));
        model.setToken(cursor.a("token"));
    }

    @Override
    public final boolean exists(Token2Model model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.b().a(Token2Model.class).a(new SQLOperator[]{getPrimaryConditionClause(model)}).c(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Token2Model model) {
        OperatorGroup clause = OperatorGroup.h();
        clause.a(id.a(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Token2Model`(`token`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Token2Model`(`id`,`token`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Token2Model` SET `id`=?,`token`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Token2Model` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Token2Model`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `token` TEXT)";
    }

    @Override
    public final ModelSaver<Token2Model> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getTableName() {
        return "`Token2Model`";
    }
}
