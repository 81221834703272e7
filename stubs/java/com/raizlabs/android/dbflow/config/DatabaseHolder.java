// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseHolder, the base of the app's generated
// GeneratedDatabaseHolder, which constructs each database definition with itself as argument. It
// records which database each table is in.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    Set<DatabaseDefinition> getDatabaseDefinitions() {
        return new HashSet<>(databaseForTable.values());
    }
}
