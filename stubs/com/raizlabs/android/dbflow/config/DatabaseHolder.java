// Stand-in for DBFlow's DatabaseHolder: a small replacement written for this project; not the
// library's code. Maps each model class to its table adapter (which knows its database).
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    void putModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return (ModelAdapter<T>) modelAdapters.get(modelClass);
    }
}
