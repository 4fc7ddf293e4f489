/*
 * Stores and reads single preference values in private SharedPreferences files. The runtime class
 * of the value, or of the default on reads, picks the matching typed setter or getter. The
 * two-argument forms use the default file, and clear and remove touch only that default file, not
 * files written through the ToFile variant.
 */
package com.bl.blcj.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc SharedPreferences-helper
 */
public class PrefsHelper {

    /**
     * 默认SharedPreferences文件
     */
    private static String PREF_NAME = "BLCJ";

    /**
     * 保存
     */
    public static void putValue(Context context, String key, Object value) {
        putValueToFile(context, PREF_NAME, key, value);
    }


    /**
     * 保存到指定文件
     */
    public static void putValueToFile(Context context, String fileName, String key, Object value) {
        // The setter is chosen by simple class name: putValue(ctx, key, 1) autoboxes to Integer
        // and calls putInt. A null value throws here, and a type outside the five listed, such as
        // Double, writes nothing.
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // apply updates memory at once and writes to disk in the background, so a read that
        // follows in the same process already sees the value.
        editor.apply();
    }

    /**
     * 获取保存的数据
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        return getValueFromFile(context, PREF_NAME, key, defaultObject);
    }

    /**
     * 获取保存的数据
     */
    public static Object getValueFromFile(Context context, String fileName, String key, Object defaultObject) {
        // The default's class picks the getter, so callers must pass a default of the stored type.
        // Reading an Integer key with a String default throws ClassCastException, and unsupported
        // default types return null.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sharedPref.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sharedPref.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPref.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPref.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPref.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 清除保存的数据
     */
    public static void clear(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        editor.commit();
    }

    /**
     * 清除指定数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.commit();
    }

}
