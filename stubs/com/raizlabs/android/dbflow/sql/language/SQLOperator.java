// Stand-in for DBFlow's SQLOperator: a small replacement written for this project; not the
// library's code. A WHERE condition that keeps its values apart from the SQL text.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends the condition to query with a ? for each value, and adds the values to args in the
     * same order.
     */
    void appendTo(StringBuilder query, List<Object> args);
}
