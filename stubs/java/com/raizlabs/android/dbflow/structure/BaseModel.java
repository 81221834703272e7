// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BaseModel, the superclass of the app's models;
// each call goes through the model's registered ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Only save, delete and update exist in this stub; DBFlow's BaseModel also has insert, exists and
 * load.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseModel {

    private transient ModelAdapter modelAdapter;

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }
}
