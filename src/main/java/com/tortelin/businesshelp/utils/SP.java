/*
 * Wraps SharedPreferences with typed put and get that dispatch on the value's runtime type,
 * storing everything except Boolean as a string. Every call reopens the preferences under the
 * current FILE_NAME, so changing that field redirects all later reads and writes.
 */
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
     * Stores value by its type: String and Boolean keep their type; any other object is stored as
     * its toString().
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers become text: put(context, "n", 5) stores "5", and a later get with a default
            // of 0 returns the String "5". A null value throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * Reads key with the getter that matches defaultValue's type and returns defaultValue when the
     * key is absent. Example: get(context, "db_status", false) returns a Boolean.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A default that is neither String nor Boolean falls through to getString, so the result
        // is always a String or a Boolean; a null default throws NullPointerException.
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
