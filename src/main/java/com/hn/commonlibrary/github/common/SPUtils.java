package com.hn.commonlibrary.github.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences values whose type follows the default or the value given (String, Integer,
 * Boolean, Float or Long). getSp(context, name, def) reads the key name from the file name;
 * setSP(context, name, key, value) writes key into the file name.
 */
public class SPUtils {

    public static Object getSp(Context context, String name, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(name, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(name, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(name, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(name, (Long) defValue);
        }
        return sp.getString(name, defValue == null ? null : defValue.toString());
    }

    public static void setSP(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
