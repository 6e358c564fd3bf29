// Stand-in for DBFlow's Where: a small replacement written for this project on
// android.database.sqlite; not the library's code. Runs the statement on the table's database with
// the condition's values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final String statement;
    private final ModelAdapter<T> adapter;
    private final SQLOperator condition;

    Where(String statement, Class<T> table, SQLOperator condition) {
        this.statement = statement;
        this.adapter = FlowManager.getModelAdapter(table);
        this.condition = condition;
    }

    /**
     * The first matching row, or null when none matches.
     */
    public T querySingle() {
        List<T> rows = load(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Every matching row; empty when none matches.
     */
    public List<T> queryList() {
        return load("");
    }

    /**
     * Runs a statement that returns no rows, such as a DELETE.
     */
    public void query() {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        database().execSQL(sql, args.toArray());
    }

    /**
     * For a SQLite.selectCountOf() chain: true when the count is above zero.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        try (FlowCursor cursor = wrapper.rawQuery(sql, toStrings(args))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    private List<T> load(String limit) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args) + limit;
        List<T> rows = new ArrayList<>();
        try (FlowCursor cursor = database().rawQuery(sql, toStrings(args))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add(model);
            }
        }
        return rows;
    }

    private String buildQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(statement).append(adapter.getTableName()).append(" WHERE ");
        condition.appendTo(query, args);
        return query.toString();
    }

    private DatabaseWrapper database() {
        return adapter.getDatabaseDefinition().getWritableDatabase();
    }

    /**
     * rawQuery binds text only; SQLite converts a text value compared with an INTEGER column to a
     * number, so `id`=? still matches.
     */
    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }
}
