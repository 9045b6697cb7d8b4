package com.tortelin.businesshelp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences in the file named by FILE_NAME. The name is a shared static field read on every
 * call, so callers set it right before use (SPUserInfo sets "UserInfo", App sets "db").
 */
public class SP {
    /**
     * 保存在手机里面的文件名
     */
    public static String FILE_NAME = "share_data";

    private SP() {
    }

    /**
     * Stores value by its type: String, Integer, Boolean, Float and Long keep their type; any other
     * object is stored as its toString(), and null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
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
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the getter that matches defaultValue's type and returns defaultValue when the
     * key is absent. Example: get(context, "db_status", false) returns a Boolean. A null default
     * returns whatever is stored, or null.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue == null) {
            return sp.getAll().get(key);
        }
        return sp.getString(key, defaultValue.toString());
    }

    /**
     * 清除FILE_NAME文件中的所有数据
     */
    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
