/*
 * Stores and reads single values in one named private preferences file. The typed
 * SharedPreferences call is chosen from the runtime class of the value being saved or of the
 * default being read.
 */
package com.pritafen.finance.utils.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型读写一个 SharedPreferences 文件
 */
public class SharedPreferencesUtil {

    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 按 value 的类型保存（String、Integer、Boolean、Float、Long，其他类型存为 toString）
     */
    public void saveSPValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and every type not listed above land here. A null value goes through
            // putString with null, which the Editor treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 按 defaultValue 的类型读取，没有保存过时返回 defaultValue
     */
    public Object getSPValue(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Reads must use the type that was saved. A value saved as Integer 5 and read with default
        // 5L makes getLong throw ClassCastException. A Double is saved as its text, so it must be
        // read with a String default. A null default also falls through to getString.
        return sp.getString(key, (String) defaultValue);
    }
}
