package unnamed;

import android.content.ContentValues;

/**
 * Maps DivisionDefaultStatus to its table. Column names, placeholder order and the bind methods
 * must be changed together.
 */
public final class DivisionDefaultStatusAdapter extends oc<DivisionDefaultStatus> {
  public static final nk<Integer> idProperty = new nk<Integer>(DivisionDefaultStatus.class, "id");

  public static final nk<String> resultJsonProperty = new nk<String>(DivisionDefaultStatus.class, "resultJson");

  public static final nj[] allColumnProperties = new nj[]{idProperty,resultJsonProperty};

  public DivisionDefaultStatusAdapter(ln holder) {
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
   * Only the backtick-quoted names below match after mm.c. Any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final nk getProperty(String name) {
    name = mm.c(name);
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
    model.setId(id.intValue());

  }

  @Override
  public final Number getAutoIncrementingId(DivisionDefaultStatus model) {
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
  public final nv<DivisionDefaultStatus> createSingleModelSaver() {
    return new nt<>();
  }

  @Override
  public final nj[] getAllColumnProperties() {
    return allColumnProperties;
  }

  /**
   * id is omitted so the database assigns it through AUTOINCREMENT.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DivisionDefaultStatus model) {
    values.put("`resultJson`", (model.getResultJson()!= null ? model.getResultJson(): null));

  }

  @Override
  public final void bindToContentValues(ContentValues values, DivisionDefaultStatus model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);

  }

  /**
   * Binds only at start+1. With start 0 this fills the single placeholder of
   * getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(op statement, DivisionDefaultStatus model,
      int start) {
    statement.b(start + 1, (model.getResultJson()!= null ? model.getResultJson(): null));

  }

  /**
   * id goes to index 1, and start 1 puts resultJson at 2, matching the two placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(op statement, DivisionDefaultStatus model) {
    statement.a(1 , model.getId());
    bindToInsertStatement(statement, model, 1);

  }

  /**
   * id is bound at 1 for SET and again at 3 for WHERE.
   */
  @Override
  public final void bindToUpdateStatement(op statement, DivisionDefaultStatus model) {
    statement.a(1, model.getId());
    statement.b(2, (model.getResultJson()!= null ? model.getResultJson(): null));
    statement.a(3, model.getId());

  }

  @Override
  public final void bindToDeleteStatement(op statement, DivisionDefaultStatus model) {
    statement.a(1, model.getId());
  }

  @Override
  public final void loadFromCursor(os cursor, DivisionDefaultStatus model) {
    model.setId(cursor.b("id"));
    model.setResultJson(cursor.a("resultJson"));
  }

  /**
   * An id of 0 or below counts as unsaved, and no query is run.
   */
  @Override
  public final boolean exists(DivisionDefaultStatus model, or wrapper) {
    return model.getId() > 0 && ne.b()
    .a(DivisionDefaultStatus.class).a(new nd[]{getPrimaryConditionClause(model)}).c(wrapper);
  }

  @Override
  public final nc getPrimaryConditionClause(DivisionDefaultStatus model) {
    nc clause = nc.h();
    clause.a(idProperty.a(model.getId()));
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
