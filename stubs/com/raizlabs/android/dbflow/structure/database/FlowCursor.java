// Stand-in for DBFlow's FlowCursor: a small replacement written for this project on
// android.database; not the library's code. A cursor whose ...OrDefault reads give the type's
// default when the column is absent or NULL.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Unlike DBFlow's FlowCursor, no overload takes a caller-given default.
 */
public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public long getLongOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getLong(index) : 0L;
    }

    public int getIntOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getInt(index) : 0;
    }

    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getString(index) : null;
    }

    /**
     * Booleans are stored as INTEGER 0 or 1.
     */
    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }
}
