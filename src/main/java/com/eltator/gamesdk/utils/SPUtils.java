/*
 * Stores and reads SDK settings in one private SharedPreferences file. put chooses the typed
 * setter from the runtime class of the value, and get chooses the typed getter from the class of
 * the default. A key must therefore be read with a default of the type it was written with.
 * Otherwise SharedPreferences throws ClassCastException, as when an Integer key is read with
 * getString. The key constants name the settings kept here.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 读写，值的类型由默认值（读）或传入值（写）决定
 */
public class SPUtils {

    public static final String FILE_NAME = "eltator_sdk";

    public static final String SAVEPSD = "savepsd";
    public static final String SUPPORTSENSOR = "supportsensor";
    public static final String MEDIA_SITE_ID = "media_site_id";
    public static final String PERMISSION_DEVICE_STATE = "permission_device_state";
    public static final String PERMISSION_STORAGE_STATE = "permission_storage_state";
    public static final String PERMISSION_INTERVAL_TIME = "permission_interval_time";

    /**
     * Every method reaches the file through here, so all of them share FILE_NAME in private mode.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Double included, is saved as its text, so 1.5 becomes "1.5". A null
            // value becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after a put sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of an unlisted type such as Double, reads the key as a string,
        // which matches how put saves such values.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        // Removing a missing key is allowed and changes nothing.
        sp(context).edit().remove(key).apply();
    }
}
