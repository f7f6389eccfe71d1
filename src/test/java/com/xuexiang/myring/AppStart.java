/*
 * Boots the app under Robolectric through Phone and prints the splash screen's texts. It then
 * waits up to 20 s for MainActivity and lets it run 3 s more. Finally it prints the signed-in
 * user's id, the asrSwitch value and the main screen's texts.
 */
package com.xuexiang.myring;

import android.app.Activity;

import com.xuexiang.myring.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): the stand-in server, then the launcher's SplashActivity through to MainActivity,
 * printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Phone phone = new Phone();
        Activity splash = phone.launch();
        print(splash);
        MainActivity main = phone.waitFor(MainActivity.class, 20000);
        // Without MainActivity, the latest toast is printed before the test fails, so a start
        // stopped by an error message shows that message.
        if (main == null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            throw new AssertionError("MainActivity was not reached");
        }
        phone.runFor(3000);
        System.out.println("user: " + MyApp.userBean.getUserId() + ", asrSwitch: " + MyApp.userBean.getAsrSwitch());
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Phone.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
