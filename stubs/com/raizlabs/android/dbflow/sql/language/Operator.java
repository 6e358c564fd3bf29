// Stand-in for DBFlow's Operator: a small replacement written for this project; not the library's
// code. One condition, such as `Code`=?, with the values for its placeholders.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collections;
import java.util.List;

public class Operator implements SQLOperator {

    private final String condition;
    private final Object[] values;

    public Operator(String condition, Object... values) {
        this.condition = condition;
        this.values = values;
    }

    @Override
    public void appendTo(StringBuilder query, List<Object> args) {
        query.append(condition);
        Collections.addAll(args, values);
    }
}
