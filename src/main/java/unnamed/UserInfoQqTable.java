/*
 * Maps UserInfoQqModel objects to rows of the SQLite table UserInfo_qq for DBFlow. The three
 * static Property fields name the columns. DBFlow calls the bind methods to fill insert, update
 * and delete statements or ContentValues, and loadFromCursor to fill a model from a result row.
 * After an insert, updateAutoIncrement copies the generated id into the model. The SQL strings,
 * binds and cursor reads must use the same column names and order.
 */
package unnamed;

import android.content.ContentValues;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * 描述：数据库表
 */
public final class UserInfoQqTable extends ModelAdapter<UserInfoQqModel> {

    /**
     * 对应字段
     */
    public static final Property<Integer> ID = new Property<Integer>(UserInfoQqModel.class, "id");

    /**
     * The column name must match the "nickName" used in the SQL strings and in readFromCursor.
     */
    public static final Property<String> NICK_NAME = new Property<String>(UserInfoQqModel.class, "nickName");

    public static final Property<String> IMAGE_URL = new Property<String>(UserInfoQqModel.class, "imageUrl");


    /**
     * The order matches the column list of getCompiledStatementQuery: id, nickName, imageUrl.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,NICK_NAME,IMAGE_URL};

    @Override
    public final Class<UserInfoQqModel> getModelClass() {
        return UserInfoQqModel.class;
    }

    @Override
    public final String getTableName() {
        return "`UserInfo_qq`";
    }

    @Override
    public final UserInfoQqModel newInstance() {
        return new UserInfoQqModel();
    }

    @Override
    public final Property getProperty(final String name) {
        // Bare and backticked names both match, since quoteIfNeeded adds the backticks. An unknown
        // name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`id`":
                return ID;

            case "`nickName`":
                return NICK_NAME;

            case "`imageUrl`":
                return IMAGE_URL;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    private void setAutoIncrementId(UserInfoQqModel model, Number id) {

        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(UserInfoQqModel model) {

        // Stays 0 until the model is saved, which recordExists reads as not stored.
        return model.getId();
    }

    @Override
    public final ModelSaver<UserInfoQqModel> createSingleModelSaver() {
        // This saver inserts without the id and then hands the generated row id to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * 构造函数
     */
    public UserInfoQqTable(DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserInfoQqModel model, int start) {

        // The two-slot insert query takes nickName and imageUrl at start + 1 and start + 2.
        bindInsertValues(statement, model, start);
    }

    @Override
    public final void bindToContentValues(ContentValues values, UserInfoQqModel model) {

        bindAllValues(values, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserInfoQqModel model) {

        // The id is left out so that SQLite's AUTOINCREMENT assigns it.
        bindNonIdValues(values, model);
    }

    private void bindNonIdValues(ContentValues values, UserInfoQqModel model) {

        values.put("`nickName`", model.getNickName());
        values.put("`imageUrl`", model.getImageUrl());
    }

    private void bindAllValues(ContentValues values, UserInfoQqModel model) {

        values.put("`id`", model.getId());
        bindNonIdValues(values, model);
    }

    private void bindInsertValues(DatabaseStatement statement, UserInfoQqModel model, int start) {

        // bindStringOrNull binds SQL NULL for a null nickname or URL.
        statement.bindStringOrNull(start + 1, model.getNickName());
        statement.bindStringOrNull(start + 2, model.getImageUrl());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UserInfoQqModel model) {

        // The compiled query puts id in slot 1, so nickName and imageUrl go to slots 2 and 3.
        statement.bindLong(1, model.getId());
        bindInsertValues(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserInfoQqModel model) {

        // Slots 1 to 3 follow the SET list, and slot 4 is the WHERE id. The row keeps its id while
        // its other values are rewritten.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getNickName());
        statement.bindStringOrNull(3, model.getImageUrl());
        statement.bindLong(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserInfoQqModel model) {

        // The delete query has only the id slot.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void updateAutoIncrement(UserInfoQqModel model, Number id) {

        setAutoIncrementId(model, id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserInfoQqModel model) {

        readFromCursor(cursor, model);
    }

    @Override
    public final boolean exists(UserInfoQqModel model, DatabaseWrapper databaseWrapper) {

        return recordExists(model, databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserInfoQqModel model) {

        return primaryCondition(model);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserInfo_qq`(`nickName`,`imageUrl`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserInfo_qq`(`id`,`nickName`,`imageUrl`) VALUES (?,?,?)";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so schema changes here do not reach
        // devices that already have the table.
        return "CREATE TABLE IF NOT EXISTS `UserInfo_qq`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " + "`nickName` TEXT, `imageUrl` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserInfo_qq` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserInfo_qq` SET `id`=?,`nickName`=?,`imageUrl`=? WHERE `id`=?";
    }

    private void readFromCursor(FlowCursor cursor, UserInfoQqModel model) {

        // The OrDefault reads fall back to defaults when a column is missing or NULL, so a partial
        // select still fills the model.
        model.setId(cursor.getIntOrDefault("id"));
        model.setNickName(cursor.getStringOrDefault("nickName"));
        model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    }

    private boolean recordExists(UserInfoQqModel model, DatabaseWrapper database) {

        // An id of 0 or less answers false without touching the database.
        return model.getId() > 0 && SQLite.selectCountOf().from(UserInfoQqModel.class)
                .where(getPrimaryConditionClause(model)).hasData(database);
    }

    private OperatorGroup primaryCondition(UserInfoQqModel model) {

        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched by id alone; this clause also drives exists.
        clause.and(ID.eq(model.getId()));
        return clause;
    }
}
