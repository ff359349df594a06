/*
 * Wraps one private SharedPreferences file with a single editor created in the constructor. The
 * put methods only stage values in that editor, and nothing is written until commit saves them
 * synchronously. The getters read the stored values, so a value that was put but not yet committed
 * is not returned.
 */
package com.elnoro.admin.Quawaco.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preference store behind every Session class. Puts are buffered until commit.
 */
public class SharedPref {

    private static final String PREF_NAME = "quawaco_session";
    private final SharedPreferences pref;
    private final SharedPreferences.Editor editor;

    public SharedPref(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor serves the object's whole life, so puts pile up across calls until the next
        // commit.
        editor = pref.edit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void commit() {
        // commit blocks until the write finishes; its boolean success result is not checked.
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }
}
