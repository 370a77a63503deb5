/*
 * Static helpers that save and read typed values by key in a single private SharedPreferences file
 * named "PROJECT_NAME", which every method opens. Each write goes through an editor and commit(),
 * which saves synchronously before returning. Reads return a fixed default when a key is absent:
 * "" for strings, 0 for ints and longs, false for booleans. clearData removes one key, while
 * logoutUser wipes the whole file.
 */
package com.fensatec.cp_connect.session_handle;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    public SessionManager() {
    }

    public static void saveString(String key, String value, Context ctx) {

        SharedPreferences sp = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() blocks until the value is stored; its success result is ignored.
        editor.commit();
    }

    public static void saveInt(String key, int value, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBool(String key, Boolean value, Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static String getSaveString(String key, Context ctx) {

        SharedPreferences sp = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        // A missing key yields "", so callers cannot tell an absent value from a saved empty
        // string.
        return sp.getString(key, "");
    }


    public static Integer getSaveInt(String key, Context ctx) {

        SharedPreferences sp = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        // The stored int is boxed to Integer on return; a missing key gives 0.
        return sp.getInt(key, 0);
    }

    public static Boolean getSaveBool(String key, Context ctx) {

        SharedPreferences sp = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void saveLong(String id, Long value, Context context) {
        SharedPreferences storage = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putLong(id, value);
        editor.commit();
    }

    public static Long getSaveLong(String id, Context ctx) {
        SharedPreferences storage = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        return storage.getLong(id, 0);
    }

    /**
     * Removes only the named key; every other value in the file stays.
     */
    public static void clearData(String key, Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * clear() removes every key saved through this class, not just session values.
     */
    public static void logoutUser(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
