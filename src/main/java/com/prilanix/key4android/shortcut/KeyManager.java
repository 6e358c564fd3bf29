package com.prilanix.key4android.shortcut;

import android.text.TextUtils;

import com.github.pwittchen.prefser.library.Prefser;
import com.prilanix.key4android.app.SimonsVossApplication;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.model.keyObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The keys the user opened, newest first, kept in preferences across launches; the app shortcuts
 * are made from them. Only keys still stored count, so a log-out or a server switch, which clear
 * the stored keys, leave no shortcut behind.
 */
public class KeyManager {

    private static final String OPENED_KEYS = "opened_keys";

    /**
     * Built per instance on the application context.
     */
    private final Prefser prefser = new Prefser(SimonsVossApplication.getInstance());

    /**
     * A key saved again replaces its older entry (found by code) and moves to the front.
     */
    public void saveKey(keyObject key) {
        List<keyObject> keys = getKeys();
        Iterator<keyObject> iterator = keys.iterator();
        while (iterator.hasNext()) {
            // TextUtils.equals treats two null codes as equal.
            if (TextUtils.equals(iterator.next().getCode(), key.getCode())) {
                iterator.remove();
            }
        }
        // The list has no cap; it grows with each distinct key opened.
        keys.add(0, key);
        // The whole list is rewritten from getKeys(), so entries for keys no longer stored are
        // dropped as well.
        prefser.put(OPENED_KEYS, keys.toArray(new keyObject[0]));
    }

    public List<keyObject> getKeys() {
        List<String> storedCodes = new ArrayList<>();
        // Codes of the keys in the database; opened entries with other codes are left out.
        for (keyObject stored : DbMethodsKeys.getKeysList()) {
            storedCodes.add(stored.getCode());
        }
        List<keyObject> keys = new ArrayList<>();
        // A missing preference gives an empty array, so the result is then empty.
        for (keyObject key : prefser.get(OPENED_KEYS, keyObject[].class, new keyObject[0])) {
            if (storedCodes.contains(key.getCode())) keys.add(key);
        }
        return keys;
    }
}
