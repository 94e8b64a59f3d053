/*
 * Static put and get helpers over one private SharedPreferences file. Each call opens the file by
 * its name, msaid_preferences.
 */
package com.jallania.activity_393;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 同一个 SharedPreferences 文件的读写
 */
public class PreferencesUtils {
    private static final String NAME = "msaid_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but it updates the in-memory values at once. A get
     * right after a put therefore sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }
}
