package unnamed;

import android.content.ContentValues;

/**
 * Maps Message2Model to `Message2Model`. There are ten TEXT columns plus `isPush`. The key is
 * `message_id`, which is text, not a number.
 */
public final class Message2ModelTable extends ModelAdapter {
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
    public static final Property<Boolean> isPushColumn = new Property(Message2Model.class, "isPush");
    /**
     * This order must stay the same as in the INSERT and UPDATE queries and in every bind method:
     * message_id first and isPush last.
     */
    public static final IProperty[] columns = {messageIdColumn, messageTypeColumn, messageTitleColumn, messageSubtitleColumn, messageStatusColumn, publishTimeColumn, messageBodyColumn, messageTargetTypeColumn, messageTargetUrlColumn, appVersionColumn, isPushColumn};

    @Override
    public final Class<Message2Model> getModelClass() {
        return Message2Model.class;
    }

    public final Message2Model createModel() {
        return new Message2Model();
    }

    @Override
    public final Property getProperty(String columnName) {
        // The result of QueryBuilder.c is compared exactly, case included, against
        // backtick-wrapped names.
        switch (QueryBuilder.c(columnName)) {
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
                // Any other name ends here, including a column name that belongs to a different
                // table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columns;
    }

    public final void bindContentValues(ContentValues values, Message2Model model) {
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
        // The boolean goes in as 1 or 0, matching the INTEGER column.
        values.put("`isPush`", Integer.valueOf(model.isPush()? 1 : 0));
    }

    public final void bindInsertStatementValues(DatabaseStatement statement, Message2Model model, int start) {
        // Positions run from start+1 to start+11 in the INSERT column order. With start 0,
        // message_id is 1 and isPush is 11.
        statement.b(start + 1, model.getMessageId());
        statement.b(start + 2, model.getMessageType());
        statement.b(start + 3, model.getMessageTitle());
        statement.b(start + 4, model.getMessageSubtitle());
        statement.b(start + 5, model.getMessageStatus());
        statement.b(start + 6, model.getPublishTime());
        statement.b(start + 7, model.getMessageBody());
        statement.b(start + 8, model.getMessageTargetType());
        statement.b(start + 9, model.getMessageTargetUrl());
        statement.b(start + 10, model.getAppVersion());
        // isPush is bound as 1L or 0L through a, unlike the strings above, which go through b.
        statement.a(start + 11, model.isPush() ? 1L : 0L);
    }

    public final void bindUpdateStatementValues(DatabaseStatement statement, Message2Model model) {
        // Positions 1 to 11 fill the SET list in column order, and 12 fills WHERE `message_id`=?.
        statement.b(1, model.getMessageId());
        statement.b(2, model.getMessageType());
        statement.b(3, model.getMessageTitle());
        statement.b(4, model.getMessageSubtitle());
        statement.b(5, model.getMessageStatus());
        statement.b(6, model.getPublishTime());
        statement.b(7, model.getMessageBody());
        statement.b(8, model.getMessageTargetType());
        statement.b(9, model.getMessageTargetUrl());
        statement.b(10, model.getAppVersion());
        statement.a(11, model.isPush() ? 1L : 0L);
        // message_id is bound a second time with the same value, so the key stays unchanged. The
        // WHERE clause has no other condition.
        statement.b(12, model.getMessageId());
    }

    public final void bindDeleteStatementValues(DatabaseStatement statement, Message2Model model) {
        // This is the only placeholder in DELETE ... WHERE `message_id`=?.
        statement.b(1, model.getMessageId());
    }

    public final void readFromCursor(FlowCursor cursor, Message2Model model) {
        model.setMessageId(cursor.a("message_id"));
        model.setMessageType(cursor.a("message_type"));
        model.setMessageTitle(cursor.a("message_title"));
        model.setMessageSubtitle(cursor.a("message_subtitle"));
        model.setMessageStatus(cursor.a("message_status"));
        model.setPublishTime(cursor.a("publish_time"));
        model.setMessageBody(cursor.a("message_body"));
        model.setMessageTargetType(cursor.a("message_target_type"));
        model.setMessageTargetUrl(cursor.a("message_target_url"));
        model.setAppVersion(cursor.a("app_version"));
        // A missing column (index -1) or a NULL value reads as false and never reaches cursor.c.
        // Only isPush gets this check; the string columns go straight through cursor.a.
        int columnIndex = cursor.getColumnIndex("isPush");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setPush(false);
        } else {
            model.setPush(cursor.c(columnIndex));
        }
    }

    public final boolean checkExists(Message2Model model, DatabaseWrapper wrapper) {
        return SQLite.b().a(Message2Model.class).a(new SQLOperator[]{buildPrimaryCondition(model)}).c(wrapper);
    }

    public final OperatorGroup buildPrimaryCondition(Message2Model model) {
        OperatorGroup clause = OperatorGroup.h();
        // The condition compares message_id with the model's string as given. No other field takes
        // part.
        clause.a(messageIdColumn.a(model.getMessageId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Message2Model`(`message_id`,`message_type`,`message_title`,`message_subtitle`,`message_status`,`publish_time`,`message_body`,`message_target_type`,`message_target_url`,`app_version`,`isPush`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only message_id is the key, so two rows may share every other value.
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
        return "UPDATE `Message2Model` SET `message_id`=?,`message_type`=?,`message_title`=?,`message_subtitle`=?,`message_status`=?,`publish_time`=?,`message_body`=?,`message_target_type`=?,`message_target_url`=?,`app_version`=?,`isPush`=? WHERE `message_id`=?";
    }

    public Message2ModelTable(DatabaseDefinition wrapper) {
        super(wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object message2Model, int start) {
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
        // Any object that is not a Message2Model throws ClassCastException here.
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
        return createModel();
    }
}
