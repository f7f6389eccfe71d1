package com.xuexiang.myring.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * The saved user id and the ring last tapped, and setting a ring as the phone's default.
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

    /**
     * Makes the audio file the phone's default ring of the type (RingtoneManager.TYPE_RINGTONE or
     * TYPE_ALARM): registers it in the media store and points the system setting at it. Answers
     * whether it worked.
     */
    public static boolean setRing(Context context, int type, String path, String title) {
        Uri ringUri = addToMediaStore(context, type, path, title);
        if (ringUri == null) {
            return false;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, ringUri);
        return true;
    }

    /**
     * Registers the audio file in the media store as a ring of the type; answers its uri, or null
     * when that failed.
     */
    public static Uri addToMediaStore(Context context, int type, String path, String title) {
        File file = new File(path);
        boolean alarm = type == RingtoneManager.TYPE_ALARM;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, !alarm);
        values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            String mimeType = URLConnection.guessContentTypeFromStream(in);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType != null ? mimeType : "audio/mpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The media store keeps its own copy, in the shared Ringtones or Alarms folder.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, alarm ? Environment.DIRECTORY_ALARMS : Environment.DIRECTORY_RINGTONES);
                Uri ringUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = resolver.openOutputStream(ringUri)) {
                    Files.copy(file.toPath(), out);
                }
                return ringUri;
            }
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            // An older row of the same file is replaced, so setting it again adds no row.
            resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            return resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }
}
