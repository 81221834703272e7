// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow:dbflow 4.x): FlowManager, the entry point that
// loads the app's generated database holder and hands out databases and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.Set;

public class FlowManager {

    static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;

    private static final DatabaseHolder globalDatabaseHolder = new DatabaseHolder() { };

    private static final Set<Class<? extends DatabaseHolder>> loadedModules = new HashSet<>();

    public static class ModuleNotFoundException extends RuntimeException {
        public ModuleNotFoundException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    @SuppressWarnings("unchecked")
    public static synchronized void init(FlowConfig flowConfig) {
        // A new application context (a new process, or a new test application) starts afresh.
        if (config != null && config.getContext() != flowConfig.getContext()) {
            destroy();
        }
        config = flowConfig;
        try {
            loadDatabaseHolder((Class<? extends DatabaseHolder>) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME));
        } catch (ClassNotFoundException e) {
            Log.w("FlowManager", "Could not find the default GeneratedDatabaseHolder");
        }
        for (Class<? extends DatabaseHolder> holder : flowConfig.databaseHolders()) {
            loadDatabaseHolder(holder);
        }
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition definition : globalDatabaseHolder.getDatabaseDefinitions()) {
                definition.getWritableDatabase();
            }
        }
    }

    protected static synchronized void loadDatabaseHolder(Class<? extends DatabaseHolder> holderClass) {
        if (loadedModules.contains(holderClass)) {
            return;
        }
        try {
            globalDatabaseHolder.add(holderClass.newInstance());
            loadedModules.add(holderClass);
        } catch (Throwable e) {
            throw new ModuleNotFoundException("Cannot load " + holderClass, e);
        }
    }

    public static FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("Configuration is not initialized. Please call init(FlowConfig) in your application class.");
        }
        return config;
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("You must provide a valid FlowConfig instance. We recommend calling init() in your application class.");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = globalDatabaseHolder.getDatabase(databaseClass);
        if (definition == null) {
            throw new InvalidDBConfiguration("Database: " + databaseClass.getName() + " is not a registered Database. Did you forget the @Database annotation?");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = globalDatabaseHolder.getDatabase(databaseName);
        if (definition == null) {
            throw new InvalidDBConfiguration("The specified database " + databaseName + " was not found. Did you forget the @Database annotation?");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = globalDatabaseHolder.getDatabaseForTable(table);
        if (definition == null) {
            throw new InvalidDBConfiguration("Model object: " + table.getName() + " is not registered with a Database. Did you forget an annotation?");
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabase(String databaseName) {
        return getDatabase(databaseName).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
        if (adapter == null) {
            throw new InvalidDBConfiguration("Cannot find ModelAdapter for " + modelClass + ". Ensure the class is annotated with proper annotation.");
        }
        return adapter;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** Closes every open database. */
    public static synchronized void close() {
        for (DatabaseDefinition definition : globalDatabaseHolder.getDatabaseDefinitions()) {
            definition.close();
        }
    }

    /** Closes every database and forgets the configuration and the loaded holders. */
    public static synchronized void destroy() {
        close();
        globalDatabaseHolder.reset();
        loadedModules.clear();
        config = null;
    }
}
