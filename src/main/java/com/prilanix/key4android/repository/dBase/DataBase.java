/*
 * Declares the DBFlow database name and schema version that the table classes attach to.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DataBase.NAME, version = DataBase.VERSION)
public class DataBase {

    public static final String NAME = "SimonsVossDB";
    public static final int VERSION = 11;

}
