/*
 * Reads the device contacts and sets a ringtone for a single contact through Android's contacts
 * provider. getPhone queries each contact row for its display name, custom ringtone value and _ID,
 * logs it and wraps it in a PhoneDto. update registers an audio file with the media store as a
 * ringtone. It then writes the returned content URI into the custom_ringtone column of the contact
 * with the matching _ID and shows a success or failure toast. Both methods use the Context given
 * at construction.
 */
package com.xuexiang.myring.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

import com.music.player.lib.util.Logger;
import com.xuexiang.myring.bean.PhoneDto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    /**
     * NAME and RING are column names read and written through the contacts URI below.
     */
    public static final String NAME = "display_name";
    public static final String RING = "custom_ringtone";
    public static final String NUM = "data1";
    private Context context;
    /**
     * The query and the update both target the contacts table, so the ids used here are contact
     * _ID values.
     */
    private Uri phoneUri = ContactsContract.Contacts.CONTENT_URI;
    public static final String _ID = ContactsContract.Contacts._ID;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<PhoneDto> getPhone() {
        List<PhoneDto> phoneList = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(phoneUri, // 查询通讯录联系人的URI
                new String[]{
                        // 查询的字段
                        NAME, RING, _ID

                }, null, null, null);
        // No selection or sort order is given, so every row the provider returns is read; RING can
        // be null for a contact with no custom ringtone.
        while (cursor.moveToNext()) {
            Logger.e("XHttp",
                    cursor.getString(cursor.getColumnIndex(_ID))
                            + cursor.getString(cursor.getColumnIndex(NAME))
                            + cursor.getString(cursor.getColumnIndex(RING))
            );
            // PhoneDto takes the name, the ringtone and the id, in that order.
            phoneList.add(new PhoneDto(cursor.getString(cursor
                    .getColumnIndex(NAME)), cursor.getString(cursor
                    .getColumnIndex(RING)), cursor.getString(cursor
                    .getColumnIndex(_ID))));
        }
        // The cursor can be closed before returning because the list holds only strings read from
        // it.
        cursor.close();
        return phoneList;
    }

    /**
     * Answers whether the contact got the ringtone.
     */
    public boolean update(String path, String contactId) {
        // Only the contact whose _ID is this id is updated.
        String[] condition = new String[]{contactId};
        File file = new File(path);
        // A null URI from this call means the file was not registered, and the contact is left
        // untouched.
        Uri newUri = SettingUtils.addToMediaStore(context, RingtoneManager.TYPE_RINGTONE, path, file.getName());

        ContentValues values = new ContentValues();
        // The contact is updated, and the user told so, only when insert returned a content URI.
        // That URI string is what custom_ringtone stores.
        if (newUri != null) {
            values.put(RING, newUri.toString()); // 通讯录中响铃的值
            // 修改系统库里的 通讯录的值
            this.context.getApplicationContext().getContentResolver().update(phoneUri, values, _ID + "=?", condition);
            XToastUtils.success("设置来电铃声成功!");
            return true;
        } else {
            XToastUtils.error("设置来电铃声失败");
            return false;
        }
    }

}
