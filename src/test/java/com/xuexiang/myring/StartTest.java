/*
 * Robolectric tests of app start-up on a simulated Phone against the RingServer. They check that a
 * first launch activates a user and reaches MainActivity, and that a relaunch after the in-memory
 * user is cleared passes the splash again and keeps the stored id. They also check that an
 * activation answered late still ends on main, and that each splash ad platform reaches main.
 * tearDown puts back the server switches the tests change, so each test starts from the same
 * configuration.
 */
package com.xuexiang.myring;

import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.activity.SplashActivity;
import com.xuexiang.myring.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        RingServer.setAsrSwitch(0);
        // The splash-ad test moves place 1 through platforms 0 to 2, so place 1 goes back to
        // platform 0 here.
        RingServer.setAdPlatform(1, 0);
    }

    @Test
    public void firstStartActivatesAndSecondStartKeepsTheUser() {
        Phone phone = new Phone();
        phone.launch();
        assertNotNull(phone.waitFor(MainActivity.class, 20000));
        // The id saved in settings must equal the in-memory user's id, so activation both stored
        // and loaded the same user.
        String userId = SettingUtils.getUerID(RuntimeEnvironment.getApplication());
        assertFalse(userId.isEmpty());
        assertEquals(userId, MyApp.userBean.getUserId() + "");

        // Clearing the cached user makes the relaunch load the user again, and the id must still
        // equal the first one.
        MyApp.userBean = null;
        phone.launch();
        assertTrue(phone.top() instanceof SplashActivity);
        assertNotNull(phone.waitFor(MainActivity.class, 20000));
        assertEquals(userId, MyApp.userBean.getUserId() + "");
    }

    @Test
    public void activationAnsweredAfterTheSplashTimeStillGoesOnToMain() throws Exception {
        Phone phone = new Phone();
        // The app's one I/O thread is busy until the splash time is over.
        CountDownLatch busy = phone.holdAnswers();
        try {
            phone.launch();
            phone.runFor(1500);
            // With answers held past the 1.5 s splash time, the start shows the network-failure
            // toast. The latch is released in finally so the held answer goes through even if the
            // assertion fails.
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        } finally {
            busy.countDown();
        }
        assertNotNull(phone.waitFor(MainActivity.class, 20000));
    }

    @Test
    public void splashAdOfEachPlatformGoesOnToMain() {
        RingServer.setAsrSwitch(1);
        // Each platform gets a fresh Phone and a cleared user, so each pass goes through
        // activation and the splash ad again.
        for (int platform = 0; platform <= 2; platform++) {
            RingServer.setAdPlatform(1, platform);
            MyApp.userBean = null;
            Phone phone = new Phone();
            phone.launch();
            assertNotNull("platform " + platform, phone.waitFor(MainActivity.class, 20000));
            assertEquals(1, MyApp.userBean.getAsrSwitch());
        }
    }
}
