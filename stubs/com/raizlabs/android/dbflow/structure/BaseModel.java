// Stand-in for DBFlow's BaseModel: a small replacement written for this project; not the library's
// code. A model that saves itself through the adapter registered for its class.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Unlike DBFlow, no insert, delete or load here.
 */
public class BaseModel {

    /**
     * Updates the row when it exists, else inserts one and keeps its new id in the model.
     */
    public boolean save() {
        return adapter().getModelSaver().save(this);
    }

    /**
     * Updates the model's row; inserts nothing. True when a row was changed.
     */
    public boolean update() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.getModelSaver().update(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
