package com.xuexiang.myring.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved user id and the ring last tapped.
 */
public final class SettingUtils {

    private static final String PREFS = "setting";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getUerID(Context context) {
        return get(context, "userId");
    }

    public static void saveUserID(Context context, String userId) {
        save(context, "userId", userId);
    }

    public static String getMuSicID(Context context) {
        return get(context, "musicId");
    }

    public static void saveMuSicID(Context context, String musicId) {
        save(context, "musicId", musicId);
    }

    public static String getMuSicType(Context context) {
        return get(context, "musicType");
    }

    public static void saveMuSicType(Context context, String musicType) {
        save(context, "musicType", musicType);
    }

    public static String getMuSicTitle(Context context) {
        return get(context, "musicTitle");
    }

    public static void saveMuSicTitle(Context context, String musicTitle) {
        save(context, "musicTitle", musicTitle);
    }

    public static String getMuSicTitle_ID(Context context) {
        return get(context, "musicTitleId");
    }

    public static void saveMuSicTitle_ID(Context context, String musicTitleId) {
        save(context, "musicTitleId", musicTitleId);
    }
}
