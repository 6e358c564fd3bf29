// Stand-in for DBFlow's SQLite entry point: a small replacement written for this project; not the
// library's code.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    /**
     * SELECT COUNT(*): end the chain with hasData(...).
     */
    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*) FROM ");
    }
}
