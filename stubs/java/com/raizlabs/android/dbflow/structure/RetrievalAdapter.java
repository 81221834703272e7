// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): RetrievalAdapter, the reading half of a model adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class RetrievalAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public RetrievalAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    /** Reloads the model's row, found by its primary key, into the model. */
    public void load(TModel model) {
        load(model, FlowManager.getWritableDatabaseForTable(getModelClass()));
    }

    public void load(TModel model, DatabaseWrapper databaseWrapper) {
        FlowCursor cursor = SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model))
                .query(databaseWrapper);
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }

    public boolean exists(TModel model) {
        return exists(model, FlowManager.getWritableDatabaseForTable(getModelClass()));
    }

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper databaseWrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract Class<TModel> getModelClass();
}
