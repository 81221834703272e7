// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): InstanceAdapter, which creates model instances.
package com.raizlabs.android.dbflow.structure;

public abstract class InstanceAdapter<TModel> extends RetrievalAdapter<TModel> {

    public abstract TModel newInstance();
}
