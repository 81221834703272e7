/*
 * Maps BlogDetails objects to and from rows of the BlogDetails SQLite table for DBFlow. Static
 * Property objects name the 24 columns for building queries, the bind methods copy model getters
 * into statement parameters, and loadFromCursor copies a row back through the setters. Parameters
 * are bound by position, so column order must match across ALL_COLUMN_PROPERTIES, the insert and
 * update SQL and the matching bind methods. uuid is the primary key and drives delete, update and
 * exists, while is_attention has no column and is never written or read.
 */
package com.welroto.yiqiu.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class BlogDetails_Table extends ModelAdapter<BlogDetails> {
    /**
     * DBFlow builds this adapter with the database it belongs to; models reach the table only
     * through that definition.
     */
    public BlogDetails_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Each Property names one column for typed query building, for example a where clause of
     * uuid.eq(someId).
     */
    public static final Property<String> uuid = new Property<String>(BlogDetails.class, "uuid");
    public static final Property<String> created_at = new Property<String>(BlogDetails.class, "created_at");
    public static final Property<String> updated_at = new Property<String>(BlogDetails.class, "updated_at");
    /**
     * Integer properties pair with the model's int fields target_id and sort_id; all the other
     * columns are strings.
     */
    public static final Property<Integer> target_id = new Property<Integer>(BlogDetails.class, "target_id");
    public static final Property<String> target_type = new Property<String>(BlogDetails.class, "target_type");
    public static final Property<String> target_content = new Property<String>(BlogDetails.class, "target_content");
    public static final Property<String> app_code = new Property<String>(BlogDetails.class, "app_code");
    public static final Property<String> content = new Property<String>(BlogDetails.class, "content");
    public static final Property<String> status = new Property<String>(BlogDetails.class, "status");
    public static final Property<String> blog_short_name = new Property<String>(BlogDetails.class, "blog_short_name");
    public static final Property<String> operator_id = new Property<String>(BlogDetails.class, "operator_id");
    public static final Property<String> blog_tag = new Property<String>(BlogDetails.class, "blog_tag");
    public static final Property<String> blog_logo = new Property<String>(BlogDetails.class, "blog_logo");
    public static final Property<String> count_read = new Property<String>(BlogDetails.class, "count_read");
    public static final Property<String> count_feedback = new Property<String>(BlogDetails.class, "count_feedback");
    public static final Property<String> images = new Property<String>(BlogDetails.class, "images");
    public static final Property<String> home_image = new Property<String>(BlogDetails.class, "home_image");
    public static final Property<String> home_content = new Property<String>(BlogDetails.class, "home_content");
    public static final Property<String> talk_count = new Property<String>(BlogDetails.class, "talk_count");
    public static final Property<String> video = new Property<String>(BlogDetails.class, "video");
    public static final Property<String> title = new Property<String>(BlogDetails.class, "title");
    public static final Property<String> blog_name = new Property<String>(BlogDetails.class, "blog_name");
    public static final Property<String> is_home = new Property<String>(BlogDetails.class, "is_home");
    public static final Property<Integer> sort_id = new Property<Integer>(BlogDetails.class, "sort_id");
    /**
     * Lists the columns in the same order as the insert statement's column list.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uuid, created_at, updated_at, target_id, target_type, target_content,
            app_code, content, status, blog_short_name, operator_id, blog_tag, blog_logo,
            count_read, count_feedback, images, home_image, home_content, talk_count, video,
            title, blog_name, is_home, sort_id};

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<BlogDetails> getModelClass() {
        return BlogDetails.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Normalises the name to its backtick-quoted form, so "title" becomes "`title`" and
        // matches the case labels below, whether or not the caller quoted it.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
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
                // Any name that is not one of the 24 columns, including is_attention, ends here
                // with an IllegalArgumentException.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Quoted with backticks, the same as every column name used in the SQL below.
        return "`BlogDetails`";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BlogDetails model) {
        // Fills the single placeholder in "DELETE ... WHERE `uuid`=?", so only the uuid decides
        // which row is removed.
        statement.bindStringOrNull(1, model.getUuid());

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BlogDetails model, int start) {
        // bindStringOrNull binds SQL NULL when a getter returns null, so unset string fields are
        // stored as NULL rather than empty text.
        statement.bindStringOrNull(start + 1, model.getUuid());
        statement.bindStringOrNull(start + 2, model.getCreated_at());
        statement.bindStringOrNull(start + 3, model.getUpdated_at());
        // The int is widened to long for binding; SQLite keeps it in the INTEGER column.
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
    public final void bindToUpdateStatement(DatabaseStatement statement, BlogDetails model) {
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
        // Both the SET value and the WHERE value come from the model's current uuid, so an update
        // only reaches a row whose key already equals that uuid.
        statement.bindStringOrNull(25, model.getUuid());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BlogDetails model) {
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

    @Override
    public final boolean exists(BlogDetails model, DatabaseWrapper wrapper) {
        // Runs a select limited by the primary-key clause and returns true when at least one row
        // matches.
        return SQLite.select().from(BlogDetails.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BlogDetails model) {
        // The condition holds a single uuid = value test, because uuid is the only key column.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uuid.eq(model.getUuid()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BlogDetails model) {
        // Columns are read by their plain names; the OrDefault readers give null for a missing or
        // NULL string column and 0 for an int column.
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setCreated_at(cursor.getStringOrDefault("created_at"));
        model.setUpdated_at(cursor.getStringOrDefault("updated_at"));
        model.setTarget_id(cursor.getIntOrDefault("target_id"));
        model.setTarget_type(cursor.getStringOrDefault("target_type"));
        model.setTarget_content(cursor.getStringOrDefault("target_content"));
        model.setApp_code(cursor.getStringOrDefault("app_code"));
        model.setContent(cursor.getStringOrDefault("content"));
        model.setStatus(cursor.getStringOrDefault("status"));
        model.setBlog_short_name(cursor.getStringOrDefault("blog_short_name"));
        model.setOperator_id(cursor.getStringOrDefault("operator_id"));
        model.setBlog_tag(cursor.getStringOrDefault("blog_tag"));
        model.setBlog_logo(cursor.getStringOrDefault("blog_logo"));
        model.setCount_read(cursor.getStringOrDefault("count_read"));
        model.setCount_feedback(cursor.getStringOrDefault("count_feedback"));
        model.setImages(cursor.getStringOrDefault("images"));
        model.setHome_image(cursor.getStringOrDefault("home_image"));
        model.setHome_content(cursor.getStringOrDefault("home_content"));
        model.setTalk_count(cursor.getStringOrDefault("talk_count"));
        model.setVideo(cursor.getStringOrDefault("video"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setBlog_name(cursor.getStringOrDefault("blog_name"));
        model.setIs_home(cursor.getStringOrDefault("is_home"));
        // is_attention is not read here, so the model keeps whatever value it already had, which
        // is false on an instance from newInstance.
        model.setSort_id(cursor.getIntOrDefault("sort_id"));
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column order and the 24 placeholders must stay aligned with bindToInsertStatement,
        // which fills them by index.
        return "INSERT INTO `BlogDetails`(`uuid`,`created_at`,`updated_at`,`target_id`,`target_type`,`target_content`,`app_code`,`content`,`status`,`blog_short_name`,`operator_id`,`blog_tag`,`blog_logo`,`count_read`,`count_feedback`,`images`,`home_image`,`home_content`,`talk_count`,`video`,`title`,`blog_name`,`is_home`,`sort_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so editing this text does not change
        // the schema of a database that already has the table; uuid has no NOT NULL constraint.
        return "CREATE TABLE IF NOT EXISTS `BlogDetails`(`uuid` TEXT, `created_at` TEXT, `updated_at` TEXT, `target_id` INTEGER, `target_type` TEXT, `target_content` TEXT, `app_code` TEXT, `content` TEXT, `status` TEXT, `blog_short_name` TEXT, `operator_id` TEXT, `blog_tag` TEXT, `blog_logo` TEXT, `count_read` TEXT, `count_feedback` TEXT, `images` TEXT, `home_image` TEXT, `home_content` TEXT, `talk_count` TEXT, `video` TEXT, `title` TEXT, `blog_name` TEXT, `is_home` TEXT, `sort_id` INTEGER, PRIMARY KEY(`uuid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BlogDetails` WHERE `uuid`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Rewrites every column, uuid included, and matches the row by the uuid bound at parameter
        // 25.
        return "UPDATE `BlogDetails` SET `uuid`=?,`created_at`=?,`updated_at`=?,`target_id`=?,`target_type`=?,`target_content`=?,`app_code`=?,`content`=?,`status`=?,`blog_short_name`=?,`operator_id`=?,`blog_tag`=?,`blog_logo`=?,`count_read`=?,`count_feedback`=?,`images`=?,`home_image`=?,`home_content`=?,`talk_count`=?,`video`=?,`title`=?,`blog_name`=?,`is_home`=?,`sort_id`=? WHERE `uuid`=?";
    }

    @Override
    public final BlogDetails newInstance() {
        // Gives an empty model that loadFromCursor then fills, so BlogDetails needs its public
        // no-argument constructor.
        return new BlogDetails();
    }
}
