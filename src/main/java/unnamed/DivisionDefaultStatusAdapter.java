/*
 * Maps DivisionDefaultStatus to the `DivisionDefaultStatus` table for DBFlow, with two columns: an
 * autoincrement id and resultJson text. Inserts omit id; the database assigns it, and
 * AutoIncrementModelSaver passes the new key to updateAutoIncrement, which stores it on the model.
 * The Property constants serve query building. The bind methods fill statement slots or
 * ContentValues in the placeholder order of the SQL strings at the end, and loadFromCursor reads a
 * row back. Changing a column means touching all of these together.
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

public final class DivisionDefaultStatusAdapter extends ModelAdapter<DivisionDefaultStatus> {
  public static final Property<Integer> idProperty = new Property<Integer>(DivisionDefaultStatus.class, "id");

  public static final Property<String> resultJsonProperty = new Property<String>(DivisionDefaultStatus.class, "resultJson");

  /**
   * Order follows the table definition: id, then resultJson.
   */
  public static final IProperty[] allColumnProperties = new IProperty[]{idProperty,resultJsonProperty};

  public DivisionDefaultStatusAdapter(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<DivisionDefaultStatus> getModelClass() {
    return DivisionDefaultStatus.class;
  }

  @Override
  public final DivisionDefaultStatus newInstance() {
    return new DivisionDefaultStatus();
  }

  /**
   * Only the backtick-quoted names below match after QueryBuilder.quoteIfNeeded. Any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    // After quoting, "resultJson" and "`resultJson`" both reach the second case. Any other name,
    // including a column from another table, throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`":{
        return idProperty;
       }
      case "`resultJson`":{
        return resultJsonProperty;
       }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final void updateAutoIncrement(DivisionDefaultStatus model, Number id) {
    // Receives the key generated by the insert and stores it on the model as an int.
    model.setId(id.intValue());

  }

  @Override
  public final Number getAutoIncrementingId(DivisionDefaultStatus model) {
    // A model that was never saved reports 0, the int default.
    return model.getId();

  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`DivisionDefaultStatus`";
  }

  @Override
  public final ModelSaver<DivisionDefaultStatus> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DivisionDefaultStatus model) {
    // Only resultJson is written, leaving id for AUTOINCREMENT to fill.
    values.put("`resultJson`", (model.getResultJson()!= null ? model.getResultJson(): null));

  }

  @Override
  public final void bindToContentValues(ContentValues values, DivisionDefaultStatus model) {
    // Puts id first, then delegates so that the insert column follows it.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DivisionDefaultStatus model,
      int start) {
    // With start 0 this is slot 1, the single placeholder of getInsertStatementQuery; with start 1
    // it is slot 2.
    statement.bindStringOrNull(start + 1, (model.getResultJson()!= null ? model.getResultJson(): null));

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DivisionDefaultStatus model) {
    // id takes slot 1 of getCompiledStatementQuery, and start 1 moves resultJson to slot 2.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DivisionDefaultStatus model) {
    // Slots 1 and 2 fill the SET list and slot 3 fills the WHERE clause, so the id appears in both
    // places.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, (model.getResultJson()!= null ? model.getResultJson(): null));
    statement.bindLong(3, model.getId());

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DivisionDefaultStatus model) {
    // Binds the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DivisionDefaultStatus model) {
    // Columns are looked up by name rather than by position.
    model.setId(cursor.getIntOrDefault("id"));
    model.setResultJson(cursor.getStringOrDefault("resultJson"));
  }

  @Override
  public final boolean exists(DivisionDefaultStatus model, DatabaseWrapper wrapper) {
    // Returns false at once for ids of 0 or below, so a model that was never inserted costs no
    // query.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(DivisionDefaultStatus.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DivisionDefaultStatus model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DivisionDefaultStatus`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `resultJson` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DivisionDefaultStatus`(`id`,`resultJson`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DivisionDefaultStatus` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DivisionDefaultStatus`(`resultJson`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DivisionDefaultStatus` SET `id`=?,`resultJson`=? WHERE `id`=?";
  }
}
