// Stand-in for DBFlow's Delete: a small replacement written for this project; not the library's
// code.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class Delete {

    /**
     * Deletes every row of the model's table.
     */
    public static <T> void table(Class<T> table) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        adapter.getDatabaseDefinition().getWritableDatabase()
                .execSQL("DELETE FROM " + adapter.getTableName(), new Object[0]);
    }

    /**
     * End the chain with where(...).query().
     */
    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE FROM ", table);
    }
}
