/*
 * Maps EvenRedModel to the `EvenRedModel` table for DBFlow, whose id is a plain primary key with
 * no autoincrement. No auto-increment methods are defined here, so every insert binds the id the
 * caller set. The bind methods place values in the placeholder order of the SQL strings at the
 * bottom, and loadFromCursor reads rows back by column name.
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

public final class EvenRedModelAdapter extends ModelAdapter<EvenRedModel> {
  public static final Property<Integer> idProperty = new Property<Integer>(EvenRedModel.class, "id");

  /**
   * The column is named "ResultData" with a capital R, matching the model field, so lookups must
   * use that spelling.
   */
  public static final Property<String> resultDataProperty = new Property<String>(EvenRedModel.class, "ResultData");

  public static final IProperty[] allColumnProperties = new IProperty[]{idProperty,resultDataProperty};

  public EvenRedModelAdapter(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<EvenRedModel> getModelClass() {
    return EvenRedModel.class;
  }

  @Override
  public final EvenRedModel newInstance() {
    return new EvenRedModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting lets "ResultData" and "`ResultData`" both match. The switch is case-sensitive, so
    // "resultData" throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`":{
        return idProperty;
       }
      case "`ResultData`":{
        return resultDataProperty;
       }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final String getTableName() {
    return "`EvenRedModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EvenRedModel model) {
    // id is included here because this table does not generate it.
    values.put("`id`", model.getId());
    values.put("`ResultData`", (model.getResultData()!= null ? model.getResultData(): null));

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EvenRedModel model,
      int start) {
    // With start 0, id lands in slot 1 and ResultData in slot 2, matching the two placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, (model.getResultData()!= null ? model.getResultData(): null));

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EvenRedModel model) {
    // Slot 3 binds the WHERE id, so the row is located by the id it already has.
    statement.bindLong(1 , model.getId());
    statement.bindStringOrNull(2, (model.getResultData()!= null ? model.getResultData(): null));
    statement.bindLong(3, model.getId());

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EvenRedModel model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EvenRedModel model) {
    // Values are read by name, so column order in the cursor does not matter.
    model.setId(cursor.getIntOrDefault("id"));
    model.setResultData(cursor.getStringOrDefault("ResultData"));
  }

  @Override
  public final boolean exists(EvenRedModel model, DatabaseWrapper wrapper) {
    // No id check precedes the query, so an id of 0 is looked up like any other.
    return SQLite.selectCountOf()
    .from(EvenRedModel.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EvenRedModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The key is declared in a trailing PRIMARY KEY clause, without AUTOINCREMENT.
    return "CREATE TABLE IF NOT EXISTS `EvenRedModel`(`id` INTEGER, `ResultData` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EvenRedModel`(`id`,`ResultData`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EvenRedModel` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EvenRedModel` SET `id`=?,`ResultData`=? WHERE `id`=?";
  }
}
