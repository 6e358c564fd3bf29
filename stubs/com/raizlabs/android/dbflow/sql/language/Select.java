// Stand-in for DBFlow's Select: a small replacement written for this project; not the library's
// code. new Select().from(Model.class).where(...) reads whole rows.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String statement;

    public Select() {
        this("SELECT * FROM ");
    }

    Select(String statement) {
        this.statement = statement;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(statement, table);
    }
}
