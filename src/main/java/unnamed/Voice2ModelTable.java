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
public final class Voice2ModelTable extends ModelAdapter<VoiceRecord> {

    /**
     * 对应字段
     */
    public static final Property<Integer> ID = new Property<Integer>(VoiceRecord.class, "id");

    /**
     * The column is stored as INTEGER 0 or 1. readFromCursor reads NULL or a missing column as
     * false.
     */
    public static final Property<Boolean> IS_CLOSED = new Property<Boolean>(VoiceRecord.class, "isClosed");

    public static final Property<String> SAFE_CODE = new Property<String>(VoiceRecord.class, "safe_code");

    /**
     * The order matches the column list of getCompiledStatementQuery: id, isClosed, safe_code.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, IS_CLOSED, SAFE_CODE};

    @Override
    public final Class<VoiceRecord> getModelClass() {
        return VoiceRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`Voice2Model`";
    }

    @Override
    public final VoiceRecord newInstance() {
        return new VoiceRecord();
    }

    @Override
    public final Property getProperty(final String name) {
        // A bare name gets backticks before matching, so "isClosed" and "`isClosed`" both work.
        // Any other name throws.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`id`":
                return ID;

            case "`isClosed`":
                return IS_CLOSED;

            case "`safe_code`":
                return SAFE_CODE;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    private void setAutoIncrementId(VoiceRecord model, Number id) {

        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(VoiceRecord model) {

        // Stays 0 until the model is saved, and recordExists treats that as not stored.
        return model.getId();
    }

    @Override
    public final ModelSaver<VoiceRecord> createSingleModelSaver() {
        // The insert omits the id, and the saver then writes the generated id back through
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
    public Voice2ModelTable(DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VoiceRecord model, int start) {

        // The two-slot insert query takes isClosed and safe_code at start + 1 and start + 2.
        bindInsertValues(statement, model, start);
    }

    @Override
    public final void bindToContentValues(ContentValues values, VoiceRecord model) {

        bindAllValues(values, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, VoiceRecord model) {

        // The id is left out so that SQLite assigns it.
        bindNonIdValues(values, model);
    }

    private void bindNonIdValues(ContentValues values, VoiceRecord model) {

        values.put("`isClosed`", model.isClosed() ? 1 : 0);
        values.put("`safe_code`", model.getSafeCode());
    }

    private void bindAllValues(ContentValues values, VoiceRecord model) {

        values.put("`id`", model.getId());
        bindNonIdValues(values, model);
    }

    private void bindInsertValues(DatabaseStatement statement, VoiceRecord model, int start) {

        // true is bound as 1 and false as 0, the same encoding bindNonIdValues uses.
        statement.bindLong(start + 1, model.isClosed() ? 1 : 0);
        statement.bindStringOrNull(start + 2, model.getSafeCode());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, VoiceRecord model) {

        // The compiled query puts id in slot 1, so isClosed and safe_code follow in slots 2 and 3.
        statement.bindLong(1, model.getId());
        bindInsertValues(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, VoiceRecord model) {

        // Slots 1 to 3 follow the SET list, and slot 4 is the WHERE id. The row keeps its id while
        // its other values are rewritten.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.isClosed() ? 1 : 0);
        statement.bindStringOrNull(3, model.getSafeCode());
        statement.bindLong(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, VoiceRecord model) {

        // The delete query has only the id slot.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void updateAutoIncrement(VoiceRecord model, Number id) {

        setAutoIncrementId(model, id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, VoiceRecord model) {

        readFromCursor(cursor, model);
    }

    @Override
    public final boolean exists(VoiceRecord model, DatabaseWrapper databaseWrapper) {

        return recordExists(model, databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VoiceRecord model) {

        return primaryCondition(model);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Voice2Model`(`isClosed`,`safe_code`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Voice2Model`(`id`,`isClosed`,`safe_code`) VALUES (?,?,?)";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps an existing table unchanged, so adding a column here needs a
        // migration as well.
        return "CREATE TABLE IF NOT EXISTS `Voice2Model`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " + "`isClosed` INTEGER, `safe_code` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Voice2Model` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Voice2Model` SET `id`=?,`isClosed`=?,`safe_code`=? WHERE `id`=?";
    }

    private void readFromCursor(FlowCursor cursor, VoiceRecord model) {

        model.setId(cursor.getIntOrDefault("id"));
        // getColumnIndex gives -1 when the result does not include isClosed. The check comes
        // before isNull so that -1 is never passed to it.
        int index = cursor.getColumnIndex("isClosed");
        if (index != -1 && !cursor.isNull(index)) {
            model.setClosed(cursor.getBoolean(index));
        } else {
            model.setClosed(false);
        }
        // The OrDefault read falls back to a default when safe_code is missing or NULL.
        model.setSafeCode(cursor.getStringOrDefault("safe_code"));
    }

    private boolean recordExists(VoiceRecord model, DatabaseWrapper database) {

        // An id of 0 or less answers false without a query.
        return model.getId() > 0 && SQLite.selectCountOf().from(VoiceRecord.class)
                .where(getPrimaryConditionClause(model)).hasData(database);
    }

    private OperatorGroup primaryCondition(VoiceRecord model) {

        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched by id alone; exists uses this clause.
        clause.and(ID.eq(model.getId()));
        return clause;
    }
}
