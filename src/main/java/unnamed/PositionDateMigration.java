/*
 * A DBFlow alter-table migration that adds two text columns to AllDefaultModel's table. DBFlow
 * calls onPreMigrate before it runs the migration, so the columns are queued there.
 */
package unnamed;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class PositionDateMigration extends AlterTableMigration<AllDefaultModel> {


    public PositionDateMigration(Class<AllDefaultModel> modelClass) {
        super(modelClass);
    }

    /**
     * Passes defaultPosition and then date, each with SQLiteType.TEXT, to addColumn.
     */
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "defaultPosition");
        addColumn(SQLiteType.TEXT, "date");
    }
}
