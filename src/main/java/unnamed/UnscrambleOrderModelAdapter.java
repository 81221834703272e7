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

public final class UnscrambleOrderModelAdapter
        extends ModelAdapter<UnscrambleOrderModel> {

    public static final Property<Integer> id = new Property<>(UnscrambleOrderModel.class, "id");

    public static final Property<String> resultData = new Property<>(UnscrambleOrderModel.class, "resultData");

    public UnscrambleOrderModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<UnscrambleOrderModel> getModelClass() {
        return UnscrambleOrderModel.class;
    }

    @Override
    public UnscrambleOrderModel newInstance() {
        return new UnscrambleOrderModel();
    }

    @Override
    public Property getProperty(String columnName) {
        // Quotes the name before the switch, so "resultData" and "`resultData`" both match.
        // Anything else throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`resultData`": {
                return resultData;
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
     * The order id, resultData is the column order of the insert and update statements.
     */
    public final static IProperty[] allProperties = {id, resultData};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UnscrambleOrderModel model, int start) {
        // With start 0 the id fills placeholder 1 and resultData fills 2, matching
        // getCompiledStatementQuery. A null resultData is bound as SQL NULL.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getResultData());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UnscrambleOrderModel model) {
        // Includes the id, since this table never assigns one itself.
        values.put("`id`", model.getId());
        values.put("`resultData`", model.getResultData());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UnscrambleOrderModel model) {
        // Placeholders 1 and 2 are the new values and 3 is the WHERE id, so the same id appears
        // twice.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getResultData());
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UnscrambleOrderModel model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UnscrambleOrderModel model) {
        // A NULL resultData comes back as the string default rather than causing an error.
        model.setId(cursor.getIntOrDefault("id"));
        model.setResultData(cursor.getStringOrDefault("resultData"));
    }

    @Override
    public final boolean exists(UnscrambleOrderModel model, DatabaseWrapper wrapper) {
        // Always queries the database, because any id, including 0, can be a real key here.
        return SQLite.selectCountOf().from(UnscrambleOrderModel.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UnscrambleOrderModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UnscrambleOrderModel`(`id`,`resultData`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UnscrambleOrderModel` SET `id`=?,`resultData`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UnscrambleOrderModel` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The primary key is `id`, so saving two models with the same id fails on insert.
        return "CREATE TABLE IF NOT EXISTS `UnscrambleOrderModel`(`id` INTEGER, `resultData` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getTableName() {
        return "`UnscrambleOrderModel`";
    }
}
