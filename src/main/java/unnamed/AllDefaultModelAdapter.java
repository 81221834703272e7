package unnamed;

import android.content.ContentValues;

/**
 * Maps AllDefaultModel to its table. Column names, placeholder order and the bind methods must be
 * changed together.
 */
public final class AllDefaultModelAdapter extends oc<AllDefaultModel> {
  public static final nk<Integer> idProperty = new nk<Integer>(AllDefaultModel.class, "id");

  public static final nk<String> resultJsonProperty = new nk<String>(AllDefaultModel.class, "resultJson");

  public static final nk<Integer> defaultPositionProperty = new nk<Integer>(AllDefaultModel.class, "defaultPosition");

  public static final nk<String> dateProperty = new nk<String>(AllDefaultModel.class, "date");

  public static final nj[] allColumnProperties = new nj[]{idProperty,resultJsonProperty,defaultPositionProperty,dateProperty};

  public AllDefaultModelAdapter(ln holder) {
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
    model.setId(id.intValue());

  }

  @Override
  public final Number getAutoIncrementingId(AllDefaultModel model) {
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
  public final nv<AllDefaultModel> createSingleModelSaver() {
    return new nt<>();
  }

  @Override
  public final nj[] getAllColumnProperties() {
    return allColumnProperties;
  }

  /**
   * id is left out so the database assigns it through AUTOINCREMENT.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AllDefaultModel model) {
    values.put("`resultJson`", (model.getResultJson()!= null ? model.getResultJson(): null));
    values.put("`defaultPosition`", model.getDefaultPosition());
    values.put("`date`", (model.getDate()!= null ? model.getDate(): null));

  }

  @Override
  public final void bindToContentValues(ContentValues values, AllDefaultModel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);

  }

  /**
   * Binds at start+1 through start+3. With start 0 this fills the three placeholders of
   * getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(op statement, AllDefaultModel model,
      int start) {
    statement.b(start + 1, (model.getResultJson()!= null ? model.getResultJson(): null));
    statement.a(start + 2, model.getDefaultPosition());
    statement.b(start + 3, (model.getDate()!= null ? model.getDate(): null));

  }

  /**
   * id goes to index 1, and passing start 1 shifts the rest to 2..4, matching the four
   * placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(op statement, AllDefaultModel model) {
    statement.a(1 , model.getId());
    bindToInsertStatement(statement, model, 1);

  }

  /**
   * There are five placeholders, so id is bound twice: at 1 for SET and at 5 for WHERE.
   */
  @Override
  public final void bindToUpdateStatement(op statement, AllDefaultModel model) {
    statement.a(1, model.getId());
    statement.b(2, (model.getResultJson()!= null ? model.getResultJson(): null));
    statement.a(3, model.getDefaultPosition());
    statement.b(4, (model.getDate()!= null ? model.getDate(): null));
    statement.a(5, model.getId());

  }

  @Override
  public final void bindToDeleteStatement(op statement, AllDefaultModel model) {
    statement.a(1, model.getId());
  }

  /**
   * Reads by column name, so these names must match the creation query.
   */
  @Override
  public final void loadFromCursor(os cursor, AllDefaultModel model) {
    model.setId(cursor.b("id"));
    model.setResultJson(cursor.a("resultJson"));
    model.setDefaultPosition(cursor.b("defaultPosition"));
    model.setDate(cursor.a("date"));
  }

  /**
   * An id of 0 or below counts as unsaved, and no query is run.
   */
  @Override
  public final boolean exists(AllDefaultModel model, or wrapper) {
    return model.getId() > 0 && ne.b()
    .a(AllDefaultModel.class).a(new nd[]{getPrimaryConditionClause(model)}).c(wrapper);
  }

  @Override
  public final nc getPrimaryConditionClause(AllDefaultModel model) {
    nc clause = nc.h();
    clause.a(idProperty.a(model.getId()));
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
