// Stand-in for SettingsCompat: asks the system whether the app may draw over other apps.
package ezy.assist.compat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class SettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
