/*
 * Maps AllDefaultModel to the `AllDefaultModel` SQLite table for DBFlow. The static Property
 * objects name the columns for query building, the bind methods copy fields into statement slots
 * or ContentValues, and loadFromCursor copies a row back into a model. The id column
 * autoincrements, so inserts leave it out and AutoIncrementModelSaver stores the generated key
 * through updateAutoIncrement. Each bind method's slot order must match the placeholder order of
 * its SQL string at the bottom. A new column therefore has to be added to the creation query,
 * every statement string, every bind method and loadFromCursor together.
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

public final class AllDefaultModelAdapter extends ModelAdapter<AllDefaultModel> {
  public static final Property<Integer> idProperty = new Property<Integer>(AllDefaultModel.class, "id");

  public static final Property<String> resultJsonProperty = new Property<String>(AllDefaultModel.class, "resultJson");

  public static final Property<Integer> defaultPositionProperty = new Property<Integer>(AllDefaultModel.class, "defaultPosition");

  public static final Property<String> dateProperty = new Property<String>(AllDefaultModel.class, "date");

  /**
   * Column order here matches the creation query: id, resultJson, defaultPosition, date.
   */
  public static final IProperty[] allColumnProperties = new IProperty[]{idProperty,resultJsonProperty,defaultPositionProperty,dateProperty};

  public AllDefaultModelAdapter(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<AllDefaultModel> getModelClass() {
    return AllDefaultModel.class;
  }

  @Override
  public final AllDefaultModel newInstance() {
    return new AllDefaultModel();
  }

  /**
   * Only the backtick-quoted names below match after QueryBuilder.quoteIfNeeded. Any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    // Quoting normalises the input, so both "date" and "`date`" reach the `date` case.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`":{
        return idProperty;
       }
      case "`resultJson`":{
        return resultJsonProperty;
       }
      case "`defaultPosition`":{
        return defaultPositionProperty;
       }
      case "`date`":{
        return dateProperty;
       }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final void updateAutoIncrement(AllDefaultModel model, Number id) {
    // Called after an insert with the database-generated key, which is narrowed to int before it
    // is stored on the model.
    model.setId(id.intValue());

  }

  @Override
  public final Number getAutoIncrementingId(AllDefaultModel model) {
    // A model that was never inserted reports 0, because an int field defaults to 0.
    return model.getId();

  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`AllDefaultModel`";
  }

  @Override
  public final ModelSaver<AllDefaultModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AllDefaultModel model) {
    // Leaves id out so that SQLite's AUTOINCREMENT assigns it. The keys are backtick-quoted like
    // the column names in getCreationQuery.
    values.put("`resultJson`", (model.getResultJson()!= null ? model.getResultJson(): null));
    values.put("`defaultPosition`", model.getDefaultPosition());
    values.put("`date`", (model.getDate()!= null ? model.getDate(): null));

  }

  @Override
  public final void bindToContentValues(ContentValues values, AllDefaultModel model) {
    // Puts id ahead of the insert columns, giving all four columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AllDefaultModel model,
      int start) {
    // Slots are offset by start: with start 0 they are 1 to 3, matching the three placeholders of
    // getInsertStatementQuery.
    statement.bindStringOrNull(start + 1, (model.getResultJson()!= null ? model.getResultJson(): null));
    statement.bindLong(start + 2, model.getDefaultPosition());
    statement.bindStringOrNull(start + 3, (model.getDate()!= null ? model.getDate(): null));

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AllDefaultModel model) {
    // Slot 1 takes id, and start 1 pushes the other columns to slots 2 to 4, matching the four
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AllDefaultModel model) {
    // Slots 1 to 4 fill the SET list and slot 5 fills the WHERE clause, so the same id is bound
    // twice and the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, (model.getResultJson()!= null ? model.getResultJson(): null));
    statement.bindLong(3, model.getDefaultPosition());
    statement.bindStringOrNull(4, (model.getDate()!= null ? model.getDate(): null));
    statement.bindLong(5, model.getId());

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AllDefaultModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AllDefaultModel model) {
    // Each value is read by column name, so the cursor's column order does not matter.
    model.setId(cursor.getIntOrDefault("id"));
    model.setResultJson(cursor.getStringOrDefault("resultJson"));
    model.setDefaultPosition(cursor.getIntOrDefault("defaultPosition"));
    model.setDate(cursor.getStringOrDefault("date"));
  }

  @Override
  public final boolean exists(AllDefaultModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never inserted, so the count query is skipped and false
    // is returned.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(AllDefaultModel.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AllDefaultModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key alone identifies a row; exists and the library's update and delete paths use
    // this clause.
    clause.and(idProperty.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AllDefaultModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `resultJson` TEXT, `defaultPosition` INTEGER, `date` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AllDefaultModel`(`id`,`resultJson`,`defaultPosition`,`date`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AllDefaultModel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AllDefaultModel`(`resultJson`,`defaultPosition`,`date`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AllDefaultModel` SET `id`=?,`resultJson`=?,`defaultPosition`=?,`date`=? WHERE `id`=?";
  }
}
