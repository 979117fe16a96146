/*
 * Wraps one private SharedPreferences file, reached through MyApplication.context, with generic
 * put, get and remove plus typed getters for the login flag and the location keys. put keeps
 * Booleans as Booleans and turns everything else into a String, which is what the typed getters
 * cast to.
 */
package com.dalvivan.life.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvivan.life.MyApplication;

/**
 * 本地存储：登录状态、用户信息、定位与地区
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "life";

    /**
     * Looked up on each call; MyApplication.context must already be set when any method here runs.
     */
    private static SharedPreferences preferences() {
        return MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // Any non-Boolean value is stored in String form: Integer 3 is read back as "3", not 3.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value removes the key, since putString with null acts like remove.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background; reads through this class see the new value at
        // once.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        // getAll returns each value with the type it was saved as; a missing key yields the
        // default.
        Object value = preferences().getAll().get(key);
        return value == null ? defaultObject : value;
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static boolean isSave() {
        // Needs a Boolean under "issave", which put keeps for Boolean values; a String stored
        // there would fail the cast.
        return (boolean) get("issave", false);
    }

    public static String getLongitude() {
        // The location and region getters return "" when their key was never saved.
        return (String) get("longitude", "");
    }

    public static String getLatitude() {
        return (String) get("latitude", "");
    }

    public static String getProv() {
        return (String) get("prov", "");
    }

    public static String getCity() {
        return (String) get("city", "");
    }

    public static String getDist() {
        return (String) get("dist", "");
    }

    public static String getLaunch() {
        return (String) get("launch", "");
    }
}
