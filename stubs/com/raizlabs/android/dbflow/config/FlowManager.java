// Stand-in for DBFlow's FlowManager: a small replacement written for this project; not the
// library's code. init(...) loads the app's GeneratedDatabaseHolder; databases open on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {

    private static Context context;
    private static DatabaseHolder databaseHolder;

    /**
     * Call from Application.onCreate; a later call replaces the earlier context and tables.
     */
    public static synchronized void init(FlowConfig config) {
        context = config.getContext();
        databaseHolder = new GeneratedDatabaseHolder();
    }

    public static Context getContext() {
        return context;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = databaseHolder == null ? null : databaseHolder.getModelAdapter(modelClass);
        if (adapter == null) {
            // Throws IllegalStateException where DBFlow throws InvalidDBConfiguration.
            throw new IllegalStateException("No table for " + modelClass.getName()
                    + ": call FlowManager.init first and register the table in the database class");
        }
        return adapter;
    }
}
