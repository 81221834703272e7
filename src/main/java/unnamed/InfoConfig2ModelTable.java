/*
 * Persists InfoConfig2Model objects through DBFlow's ModelAdapter in a table holding an int id
 * primary key and an info_config text column. The info_config column is filled from the model's
 * infoConfig field. The typed helpers bind values into the positional placeholders of the SQL
 * strings returned below and read them back from a cursor, and the Object-typed overrides at the
 * end cast and forward to them. Updates, deletes and existence checks all find the row by id.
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

public final class InfoConfig2ModelTable extends ModelAdapter {
    public static final Property<Integer> idColumn = new Property(InfoConfig2Model.class, "id");
    /**
     * The column name info_config differs from the field name infoConfig; the cursor read, the
     * ContentValues key and the SQL strings all use the column name.
     */
    public static final Property<String> infoConfigColumn = new Property(InfoConfig2Model.class, "info_config");
    /**
     * Order matches the insert column list; getAllColumnProperties returns this array itself.
     */
    public static final IProperty[] columns = {idColumn, infoConfigColumn};

    @Override
    public final Class<InfoConfig2Model> getModelClass() {
        return InfoConfig2Model.class;
    }

    public final InfoConfig2Model createModel() {
        return new InfoConfig2Model();
    }

    @Override
    public final Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        // The outer hash test leads to the `info_config` equals check and the inner one to `id`;
        // either way a hash match still needs equals to pass, otherwise index stays -1.
        int hashCode = quotedName.hashCode();
        int index;
        if (hashCode != -143404243) {
            if (hashCode == 2964037 && quotedName.equals("`id`")) {
                index = 0;
            } else {
                index = -1;
            }
        } else if (quotedName.equals("`info_config`")) {
            index = 1;
        } else {
            index = -1;
        }
        switch (index) {
            case 0:
                return idColumn;
            case 1:
                return infoConfigColumn;
            default:
                // Any name other than `id` or `info_config` after QueryBuilder.quoteIfNeeded ends here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columns;
    }

    public final void bindContentValues(ContentValues values, InfoConfig2Model model) {
        // The id is written as given; a model whose setId was never called has id 0.
        values.put("`id`", model.getId());
        values.put("`info_config`", model.getInfoConfig());
    }

    public final void bindInsertStatementValues(DatabaseStatement statement, InfoConfig2Model model, int start) {
        // With start 0, id fills placeholder 1 and infoConfig placeholder 2, as in
        // getCompiledStatementQuery; a null infoConfig binds SQL NULL.
        statement.bindLong(start + 1, model.getId());
        statement.bindStringOrNull(start + 2, model.getInfoConfig());
    }

    public final void bindUpdateStatementValues(DatabaseStatement statement, InfoConfig2Model model) {
        // Positions 1 and 2 feed the SET list and 3 the WHERE; the repeated id keeps the row's key
        // unchanged.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getInfoConfig());
        statement.bindLong(3, model.getId());
    }

    public final void bindDeleteStatementValues(DatabaseStatement statement, InfoConfig2Model model) {
        // The delete matches on id alone.
        statement.bindLong(1, model.getId());
    }

    public final void readFromCursor(FlowCursor cursor, InfoConfig2Model model) {
        // Read by bare column name, so a column rename must also change these strings.
        model.setId(cursor.getIntOrDefault("id"));
        model.setInfoConfig(cursor.getStringOrDefault("info_config"));
    }

    public final boolean checkExists(InfoConfig2Model model, DatabaseWrapper wrapper) {
        // SELECT COUNT on InfoConfig2Model restricted by buildPrimaryCondition, run on the given
        // wrapper.
        return SQLite.selectCountOf().from(InfoConfig2Model.class).where(new SQLOperator[]{buildPrimaryCondition(model)}).hasData(wrapper);
    }

    public final OperatorGroup buildPrimaryCondition(InfoConfig2Model model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the only column compared, the single column of the table's primary key.
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // No conflict clause, so running this with an id already in the table fails on the primary
        // key rather than overwriting.
        return "INSERT INTO `InfoConfig2Model`(`id`,`info_config`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // A repeat call leaves an existing table as it is because of IF NOT EXISTS.
        return "CREATE TABLE IF NOT EXISTS `InfoConfig2Model`(`id` INTEGER, `info_config` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `InfoConfig2Model` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`InfoConfig2Model`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `InfoConfig2Model` SET `id`=?,`info_config`=? WHERE `id`=?";
    }

    public InfoConfig2ModelTable(DatabaseDefinition wrapper) {
        super(wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object infoConfig2Model, int start) {
        // Any argument that is not an InfoConfig2Model throws ClassCastException here and in the
        // overrides below.
        bindInsertStatementValues(statement, (InfoConfig2Model) infoConfig2Model, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object infoConfig2Model) {
        bindUpdateStatementValues(statement, (InfoConfig2Model) infoConfig2Model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object infoConfig2Model) {
        bindDeleteStatementValues(statement, (InfoConfig2Model) infoConfig2Model);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object infoConfig2Model) {
        bindContentValues(values, (InfoConfig2Model) infoConfig2Model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object infoConfig2Model) {
        readFromCursor(cursor, (InfoConfig2Model) infoConfig2Model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return checkExists((InfoConfig2Model) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildPrimaryCondition((InfoConfig2Model) model);
    }

    @Override
    public Object newInstance() {
        // Returns a fresh model with id 0 and infoConfig null.
        return createModel();
    }
}
