// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow:dbflow 4.x): FlowManager, the entry point that
// loads the app's GeneratedDatabaseHolder and hands out the database and the model adapter of a table.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FlowManager {

    private static Context context;

    private static DatabaseHolder databaseHolder;

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static synchronized void init(FlowConfig flowConfig) {
        // A new application context (a new process, or a new test application) starts afresh: the
        // databases opened for the old one are closed and the holder is made again.
        if (databaseHolder != null && context != flowConfig.getContext()) {
            for (DatabaseDefinition definition : databaseHolder.getDatabaseDefinitions()) {
                definition.close();
            }
            databaseHolder = null;
        }
        context = flowConfig.getContext();
        if (databaseHolder == null) {
            databaseHolder = new GeneratedDatabaseHolder();
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called, so there is no context to open the database with");
        }
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = databaseHolder == null ? null : databaseHolder.getDatabaseForTable(table);
        if (definition == null) {
            throw new InvalidDBConfiguration(table.getName() + " has no table in the app's database (is FlowManager.init called, and its adapter added in AppDatabase?)");
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
