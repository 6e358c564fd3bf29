// Stand-in for the Prefser library: a small replacement written for this project on
// SharedPreferences and Gson; not the library's code. Each value is kept as its Gson JSON text.
package com.github.pwittchen.prefser.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Prefser {

    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public Prefser(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        // Stores even primitives as JSON strings; Prefser stores those natively.
        preferences.edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * The stored value read back as type, or defaultValue when nothing is stored under key.
     */
    public <T> T get(String key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        return GSON.fromJson(json, type);
    }
}
