/*
 * Maps LotteryRecord objects to rows of the SQLite table UserConfig2Model for DBFlow. The static
 * Property fields name the five columns. DBFlow calls the bind methods to fill insert, update and
 * delete statements or ContentValues, and loadFromCursor to fill a model from a result row. After
 * an insert, updateAutoIncrement writes the generated id back into the model. Booleans are stored
 * as integers 0 or 1. Column names in the SQL strings, binds and cursor reads must all agree.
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
public final class UserConfig2ModelTable extends ModelAdapter<LotteryRecord> {

    /**
     * 对应字段
     */
    public static final Property<Integer> ID = new Property<Integer>(LotteryRecord.class, "id");

    /**
     * Column names must match getCreationQuery. The table stores LotteryRecord this way: isSign
     * comes from active and day_times from count.
     */
    public static final Property<String> DATE = new Property<String>(LotteryRecord.class, "date");

    /**
     * The column is stored as INTEGER 0 or 1. readFromCursor reads NULL or a missing column as
     * false.
     */
    public static final Property<Boolean> IS_SIGN = new Property<Boolean>(LotteryRecord.class, "isSign");

    public static final Property<Integer> DAY_TIMES = new Property<Integer>(LotteryRecord.class, "day_times");

    public static final Property<String> SAFE_CODE = new Property<String>(LotteryRecord.class, "safe_code");

    /**
     * The order matches the column list of getCompiledStatementQuery and the slots bound in
     * bindToStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, DATE, IS_SIGN, DAY_TIMES, SAFE_CODE};

    @Override
    public final Class<LotteryRecord> getModelClass() {
        return LotteryRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`UserConfig2Model`";
    }

    @Override
    public final LotteryRecord newInstance() {
        return new LotteryRecord();
    }

    @Override
    public final Property getProperty(final String name) {
        // quoteIfNeeded adds backticks to a bare name, so "id" and "`id`" both match. Any other
        // name throws.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`id`":
                return ID;

            case "`date`":
                return DATE;

            case "`isSign`":
                return IS_SIGN;

            case "`day_times`":
                return DAY_TIMES;

            case "`safe_code`":
                return SAFE_CODE;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    private void setAutoIncrementId(LotteryRecord model, Number id) {

        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(LotteryRecord model) {

        // A value of 0 means the model has not been saved yet; recordExists treats any id of 0 or
        // less as absent.
        return model.getId();
    }

    @Override
    public final ModelSaver<LotteryRecord> createSingleModelSaver() {
        // AutoIncrementModelSaver inserts without the id and then passes the generated row id to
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
    public UserConfig2ModelTable(DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, LotteryRecord model, int start) {

        // start is the slot before the first value. With the four-slot insert query, start 0 fills
        // slots 1 to 4.
        bindInsertValues(statement, model, start);
    }

    @Override
    public final void bindToContentValues(ContentValues values, LotteryRecord model) {

        // This includes the id, for writes that target an existing row.
        bindAllValues(values, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, LotteryRecord model) {

        // The id is left out, so the database assigns one on insert.
        bindNonIdValues(values, model);
    }

    private void bindNonIdValues(ContentValues values, LotteryRecord model) {

        values.put("`date`", model.getDate());
        values.put("`isSign`", model.isActive() ? 1 : 0);
        values.put("`day_times`", model.getCount());
        values.put("`safe_code`", model.getSafeCode());
    }

    private void bindAllValues(ContentValues values, LotteryRecord model) {

        values.put("`id`", model.getId());
        bindNonIdValues(values, model);
    }

    private void bindInsertValues(DatabaseStatement statement, LotteryRecord model, int start) {

        // The slot order must follow the insert query: date, isSign, day_times, safe_code.
        statement.bindStringOrNull(start + 1, model.getDate());
        // true is bound as 1 and false as 0.
        statement.bindLong(start + 2, model.isActive() ? 1 : 0);
        statement.bindLong(start + 3, model.getCount());
        statement.bindStringOrNull(start + 4, model.getSafeCode());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, LotteryRecord model) {

        // The compiled query puts id in slot 1, so the other values start after it, in slots 2 to
        // 5.
        statement.bindLong(1, model.getId());
        bindInsertValues(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, LotteryRecord model) {

        // Slots 1 to 5 follow the SET list and slot 6 is the WHERE id. The row is matched and
        // rewritten with the same id.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getDate());
        statement.bindLong(3, model.isActive() ? 1 : 0);
        statement.bindLong(4, model.getCount());
        statement.bindStringOrNull(5, model.getSafeCode());
        statement.bindLong(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, LotteryRecord model) {

        // The delete query has only the id slot, so rows are matched by id alone.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void updateAutoIncrement(LotteryRecord model, Number id) {

        setAutoIncrementId(model, id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, LotteryRecord model) {

        readFromCursor(cursor, model);
    }

    @Override
    public final boolean exists(LotteryRecord model, DatabaseWrapper databaseWrapper) {

        return recordExists(model, databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(LotteryRecord model) {

        return primaryCondition(model);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserConfig2Model`(`date`,`isSign`,`day_times`,`safe_code`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserConfig2Model`(`id`,`date`,`isSign`,`day_times`,`safe_code`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a new column needs a
        // migration, not only an edit here.
        return "CREATE TABLE IF NOT EXISTS `UserConfig2Model`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " + "`date` TEXT, `isSign` INTEGER, `day_times` INTEGER, `safe_code` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserConfig2Model` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserConfig2Model` SET `id`=?,`date`=?,`isSign`=?,`day_times`=?,`safe_code`=? WHERE `id`=?";
    }

    private void readFromCursor(FlowCursor cursor, LotteryRecord model) {

        // The OrDefault reads fall back to a default when the column is absent from the row or
        // NULL.
        model.setId(cursor.getIntOrDefault("id"));
        model.setDate(cursor.getStringOrDefault("date"));
        // getColumnIndex gives -1 when the result does not include the column. Checking that first
        // keeps isNull from being called with -1.
        int index = cursor.getColumnIndex("isSign");
        if (index != -1 && !cursor.isNull(index)) {
            model.setActive(cursor.getBoolean(index));
        } else {
            model.setActive(false);
        }
        model.setCount(cursor.getIntOrDefault("day_times"));
        model.setSafeCode(cursor.getStringOrDefault("safe_code"));
    }

    private boolean recordExists(LotteryRecord model, DatabaseWrapper database) {

        // An id of 0 or less returns false without a query, so an unsaved model never counts as
        // stored.
        return model.getId() > 0 && SQLite.selectCountOf().from(LotteryRecord.class)
                .where(getPrimaryConditionClause(model)).hasData(database);
    }

    private OperatorGroup primaryCondition(LotteryRecord model) {

        // This single id condition is what exists and DBFlow's per-model queries use to find the
        // row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.getId()));
        return clause;
    }
}
