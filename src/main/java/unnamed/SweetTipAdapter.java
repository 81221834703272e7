/*
 * Maps SweetTip objects to the `SweetTip` table for DBFlow. Unlike the auto-increment adapters,
 * the key `id` is always written from the model, so the caller must set a unique id before saving.
 * The bind methods fill placeholders in the column order of the SQL strings below, and
 * loadFromCursor reads a row back. Static Property constants let queries name the two columns.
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

public final class SweetTipAdapter
        extends ModelAdapter<SweetTip> {

    public static final Property<Integer> id = new Property<>(SweetTip.class, "id");

    public static final Property<Integer> tag = new Property<>(SweetTip.class, "tag");

    public SweetTipAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<SweetTip> getModelClass() {
        return SweetTip.class;
    }

    @Override
    public SweetTip newInstance() {
        return new SweetTip();
    }

    @Override
    public Property getProperty(String columnName) {
        // Bare names are backtick-quoted first, so "tag" and "`tag`" both match. Any other name
        // throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`tag`": {
                return tag;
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

    /**
     * The order id, tag matches the insert and update column lists.
     */
    public final static IProperty[] allProperties = {id, tag};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SweetTip model, int start) {
        // The id is bound as well, because this table does not assign keys. With start 0 the id
        // goes to placeholder 1 and the tag to 2, matching getCompiledStatementQuery.
        statement.bindLong(1 + start, model.getId());
        statement.bindLong(2 + start, model.getTag());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SweetTip model) {
        values.put("`id`", model.getId());
        values.put("`tag`", model.getTag());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SweetTip model) {
        // Placeholders 1 and 2 are the SET values and 3 is the WHERE id. The update always matches
        // the same row it rewrites.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getTag());
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SweetTip model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SweetTip model) {
        // NULL columns are read as the int default, so a row with no tag loads with tag 0.
        model.setId(cursor.getIntOrDefault("id"));
        model.setTag(cursor.getIntOrDefault("tag"));
    }

    @Override
    public final boolean exists(SweetTip model, DatabaseWrapper wrapper) {
        // No id>0 shortcut here: id 0 is a valid key, so a database lookup is always made.
        return SQLite.selectCountOf().from(SweetTip.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SweetTip model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SweetTip`(`id`,`tag`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SweetTip` SET `id`=?,`tag`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SweetTip` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The key comes from the model rather than the table, so inserting a second row with an id
        // already in use breaks the primary-key constraint.
        return "CREATE TABLE IF NOT EXISTS `SweetTip`(`id` INTEGER, `tag` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getTableName() {
        return "`SweetTip`";
    }
}
