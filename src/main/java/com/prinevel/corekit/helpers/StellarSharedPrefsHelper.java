/*
 * Wraps one SharedPreferences file, either the app's default file or a private named one, behind
 * typed put and get overloads. Writes go to a single editor made in the constructor and stay
 * pending until commit. remove and clear commit at once, which also writes any puts still pending
 * on that editor. Reads come from the preferences object, so get does not see a put until it has
 * been committed.
 */
package com.prinevel.corekit.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class StellarSharedPrefsHelper {
    private SharedPreferences mSharedPref;
    /**
     * Shared by every put, remove and clear, so pending changes from any of them are written
     * together on the next commit.
     */
    private SharedPreferences.Editor mEditor;

    /*
    Initialize with default preferences
     */
    public StellarSharedPrefsHelper(Context context) {
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSharedPref.edit();
    }

    /*
    Initialize with preferences with a name
     */
    public StellarSharedPrefsHelper(Context context, String name) {
        mSharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
    }

    public void put(String key, String value) {
        mEditor.putString(key, value);
    }

    public void put(String key, int value) {
        mEditor.putInt(key, value);
    }

    public void put(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    public void put(String key, float value) {
        mEditor.putFloat(key, value);
    }

    public void put(String key, long value) {
        mEditor.putLong(key, value);
    }

    public void put(String key, Set<String> value) {
        mEditor.putStringSet(key, value);
    }

    /*
    Commit changes to the shared preferences
     */
    public boolean commit() {
        // Returns true when the write reached storage; the save runs synchronously on the calling
        // thread.
        return mEditor.commit();
    }

    /**
     * Each get overload is picked by the static type of the default, so get(key, 0) reads an int
     * and get(key, 0L) reads a long; reading a key stored under another type throws
     * ClassCastException.
     */
    public String get(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mSharedPref.getBoolean(key, defValue);
    }

    public float get(String key, float defValue) {
        return mSharedPref.getFloat(key, defValue);
    }

    public long get(String key, long defValue) {
        return mSharedPref.getLong(key, defValue);
    }

    public Set<String> get(String key, Set<String> defValue) {
        return mSharedPref.getStringSet(key, defValue);
    }

    public Map<String, ?> get() {
        return mSharedPref.getAll();
    }

    public boolean remove(String key) {
        mEditor.remove(key);
        return mEditor.commit();
    }

    public boolean clear() {
        mEditor.clear();
        return mEditor.commit();
    }
}
