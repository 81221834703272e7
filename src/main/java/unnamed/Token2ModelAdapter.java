/*
 * Maps Token2Model objects to the `Token2Model` table for DBFlow, with an auto-increment `id` and
 * one nullable text column, `token`. AutoIncrementModelSaver inserts with getInsertStatementQuery,
 * which leaves the id out. It then calls updateAutoIncrement so the model holds its new key.
 * Update, delete and exists all find the row by that id. The bind methods fill placeholders in the
 * column order of the SQL strings below, and loadFromCursor reads a row back.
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

public final class Token2ModelAdapter
        extends ModelAdapter<Token2Model> {

    public static final Property<Integer> id = new Property<>(Token2Model.class, "id");

    public static final Property<String> token = new Property<>(Token2Model.class, "token");

    public Token2ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Token2Model> getModelClass() {
        return Token2Model.class;
    }

    @Override
    public Token2Model newInstance() {
        return new Token2Model();
    }

    @Override
    public Property getProperty(String columnName) {
        // Backtick-quoting first lets bare and quoted names both match. An unknown column throws
        // instead of returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`token`": {
                return token;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(Token2Model model, Number id) {
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(Token2Model model) {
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

    public final static IProperty[] allProperties = {id, token};

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Token2Model model, int start) {
        // Binds only the token. With start 0 it fills the single placeholder of
        // getInsertStatementQuery, and with start 1 it fills the second placeholder of the
        // compiled query.
        statement.bindStringOrNull(1 + start, model.getToken());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Token2Model model) {
        // The id is added here because bindToInsertValues leaves it out.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Token2Model model) {
        values.put("`token`", model.getToken());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Token2Model model) {
        // The id goes to placeholder 1 before the token is bound at 2, in the column order of
        // getCompiledStatementQuery.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Token2Model model) {
        // Binds SET id, SET token, then the id again for the WHERE clause. The three values must
        // keep this order to line up with getUpdateStatementQuery.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getToken());
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Token2Model model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Token2Model model) {
        // Reading columns by name means their order in the cursor does not matter. A NULL token
        // loads as the string default.
        model.setId(cursor.getIntOrDefault("id"));
        model.setToken(cursor.getStringOrDefault("token"));
    }

    @Override
    public final boolean exists(Token2Model model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never saved, so the method returns false without
        // a query. Otherwise it checks for a row with that id.
        return model.getId() > 0 && SQLite.selectCountOf().from(Token2Model.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Token2Model model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Token2Model`(`token`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Binds the id explicitly, for use when the model already has one.
        return "INSERT INTO `Token2Model`(`id`,`token`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Token2Model` SET `id`=?,`token`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Token2Model` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The token column has no NOT NULL rule, so rows with a null token are allowed.
        return "CREATE TABLE IF NOT EXISTS `Token2Model`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `token` TEXT)";
    }

    @Override
    public final ModelSaver<Token2Model> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getTableName() {
        return "`Token2Model`";
    }
}
