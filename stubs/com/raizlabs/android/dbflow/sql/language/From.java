// Stand-in for DBFlow's From: a small replacement written for this project; not the library's code.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {

    private final String statement;
    private final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator condition) {
        return new Where<>(statement, table, condition);
    }
}
