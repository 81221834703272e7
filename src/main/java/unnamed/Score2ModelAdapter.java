/*
 * Maps Score2Model objects to and from the `Score2Model` SQLite table for DBFlow, with `id` as an
 * auto-increment key. The static Property constants name each column for queries. The bind methods
 * fill statement placeholders in the exact order of the SQL strings returned further down, and
 * loadFromCursor reads a row back into a model. Saves go through AutoIncrementModelSaver, which
 * uses updateAutoIncrement to copy the new key into the model. Any change to a column must be made
 * in the properties, binders, loader, query strings and creation SQL together.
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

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
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the case
        // labels. A name from another table falls to the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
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

    /**
     * Its order, id, resultJSON, date, lotteryId, is the column order used by the insert and
     * update queries below.
     */
    public final static IProperty[] allProperties = {id, resultJSON, date, lotteryId};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Score2Model model, int start) {
        statement.bindStringOrNull(1 + start, model.getResultJSON());
        statement.bindStringOrNull(2 + start, model.getDate());
        statement.bindLong(3 + start, model.getLotteryId());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Score2Model model) {
        // Puts the id first, then adds the three insert columns, so the ContentValues holds all
        // four columns.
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
        // Fills the four placeholders of getCompiledStatementQuery. The id goes to 1, then the
        // insert binder with start 1 sends resultJSON to 2, date to 3 and lotteryId to 4.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Score2Model model) {
        // Placeholders 1 to 4 are the SET values in column order. Placeholder 5 repeats the id for
        // the WHERE clause, so a row's id is rewritten with the same value.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getResultJSON());
        statement.bindStringOrNull(3, model.getDate());
        statement.bindLong(4, model.getLotteryId());
        statement.bindLong(5, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Score2Model model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Score2Model model) {
        // getIntOrDefault and getStringOrDefault fill in a default when a column is NULL or
        // missing, so an absent lotteryId loads as 0.
        model.setId(cursor.getIntOrDefault("id"));
        model.setResultJSON(cursor.getStringOrDefault("resultJSON"));
        model.setDate(cursor.getStringOrDefault("date"));
        model.setLotteryId(cursor.getIntOrDefault("lotteryId"));
    }

    @Override
    public final boolean exists(Score2Model model, DatabaseWrapper wrapper) {
        // The id check runs first: a model with id 0 or less counts as new, and no query is run
        // for it. Otherwise it counts rows whose id matches, using the clause below.
        return model.getId() > 0 && SQLite.selectCountOf().from(Score2Model.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Score2Model model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Used by the auto-increment saver when the model has no key yet. `id` is omitted so that
        // SQLite picks it.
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
        // AUTOINCREMENT gives every new row an id above any id used before, so a deleted row's id
        // is not handed out again.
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
