// Stand-in for DBFlow's DatabaseWrapper: a small replacement written for this project on
// android.database.sqlite; not the library's code. An open database; values are always bound as
// parameters.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * No transaction calls here, unlike DBFlow's interface.
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query, Object[] args) {
        database.execSQL(query, args);
    }

    public FlowCursor rawQuery(String query, String[] args) {
        return new FlowCursor(database.rawQuery(query, args));
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }
}
