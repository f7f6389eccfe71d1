package com.xuexiang.myring.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps small enough for a share's thumbnail.
 */
public final class BitmapUtil {

    /**
     * WeChat takes thumbnails of at most 32 KB.
     */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * Halves the bitmap until it encodes within WeChat's thumbnail limit.
     */
    public static Bitmap getImageThumbnail(Bitmap bitmap) {
        while (bitmap.getWidth() > 1 && encodedSize(bitmap) > MAX_THUMB_BYTES) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        return bitmap;
    }

    private static int encodedSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }
}
