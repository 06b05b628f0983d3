/*
 * Each getter and setter reopens the "ld_config" file from BaseApplication's instance, so callers
 * pass no Context but need that instance to exist. setObject and getObject go through the string
 * calls, so an object and a plain string under one key overwrite each other.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.briterel.heshanghui.base.BaseApplication;
import com.google.gson.Gson;

/**
 * The app's settings in one SharedPreferences file. Objects are kept as Gson JSON text.
 */
public class LD_PreferencesUtil {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        // Android caches the instance per file name, so calling this on each access doesn't
        // re-read the file.
        return BaseApplication.getInstance().getSharedPreferences("ld_config", Context.MODE_PRIVATE);
    }

    public static String getStringData(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void saveStringData(String key, String value) {
        // apply returns before the disk write finishes; a read right after still sees the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveBooleanData(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * getInt throws ClassCastException if the key holds a non-int value, so each key must keep one
     * type.
     */
    public static int getIntData(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveIntData(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLongData(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void saveLongData(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static float getFloatData(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void saveFloatData(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static void removeData(String key) {
        sp().edit().remove(key).apply();
    }

    public static void setObject(String key, Object obj) {
        // Storing null is the same as removing the key, so getObject then returns null.
        saveStringData(key, obj == null ? null : GSON.toJson(obj));
    }

    /**
     * Null when nothing is stored under the key or the stored text no longer parses.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = getStringData(key, null);
        if (json == null) return null;
        try {
            // Gson builds a fresh cls instance, so changes to it aren't stored until setObject is
            // called again.
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
