// Stand-in for DBFlow's QueryBuilder: a small replacement written for this project; not the
// library's code. Only the name quoting the *_Table adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a column or table name in backticks unless it already is.
     */
    public static String quoteIfNeeded(String name) {
        if (name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return '`' + name + '`';
    }
}
