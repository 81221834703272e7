package unnamed;

import android.content.ContentValues;

/**
 * Here id is an ordinary primary key supplied by the caller and written on insert, not assigned by
 * the database.
 */
public final class EvenRedModelAdapter extends oc<EvenRedModel> {
  public static final nk<Integer> idProperty = new nk<Integer>(EvenRedModel.class, "id");

  /**
   * The column is spelled "ResultData", capitalized like the field. Lookups and cursor reads must
   * use that exact spelling.
   */
  public static final nk<String> resultDataProperty = new nk<String>(EvenRedModel.class, "ResultData");

  public static final nj[] allColumnProperties = new nj[]{idProperty,resultDataProperty};

  public EvenRedModelAdapter(ln holder) {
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
  public final nk getProperty(String name) {
    name = mm.c(name);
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
  public final nj[] getAllColumnProperties() {
    return allColumnProperties;
  }

  /**
   * id is included, so two rows saved with the same id collide on the primary key.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, EvenRedModel model) {
    values.put("`id`", model.getId());
    values.put("`ResultData`", (model.getResultData()!= null ? model.getResultData(): null));

  }

  /**
   * With start 0, id goes to index 1 and ResultData to 2, matching the two placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(op statement, EvenRedModel model,
      int start) {
    statement.a(start + 1, model.getId());
    statement.b(start + 2, (model.getResultData()!= null ? model.getResultData(): null));

  }

  /**
   * id is bound at 1 for SET and again at 3 for WHERE.
   */
  @Override
  public final void bindToUpdateStatement(op statement, EvenRedModel model) {
    statement.a(1 , model.getId());
    statement.b(2, (model.getResultData()!= null ? model.getResultData(): null));
    statement.a(3, model.getId());

  }

  @Override
  public final void bindToDeleteStatement(op statement, EvenRedModel model) {
    statement.a(1, model.getId());
  }

  @Override
  public final void loadFromCursor(os cursor, EvenRedModel model) {
    model.setId(cursor.b("id"));
    model.setResultData(cursor.a("ResultData"));
  }

  /**
   * There is no id check here, so the query runs even when id is 0.
   */
  @Override
  public final boolean exists(EvenRedModel model, or wrapper) {
    return ne.b()
    .a(EvenRedModel.class).a(new nd[]{getPrimaryConditionClause(model)}).c(wrapper);
  }

  @Override
  public final nc getPrimaryConditionClause(EvenRedModel model) {
    nc clause = nc.h();
    clause.a(idProperty.a(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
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
