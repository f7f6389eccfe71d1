// Stand-in for XUtil's ActivityUtils: starts an activity with the given extras.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.xuexiang.xutil.XUtil;

import java.io.Serializable;
import java.util.Map;

public final class ActivityUtils {

    public static void startActivity(Class<? extends Activity> cls) {
        startActivity(cls, (Map<String, ?>) null);
    }

    public static void startActivity(Class<? extends Activity> cls, String key, Object value) {
        Bundle extras = new Bundle();
        putExtra(extras, key, value);
        start(cls, extras);
    }

    public static void startActivity(Class<? extends Activity> cls, Map<String, ?> params) {
        Bundle extras = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                putExtra(extras, entry.getKey(), entry.getValue());
            }
        }
        start(cls, extras);
    }

    private static void start(Class<? extends Activity> cls, Bundle extras) {
        Activity top = XUtil.getTopActivity();
        Context context = top != null ? top : XUtil.getContext();
        Intent intent = new Intent(context, cls).putExtras(extras);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void putExtra(Bundle extras, String key, Object value) {
        if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else if (value != null) {
            extras.putString(key, value.toString());
        }
    }
}
