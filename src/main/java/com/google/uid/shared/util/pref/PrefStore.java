/*
 * Wraps SharedPreferences reads and writes as static calls on the application context from
 * AppContext. Each call fetches the preferences again instead of keeping a reference. Writes use
 * apply, so a read right after a put in this process sees the new value while the file is written
 * in the background. putMap and getMap keep a string map as one JSON string in the default file.
 */
package com.google.uid.shared.util.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.system.framework.utils.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Static access to the app's SharedPreferences: the default file, or a named file given as the
 * last argument. A value read as another type than it was stored throws ClassCastException, as
 * SharedPreferences does.
 */
public class PrefStore {

    /**
     * The default file that PreferenceManager names for this package.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    /**
     * MODE_PRIVATE keeps the file to this app's own uid.
     */
    private static SharedPreferences prefs(String fileName) {
        return AppContext.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static int getInt(String key, int def, String fileName) {
        return prefs(fileName).getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply returns without waiting for the disk; the in-memory value changes at once.
        prefs().edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value, String fileName) {
        prefs(fileName).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static long getLong(String key, long def, String fileName) {
        return prefs(fileName).getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putLong(String key, long value, String fileName) {
        prefs(fileName).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static boolean getBoolean(String key, boolean def, String fileName) {
        return prefs(fileName).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, String fileName) {
        prefs(fileName).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Stored as one JSON object string.
     */
    public static void putMap(String key, HashMap<String, String> map) {
        // A null map stores null, which SharedPreferences treats as removing the key, so getMap
        // then returns null.
        putString(key, map == null ? null : new JSONObject(map).toString());
    }

    /**
     * Null when nothing is stored under key.
     */
    public static HashMap<String, String> getMap(String key) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // JSONObject.getString turns a non-string value into its text, so a stored number
                // 5 comes back as "5".
                map.put(name, obj.getString(name));
            }
        } catch (JSONException e) {
            // Unreadable JSON returns null just like an absent key, so callers cannot tell the two
            // apart; a partly filled map is dropped.
            return null;
        }
        return map;
    }
}
