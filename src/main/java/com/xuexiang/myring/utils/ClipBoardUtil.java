/*
 * Returns the text of the clipboard's first item, or an empty string when there is no clipboard
 * service, no clip, no item, or an item without text.
 */
package com.xuexiang.myring.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the clipboard's text.
 */
public final class ClipBoardUtil {

    /**
     * The clipboard's text, or "" when it holds none.
     */
    public static String paste(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
