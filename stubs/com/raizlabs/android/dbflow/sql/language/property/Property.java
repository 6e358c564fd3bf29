// Stand-in for DBFlow's Property: a small replacement written for this project; not the library's
// code. A column of a table that builds WHERE conditions whose values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table is named by the query's from(...), so only the column name is kept.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    /**
     * column = value; a null value gives column IS NULL, since "= NULL" matches nothing.
     */
    public Operator is(T value) {
        if (value == null) {
            return new Operator(columnName + " IS NULL");
        }
        return new Operator(columnName + "=?", value);
    }

    public Operator eq(T value) {
        return is(value);
    }

    public Operator isNotNull() {
        return new Operator(columnName + " IS NOT NULL");
    }
}
