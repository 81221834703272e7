// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): RetrievalAdapter, the reading half of a model adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class RetrievalAdapter<TModel> {

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    /** Whether the model's row is in the table; save updates it then, else inserts it. */
    public abstract boolean exists(TModel model, DatabaseWrapper databaseWrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract Class<TModel> getModelClass();
}
