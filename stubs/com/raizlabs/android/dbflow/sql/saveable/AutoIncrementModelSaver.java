// Stand-in for DBFlow's AutoIncrementModelSaver: a small replacement written for this project; not
// the library's code. After an insert the generated id is written back into the model.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        long id = super.insert(model, wrapper);
        if (id > -1) {
            getModelAdapter().updateAutoIncrement(model, id);
        }
        return id;
    }
}
