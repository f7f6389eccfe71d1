package com.xuexiang.myring.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Jumps into other apps.
 */
public final class CodeUtil {

    private CodeUtil() {
    }

    /**
     * Opens a QQ chat with the number; without QQ on the phone it says so.
     */
    public static void jumpToQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            XToastUtils.toast("请先安装QQ");
            return;
        }
        context.startActivity(intent);
    }
}
