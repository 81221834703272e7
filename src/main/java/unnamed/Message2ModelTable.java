/*
 * Maps Message2Model objects to an eleven-column SQLite table for DBFlow's ModelAdapter. The text
 * message_id is the primary key, and isPush is stored as INTEGER. Writes bind the model's getters
 * into the positional placeholders of the SQL strings returned below, or into ContentValues, and
 * readFromCursor fills a model back from a row. The Object-typed overrides at the end cast and
 * forward to these helpers. Every binder and query lists the columns in the same order, so adding
 * or moving a column means changing the fields, columns, all binders, readFromCursor and the SQL
 * strings together.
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

public final class Message2ModelTable extends ModelAdapter {
    /**
     * Each Property takes the bare column name, which is snake_case except for isPush; getProperty
     * and the SQL use the backtick-quoted form.
     */
    public static final Property<String> messageIdColumn = new Property(Message2Model.class, "message_id");
    public static final Property<String> messageTypeColumn = new Property(Message2Model.class, "message_type");
    public static final Property<String> messageTitleColumn = new Property(Message2Model.class, "message_title");
    public static final Property<String> messageSubtitleColumn = new Property(Message2Model.class, "message_subtitle");
    public static final Property<String> messageStatusColumn = new Property(Message2Model.class, "message_status");
    public static final Property<String> publishTimeColumn = new Property(Message2Model.class, "publish_time");
    public static final Property<String> messageBodyColumn = new Property(Message2Model.class, "message_body");
    public static final Property<String> messageTargetTypeColumn = new Property(Message2Model.class, "message_target_type");
    public static final Property<String> messageTargetUrlColumn = new Property(Message2Model.class, "message_target_url");
    public static final Property<String> appVersionColumn = new Property(Message2Model.class, "app_version");
    /**
     * Backs the boolean push field; the column is written as 1 or 0 and read back through the null
     * check in readFromCursor.
     */
    public static final Property<Boolean> isPushColumn = new Property(Message2Model.class, "isPush");
    /**
     * Eleven entries in the exact order of the INSERT column list; getAllColumnProperties returns
     * this array itself on every call.
     */
    public static final IProperty[] columns = {messageIdColumn, messageTypeColumn, messageTitleColumn, messageSubtitleColumn, messageStatusColumn, publishTimeColumn, messageBodyColumn, messageTargetTypeColumn, messageTargetUrlColumn, appVersionColumn, isPushColumn};

    @Override
    public final Class<Message2Model> getModelClass() {
        return Message2Model.class;
    }

    /**
     * Uses the no-argument constructor; newInstance delegates here.
     */
    public final Message2Model createModel() {
        return new Message2Model();
    }

    @Override
    public final Property getProperty(String columnName) {
        // The result of QueryBuilder.quoteIfNeeded is compared exactly, case included, against
        // backtick-wrapped names.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`message_id`":
                return messageIdColumn;
            case "`message_type`":
                return messageTypeColumn;
            case "`message_title`":
                return messageTitleColumn;
            case "`message_subtitle`":
                return messageSubtitleColumn;
            case "`message_status`":
                return messageStatusColumn;
            case "`publish_time`":
                return publishTimeColumn;
            case "`message_body`":
                return messageBodyColumn;
            case "`message_target_type`":
                return messageTargetTypeColumn;
            case "`message_target_url`":
                return messageTargetUrlColumn;
            case "`app_version`":
                return appVersionColumn;
            case "`isPush`":
                return isPushColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columns;
    }

    public final void bindContentValues(ContentValues values, Message2Model model) {
        // Keys carry backticks to match the SQL column names; a null string getter result is put
        // as a null value.
        values.put("`message_id`", model.getMessageId());
        values.put("`message_type`", model.getMessageType());
        values.put("`message_title`", model.getMessageTitle());
        values.put("`message_subtitle`", model.getMessageSubtitle());
        values.put("`message_status`", model.getMessageStatus());
        values.put("`publish_time`", model.getPublishTime());
        values.put("`message_body`", model.getMessageBody());
        values.put("`message_target_type`", model.getMessageTargetType());
        values.put("`message_target_url`", model.getMessageTargetUrl());
        values.put("`app_version`", model.getAppVersion());
        // The boolean goes in as the Integer 1 or 0, matching the INTEGER type of the isPush
        // column.
        values.put("`isPush`", model.isPush()? 1 : 0);
    }

    public final void bindInsertStatementValues(DatabaseStatement statement, Message2Model model, int start) {
        // With start 0, placeholders 1 to 10 take the ten strings in column order and 11 takes
        // isPush, matching the eleven ? of getCompiledStatementQuery; a nonzero start shifts every
        // index by that amount.
        statement.bindStringOrNull(start + 1, model.getMessageId());
        statement.bindStringOrNull(start + 2, model.getMessageType());
        statement.bindStringOrNull(start + 3, model.getMessageTitle());
        statement.bindStringOrNull(start + 4, model.getMessageSubtitle());
        statement.bindStringOrNull(start + 5, model.getMessageStatus());
        statement.bindStringOrNull(start + 6, model.getPublishTime());
        statement.bindStringOrNull(start + 7, model.getMessageBody());
        statement.bindStringOrNull(start + 8, model.getMessageTargetType());
        statement.bindStringOrNull(start + 9, model.getMessageTargetUrl());
        statement.bindStringOrNull(start + 10, model.getAppVersion());
        // isPush is bound as 1L or 0L through bindLong, unlike the strings above, which go through bindStringOrNull.
        statement.bindLong(start + 11, model.isPush() ? 1L : 0L);
    }

    public final void bindUpdateStatementValues(DatabaseStatement statement, Message2Model model) {
        // Twelve placeholders: 1 to 11 fill the SET list of getUpdateStatementQuery and 12 its
        // WHERE, with both message_id slots taken from the same getter, so the key itself is not
        // changed here.
        statement.bindStringOrNull(1, model.getMessageId());
        statement.bindStringOrNull(2, model.getMessageType());
        statement.bindStringOrNull(3, model.getMessageTitle());
        statement.bindStringOrNull(4, model.getMessageSubtitle());
        statement.bindStringOrNull(5, model.getMessageStatus());
        statement.bindStringOrNull(6, model.getPublishTime());
        statement.bindStringOrNull(7, model.getMessageBody());
        statement.bindStringOrNull(8, model.getMessageTargetType());
        statement.bindStringOrNull(9, model.getMessageTargetUrl());
        statement.bindStringOrNull(10, model.getAppVersion());
        statement.bindLong(11, model.isPush() ? 1L : 0L);
        // A null messageId here makes the WHERE match no row, since = NULL is never true in SQL,
        // so the update changes nothing.
        statement.bindStringOrNull(12, model.getMessageId());
    }

    public final void bindDeleteStatementValues(DatabaseStatement statement, Message2Model model) {
        // Binds the single WHERE placeholder; as with update, a null messageId matches no row and
        // nothing is deleted.
        statement.bindStringOrNull(1, model.getMessageId());
    }

    public final void readFromCursor(FlowCursor cursor, Message2Model model) {
        // The ten string columns are read by bare name, in the same order in which they are
        // written.
        model.setMessageId(cursor.getStringOrDefault("message_id"));
        model.setMessageType(cursor.getStringOrDefault("message_type"));
        model.setMessageTitle(cursor.getStringOrDefault("message_title"));
        model.setMessageSubtitle(cursor.getStringOrDefault("message_subtitle"));
        model.setMessageStatus(cursor.getStringOrDefault("message_status"));
        model.setPublishTime(cursor.getStringOrDefault("publish_time"));
        model.setMessageBody(cursor.getStringOrDefault("message_body"));
        model.setMessageTargetType(cursor.getStringOrDefault("message_target_type"));
        model.setMessageTargetUrl(cursor.getStringOrDefault("message_target_url"));
        model.setAppVersion(cursor.getStringOrDefault("app_version"));
        // A missing column (index -1) or a NULL value reads as false and never reaches cursor.getBoolean.
        // Only isPush gets this check; the string columns go straight through cursor.getStringOrDefault.
        int columnIndex = cursor.getColumnIndex("isPush");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setPush(false);
        } else {
            model.setPush(cursor.getBoolean(columnIndex));
        }
    }

    public final boolean checkExists(Message2Model model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT over Message2Model with the message_id condition from
        // buildPrimaryCondition on the given wrapper.
        return SQLite.selectCountOf().from(Message2Model.class).where(new SQLOperator[]{buildPrimaryCondition(model)}).hasData(wrapper);
    }

    public final OperatorGroup buildPrimaryCondition(Message2Model model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The text message_id alone identifies a row, matching PRIMARY KEY(`message_id`) in
        // getCreationQuery.
        clause.and(messageIdColumn.eq(model.getMessageId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Plain INSERT: a message_id already present makes this statement fail on the primary key
        // instead of replacing the row.
        return "INSERT INTO `Message2Model`(`message_id`,`message_type`,`message_title`,`message_subtitle`,`message_status`,`publish_time`,`message_body`,`message_target_type`,`message_target_url`,`app_version`,`isPush`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so columns added here do not reach a
        // table that was already created.
        return "CREATE TABLE IF NOT EXISTS `Message2Model`(`message_id` TEXT, `message_type` TEXT, `message_title` TEXT, `message_subtitle` TEXT, `message_status` TEXT, `publish_time` TEXT, `message_body` TEXT, `message_target_type` TEXT, `message_target_url` TEXT, `app_version` TEXT, `isPush` INTEGER, PRIMARY KEY(`message_id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Message2Model` WHERE `message_id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Message2Model`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The WHERE placeholder comes twelfth, after the eleven SET values.
        return "UPDATE `Message2Model` SET `message_id`=?,`message_type`=?,`message_title`=?,`message_subtitle`=?,`message_status`=?,`publish_time`=?,`message_body`=?,`message_target_type`=?,`message_target_url`=?,`app_version`=?,`isPush`=? WHERE `message_id`=?";
    }

    public Message2ModelTable(DatabaseDefinition wrapper) {
        super(wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object message2Model, int start) {
        // Each Object override from here down casts its argument, so a non-Message2Model argument
        // throws ClassCastException.
        bindInsertStatementValues(statement, (Message2Model) message2Model, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object message2Model) {
        bindUpdateStatementValues(statement, (Message2Model) message2Model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object message2Model) {
        bindDeleteStatementValues(statement, (Message2Model) message2Model);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object message2Model) {
        bindContentValues(values, (Message2Model) message2Model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object message2Model) {
        readFromCursor(cursor, (Message2Model) message2Model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return checkExists((Message2Model) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildPrimaryCondition((Message2Model) model);
    }

    @Override
    public Object newInstance() {
        // A fresh model has all strings null and push false, the Java field defaults.
        return createModel();
    }
}
