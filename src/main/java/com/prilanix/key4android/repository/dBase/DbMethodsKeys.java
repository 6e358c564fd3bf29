/*
 * Stores the key list in the DBFlow keys table and reads it back as keyObject values, either all
 * of them or filtered by the State strings below. User-chosen names live in a separate
 * keyDisplayedName table keyed by Code. saveKeysList wipes the keys table, but those names survive
 * and are reapplied to each incoming key. The isNew flag can be cleared for all keys of one state
 * or for a single key code.
 */
package com.prilanix.key4android.repository.dBase;

import android.database.sqlite.SQLiteException;

import com.prilanix.key4android.repository.model.keyObject;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class DbMethodsKeys {

    /**
     * Values compared against the State column. Planned keys are the rows whose State is
     * "Inactive", so getPlannedKeysList and unMarkPlannedKeys both match that string.
     */
    public static final String PLANNED = "Inactive";
    public static final String ACTIVE = "Active";
    public static final String EXPIRED = "Expired";

    /**
     * Replaces the table contents rather than merging. It clears first, then converts and saves
     * each key. An empty list leaves the table empty.
     */
    public static void saveKeysList(List<keyObject> keysList) {
        clearKeysList();

        for (keyObject keyObject : keysList) {
            dbKeyObject db_keyObject = keyObject.toDBType();
            // A saved display name for the same Code overrides the name that came with the key.
            keyDisplayedName keyDisplayedName = new Select().from(keyDisplayedName.class).where(keyDisplayedName_Table.Code.is(keyObject.getCode())).querySingle();
            if (keyDisplayedName != null) {
                db_keyObject.NameKeyDescription = keyDisplayedName.displayName;
            }
            db_keyObject.save();
        }
    }

    /**
     * The id filter matches every row, because ids are assigned on save. The method returns null
     * on SQLiteException or a null query result, and an empty list for an empty table.
     */
    public static List<keyObject> getKeysList() {
        try {
            List<dbKeyObject> db_keysList = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.id.isNotNull()).queryList();
            if (db_keysList != null) {
                List<keyObject> keyObjectList = new ArrayList<>(db_keysList.size());
                for (dbKeyObject db_keyObject : db_keysList) {
                    keyObjectList.add(db_keyObject.toLocalType());
                }
                return keyObjectList;
            }
            return null;

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same conversion as getKeysList, limited to rows whose State equals ACTIVE.
     */
    public static List<keyObject> getActiveKeysList() {
        try {
            List<dbKeyObject> db_keysList = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.State.is(ACTIVE)).queryList();
            if (db_keysList != null) {
                List<keyObject> keyObjectList = new ArrayList<>(db_keysList.size());
                for (dbKeyObject db_keyObject : db_keysList) {
                    keyObjectList.add(db_keyObject.toLocalType());
                }
                return keyObjectList;
            }
            return null;

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<keyObject> getPlannedKeysList() {
        try {
            List<dbKeyObject> db_keysList = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.State.is(PLANNED)).queryList();
            if (db_keysList != null) {
                List<keyObject> keyObjectList = new ArrayList<>(db_keysList.size());
                for (dbKeyObject db_keyObject : db_keysList) {
                    keyObjectList.add(db_keyObject.toLocalType());
                }
                return keyObjectList;
            }
            return null;

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<keyObject> getExpiredKeysList() {
        try {
            List<dbKeyObject> db_keysList = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.State.is(EXPIRED)).queryList();
            if (db_keysList != null) {
                List<keyObject> keyObjectList = new ArrayList<>(db_keysList.size());
                for (dbKeyObject db_keyObject : db_keysList) {
                    keyObjectList.add(db_keyObject.toLocalType());
                }
                return keyObjectList;
            }
            return null;

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Removes every key row with this code; any keyDisplayedName entry for it is kept.
     */
    public static void deleteKey(keyObject keyObject) {
        new Delete().from(dbKeyObject.class).where(dbKeyObject_Table.Code.is(keyObject.getCode())).query();
    }

    /**
     * Changes the name on the key row, if one exists, and inserts or updates the keyDisplayedName
     * entry. This way the new name is reapplied after the next saveKeysList, even when no key row
     * matched.
     */
    public static void renameKey(keyObject keyObject, String newName) {
        dbKeyObject db_keyObject = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.Code.is(keyObject.getCode())).querySingle();
        if (db_keyObject != null) {
            db_keyObject.NameKeyDescription = newName;
            db_keyObject.update();
        }
        keyDisplayedName keyDisplayedName = new Select().from(keyDisplayedName.class).where(keyDisplayedName_Table.Code.is(keyObject.getCode())).querySingle();
        if (keyDisplayedName != null) {
            keyDisplayedName.displayName = newName;
            keyDisplayedName.update();
        } else {
            keyDisplayedName k_disp_nam = new keyDisplayedName();
            k_disp_nam.displayName = newName;
            k_disp_nam.Code = keyObject.getCode();
            k_disp_nam.save();
        }

    }


    public static void unMarkActiveKeys() {
        unMarkKeys(ACTIVE);
    }

    public static void unMarkPlannedKeys() {
        unMarkKeys(PLANNED);
    }

    public static void unMarkExpiredKeys() {
        unMarkKeys(EXPIRED);
    }


    /**
     * Loads every row in the given state and updates each one separately to set isNew to false.
     */
    private static void unMarkKeys(String keyStatus) {
        List<dbKeyObject> db_keysList = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.State.is(keyStatus)).queryList();
        if (db_keysList != null) {
            for (dbKeyObject db_keyObject : db_keysList) {
                db_keyObject.isNew = false;
                db_keyObject.update();
            }
        }
    }

    public static void unMarkKey(keyObject keyObject) {
        dbKeyObject db_keyObject = new Select().from(dbKeyObject.class).where(dbKeyObject_Table.Code.is(keyObject.getCode())).querySingle();
        if (db_keyObject != null) {
            db_keyObject.isNew = false;
            db_keyObject.update();
        }
    }

    /**
     * A SQLiteException is printed and swallowed, so saveKeysList continues inserting after a
     * failed clear.
     */
    public static void clearKeysList() {
        try {
            Delete.table(dbKeyObject.class);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

}
