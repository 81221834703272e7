// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): AlterTableMigration. It adds each column given to
// addColumn that the table does not have yet.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<TModel> extends BaseMigration {

    private final Class<TModel> table;
    private List<String> columnDefinitions;
    private List<String> columnNames;

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    /**
     * Only addColumn exists in this stub; DBFlow's AlterTableMigration also has renameFrom and
     * addForeignKeyColumn.
     */
    public AlterTableMigration<TModel> addColumn(SQLiteType sqLiteType, String columnName) {
        if (columnDefinitions == null) {
            columnDefinitions = new ArrayList<>();
            columnNames = new ArrayList<>();
        }
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + sqLiteType.name());
        columnNames.add(columnName);
        return this;
    }

    @Override
    public final void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        if (columnDefinitions != null && !columnDefinitions.isEmpty()) {
            FlowCursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            try {
                for (int i = 0; i < columnDefinitions.size(); i++) {
                    if (cursor.getColumnIndex(QueryBuilder.stripQuotes(columnNames.get(i))) == -1) {
                        database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinitions.get(i));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions = null;
        columnNames = null;
    }
}
