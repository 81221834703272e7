package unnamed;

public class PositionDateTable extends AlterTableMigration<AllDefaultModel> {


    public PositionDateTable(Class<AllDefaultModel> modelClass) {
        super(modelClass);
    }

    /**
     * Passes defaultPosition and then date, each with SQLiteType.TEXT, to a.
     */
    @Override
    public void c() {
        a(SQLiteType.TEXT, "defaultPosition");
        a(SQLiteType.TEXT, "date");
    }
}
