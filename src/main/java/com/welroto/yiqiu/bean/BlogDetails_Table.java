package com.welroto.yiqiu.bean;

import android.content.ContentValues;

import unnamed.ColumnProperty;
import unnamed.ConditionGroup;
import unnamed.DbCursor;
import unnamed.DbDefinition;
import unnamed.DbStatement;
import unnamed.DbWrapper;
import unnamed.QueryColumn;
import unnamed.QueryUtils;
import unnamed.SqlBuilder;
import unnamed.TableAdapter;

/**
 * Maps BlogDetails to the `BlogDetails` table. The column order must agree everywhere:
 * ALL_COLUMN_PROPERTIES, the INSERT and UPDATE query strings, and the bind index order. Reordering
 * one place without the others writes values into the wrong columns.
 */
public final class BlogDetails_Table extends TableAdapter<BlogDetails> {
    public BlogDetails_Table(DbDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public static final ColumnProperty<String> uuid = new ColumnProperty<String>(BlogDetails.class, "uuid");
    public static final ColumnProperty<String> created_at = new ColumnProperty<String>(BlogDetails.class, "created_at");
    public static final ColumnProperty<String> updated_at = new ColumnProperty<String>(BlogDetails.class, "updated_at");
    public static final ColumnProperty<Integer> target_id = new ColumnProperty<Integer>(BlogDetails.class, "target_id");
    public static final ColumnProperty<String> target_type = new ColumnProperty<String>(BlogDetails.class, "target_type");
    public static final ColumnProperty<String> target_content = new ColumnProperty<String>(BlogDetails.class, "target_content");
    public static final ColumnProperty<String> app_code = new ColumnProperty<String>(BlogDetails.class, "app_code");
    public static final ColumnProperty<String> content = new ColumnProperty<String>(BlogDetails.class, "content");
    public static final ColumnProperty<String> status = new ColumnProperty<String>(BlogDetails.class, "status");
    public static final ColumnProperty<String> blog_short_name = new ColumnProperty<String>(BlogDetails.class, "blog_short_name");
    public static final ColumnProperty<String> operator_id = new ColumnProperty<String>(BlogDetails.class, "operator_id");
    public static final ColumnProperty<String> blog_tag = new ColumnProperty<String>(BlogDetails.class, "blog_tag");
    public static final ColumnProperty<String> blog_logo = new ColumnProperty<String>(BlogDetails.class, "blog_logo");
    public static final ColumnProperty<String> count_read = new ColumnProperty<String>(BlogDetails.class, "count_read");
    public static final ColumnProperty<String> count_feedback = new ColumnProperty<String>(BlogDetails.class, "count_feedback");
    public static final ColumnProperty<String> images = new ColumnProperty<String>(BlogDetails.class, "images");
    public static final ColumnProperty<String> home_image = new ColumnProperty<String>(BlogDetails.class, "home_image");
    public static final ColumnProperty<String> home_content = new ColumnProperty<String>(BlogDetails.class, "home_content");
    public static final ColumnProperty<String> talk_count = new ColumnProperty<String>(BlogDetails.class, "talk_count");
    public static final ColumnProperty<String> video = new ColumnProperty<String>(BlogDetails.class, "video");
    public static final ColumnProperty<String> title = new ColumnProperty<String>(BlogDetails.class, "title");
    public static final ColumnProperty<String> blog_name = new ColumnProperty<String>(BlogDetails.class, "blog_name");
    public static final ColumnProperty<String> is_home = new ColumnProperty<String>(BlogDetails.class, "is_home");
    public static final ColumnProperty<Integer> sort_id = new ColumnProperty<Integer>(BlogDetails.class, "sort_id");
    /**
     * Same order as the CREATE and INSERT statements: uuid first, sort_id 24th.
     */
    public static final QueryColumn[] ALL_COLUMN_PROPERTIES = new QueryColumn[]{uuid, created_at, updated_at, target_id, target_type, target_content,
            app_code, content, status, blog_short_name, operator_id, blog_tag, blog_logo,
            count_read, count_feedback, images, home_image, home_content, talk_count, video,
            title, blog_name, is_home, sort_id};

    @Override
    public final QueryColumn[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<BlogDetails> getModelClass() {
        return BlogDetails.class;
    }

    @Override
    public final ColumnProperty getProperty(String columnName) {
        // The cases below use the backtick-quoted form, so the name is quoted first. Any other
        // form falls through to the exception.
        columnName = QueryUtils.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`uuid`":
                return uuid;
            case "`created_at`":
                return created_at;
            case "`updated_at`":
                return updated_at;
            case "`target_id`":
                return target_id;
            case "`target_type`":
                return target_type;
            case "`target_content`":
                return target_content;
            case "`app_code`":
                return app_code;
            case "`content`":
                return content;
            case "`status`":
                return status;
            case "`blog_short_name`":
                return blog_short_name;
            case "`operator_id`":
                return operator_id;
            case "`blog_tag`":
                return blog_tag;
            case "`blog_logo`":
                return blog_logo;
            case "`count_read`":
                return count_read;
            case "`count_feedback`":
                return count_feedback;
            case "`images`":
                return images;
            case "`home_image`":
                return home_image;
            case "`home_content`":
                return home_content;
            case "`talk_count`":
                return talk_count;
            case "`video`":
                return video;
            case "`title`":
                return title;
            case "`blog_name`":
                return blog_name;
            case "`is_home`":
                return is_home;
            case "`sort_id`":
                return sort_id;
            default:
                // Thrown for any name that is not one of the 24 columns, including is_attention,
                // which is not stored.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`BlogDetails`";
    }

    @Override
    public final void bindToDeleteStatement(DbStatement statement, BlogDetails model) {
        // The only placeholder in the DELETE query is the uuid in its WHERE clause.
        statement.bindStringOrNull(1, model.getUuid());

    }

    @Override
    public final void bindToInsertStatement(DbStatement statement, BlogDetails model, int start) {
        statement.bindStringOrNull(start + 1, model.getUuid());
        statement.bindStringOrNull(start + 2, model.getCreated_at());
        statement.bindStringOrNull(start + 3, model.getUpdated_at());
        statement.bindLong(start + 4, model.getTarget_id());
        statement.bindStringOrNull(start + 5, model.getTarget_type());
        statement.bindStringOrNull(start + 6, model.getTarget_content());
        statement.bindStringOrNull(start + 7, model.getApp_code());
        statement.bindStringOrNull(start + 8, model.getContent());
        statement.bindStringOrNull(start + 9, model.getStatus());
        statement.bindStringOrNull(start + 10, model.getBlog_short_name());
        statement.bindStringOrNull(start + 11, model.getOperator_id());
        statement.bindStringOrNull(start + 12, model.getBlog_tag());
        statement.bindStringOrNull(start + 13, model.getBlog_logo());
        statement.bindStringOrNull(start + 14, model.getCount_read());
        statement.bindStringOrNull(start + 15, model.getCount_feedback());
        statement.bindStringOrNull(start + 16, model.getImages());
        statement.bindStringOrNull(start + 17, model.getHome_image());
        statement.bindStringOrNull(start + 18, model.getHome_content());
        statement.bindStringOrNull(start + 19, model.getTalk_count());
        statement.bindStringOrNull(start + 20, model.getVideo());
        statement.bindStringOrNull(start + 21, model.getTitle());
        statement.bindStringOrNull(start + 22, model.getBlog_name());
        statement.bindStringOrNull(start + 23, model.getIs_home());
        statement.bindLong(start + 24, model.getSort_id());
    }

    @Override
    public final void bindToUpdateStatement(DbStatement statement, BlogDetails model) {
        // Placeholders 1 to 24 are the SET list, in column order.
        statement.bindStringOrNull(1, model.getUuid());
        statement.bindStringOrNull(2, model.getCreated_at());
        statement.bindStringOrNull(3, model.getUpdated_at());
        statement.bindLong(4, model.getTarget_id());
        statement.bindStringOrNull(5, model.getTarget_type());
        statement.bindStringOrNull(6, model.getTarget_content());
        statement.bindStringOrNull(7, model.getApp_code());
        statement.bindStringOrNull(8, model.getContent());
        statement.bindStringOrNull(9, model.getStatus());
        statement.bindStringOrNull(10, model.getBlog_short_name());
        statement.bindStringOrNull(11, model.getOperator_id());
        statement.bindStringOrNull(12, model.getBlog_tag());
        statement.bindStringOrNull(13, model.getBlog_logo());
        statement.bindStringOrNull(14, model.getCount_read());
        statement.bindStringOrNull(15, model.getCount_feedback());
        statement.bindStringOrNull(16, model.getImages());
        statement.bindStringOrNull(17, model.getHome_image());
        statement.bindStringOrNull(18, model.getHome_content());
        statement.bindStringOrNull(19, model.getTalk_count());
        statement.bindStringOrNull(20, model.getVideo());
        statement.bindStringOrNull(21, model.getTitle());
        statement.bindStringOrNull(22, model.getBlog_name());
        statement.bindStringOrNull(23, model.getIs_home());
        statement.bindLong(24, model.getSort_id());
        // The 25th placeholder is the WHERE uuid. The current uuid is used both here and in SET,
        // so an update matches the row with the model's present uuid. Changing uuid on a model
        // therefore targets a different row, not the old one.
        statement.bindStringOrNull(25, model.getUuid());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BlogDetails model) {
        // Keys are backtick-quoted column names, the same form getProperty matches.
        values.put("`uuid`", model.getUuid());
        values.put("`created_at`", model.getCreated_at());
        values.put("`updated_at`", model.getUpdated_at());
        values.put("`target_id`", model.getTarget_id());
        values.put("`target_type`", model.getTarget_type());
        values.put("`target_content`", model.getTarget_content());
        values.put("`app_code`", model.getApp_code());
        values.put("`content`", model.getContent());
        values.put("`status`", model.getStatus());
        values.put("`blog_short_name`", model.getBlog_short_name());
        values.put("`operator_id`", model.getOperator_id());
        values.put("`blog_tag`", model.getBlog_tag());
        values.put("`blog_logo`", model.getBlog_logo());
        values.put("`count_read`", model.getCount_read());
        values.put("`count_feedback`", model.getCount_feedback());
        values.put("`images`", model.getImages());
        values.put("`home_image`", model.getHome_image());
        values.put("`home_content`", model.getHome_content());
        values.put("`talk_count`", model.getTalk_count());
        values.put("`video`", model.getVideo());
        values.put("`title`", model.getTitle());
        values.put("`blog_name`", model.getBlog_name());
        values.put("`is_home`", model.getIs_home());
        values.put("`sort_id`", model.getSort_id());
    }

    /**
     * Checks for a row by primary key only, via getPrimaryConditionClause.
     */
    @Override
    public final boolean exists(BlogDetails model, DbWrapper wrapper) {
        return SqlBuilder.select().from(BlogDetails.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The key is uuid alone, matching PRIMARY KEY(`uuid`) in the creation query.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(BlogDetails model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(uuid.eq(model.getUuid()));
        return clause;
    }

    @Override
    public final void loadFromCursor(DbCursor cursor, BlogDetails model) {
        // Reads by column name, so the order of columns in the cursor does not matter.
        // is_attention is not read and keeps its default.
        model.setUuid(cursor.getString("uuid"));
        model.setCreated_at(cursor.getString("created_at"));
        model.setUpdated_at(cursor.getString("updated_at"));
        model.setTarget_id(cursor.getInt("target_id"));
        model.setTarget_type(cursor.getString("target_type"));
        model.setTarget_content(cursor.getString("target_content"));
        model.setApp_code(cursor.getString("app_code"));
        model.setContent(cursor.getString("content"));
        model.setStatus(cursor.getString("status"));
        model.setBlog_short_name(cursor.getString("blog_short_name"));
        model.setOperator_id(cursor.getString("operator_id"));
        model.setBlog_tag(cursor.getString("blog_tag"));
        model.setBlog_logo(cursor.getString("blog_logo"));
        model.setCount_read(cursor.getString("count_read"));
        model.setCount_feedback(cursor.getString("count_feedback"));
        model.setImages(cursor.getString("images"));
        model.setHome_image(cursor.getString("home_image"));
        model.setHome_content(cursor.getString("home_content"));
        model.setTalk_count(cursor.getString("talk_count"));
        model.setVideo(cursor.getString("video"));
        model.setTitle(cursor.getString("title"));
        model.setBlog_name(cursor.getString("blog_name"));
        model.setIs_home(cursor.getString("is_home"));
        model.setSort_id(cursor.getInt("sort_id"));
    }

    /**
     * Its 24 placeholders are filled by bindToInsertStatement at start+1 to start+24.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BlogDetails`(`uuid`,`created_at`,`updated_at`,`target_id`,`target_type`,`target_content`,`app_code`,`content`,`status`,`blog_short_name`,`operator_id`,`blog_tag`,`blog_logo`,`count_read`,`count_feedback`,`images`,`home_image`,`home_content`,`talk_count`,`video`,`title`,`blog_name`,`is_home`,`sort_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, so adding a column here does not change a
     * table that was already created. uuid is the key but is not declared NOT NULL.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `BlogDetails`(`uuid` TEXT, `created_at` TEXT, `updated_at` TEXT, `target_id` INTEGER, `target_type` TEXT, `target_content` TEXT, `app_code` TEXT, `content` TEXT, `status` TEXT, `blog_short_name` TEXT, `operator_id` TEXT, `blog_tag` TEXT, `blog_logo` TEXT, `count_read` TEXT, `count_feedback` TEXT, `images` TEXT, `home_image` TEXT, `home_content` TEXT, `talk_count` TEXT, `video` TEXT, `title` TEXT, `blog_name` TEXT, `is_home` TEXT, `sort_id` INTEGER, PRIMARY KEY(`uuid`))";
    }

    /**
     * Its single placeholder is bound by bindToDeleteStatement.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BlogDetails` WHERE `uuid`=?";
    }

    /**
     * 24 SET placeholders plus one WHERE placeholder: 25 in total, matching bindToUpdateStatement.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BlogDetails` SET `uuid`=?,`created_at`=?,`updated_at`=?,`target_id`=?,`target_type`=?,`target_content`=?,`app_code`=?,`content`=?,`status`=?,`blog_short_name`=?,`operator_id`=?,`blog_tag`=?,`blog_logo`=?,`count_read`=?,`count_feedback`=?,`images`=?,`home_image`=?,`home_content`=?,`talk_count`=?,`video`=?,`title`=?,`blog_name`=?,`is_home`=?,`sort_id`=? WHERE `uuid`=?";
    }

    /**
     * Returns an empty model that loadFromCursor then fills.
     */
    @Override
    public final BlogDetails newInstance() {
        return new BlogDetails();
    }
}
