package com.xuexiang.myring;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xhttp2.XHttp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host's part of a phone under Robolectric: launches the app, lets time pass on the main looper while
 * the network answers, and starts each activity that the app asks for.
 */
public class Phone {

    private final List<Activity> activities = new ArrayList<>();

    /** The intents that went to other apps. */
    public final List<Intent> outside = new ArrayList<>();

    /** The windows of the app process before this one; an earlier test's late answers must not lay them out. */
    private static List<?> earlierWindows = new ArrayList<>();

    /** When the app's clock last moved, in real time. */
    private long lastStep = System.currentTimeMillis();

    public Phone() {
        for (Object window : new ArrayList<>(earlierWindows)) {
            try {
                ReflectionHelpers.callInstanceMethod(window, "doDie");
            } catch (RuntimeException e) {
                // Already gone with its process.
            }
        }
        earlierWindows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        RingServer.start();
        RingServer.reset();
        // A new app process: no user, no tap and no I/O thread set remembered from an earlier test in this JVM.
        MyApp.userBean = null;
        RxJavaPlugins.setIoSchedulerHandler(null);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic("com.xuexiang.xutil.common.ClickUtils", "sLastViewId", 0);
        setStatic("com.xuexiang.xaop.util.ClickUtils", "sLastViewId", 0);
        // Frames wait for the clock, which moves with real time, as on a phone.
        ShadowChoreographer.setPaused(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7b2d4186");
    }

    private static void setStatic(String cls, String name, Object value) {
        try {
            Field field = Class.forName(cls).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the launcher icon. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            activities.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the given time pass, in small steps of real and looper time. */
    public void runFor(long millis) {
        run(() -> false, millis);
    }

    /** Lets the answers on their way land: waits until no request is running, then a moment more. */
    public void settle() {
        runFor(100);
        runUntil(() -> XHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0, 10000);
        runFor(200);
    }

    /** The app's I/O runs on one thread, so its answers come back in the order it asked. */
    public void answersInOrder() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.single());
    }

    /** The app's I/O runs on one thread, which waits until the returned latch is counted down. */
    public CountDownLatch holdAnswers() {
        answersInOrder();
        CountDownLatch held = new CountDownLatch(1);
        Schedulers.single().scheduleDirect(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return held;
    }

    /** Lets time pass until the condition holds or the time is up; answers the condition. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // A loaded machine runs the app slower than a phone: the wait is stretched.
        return run(condition, timeoutMillis * 3);
    }

    private boolean run(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // The app's clock moves as much as real time did, also when a loaded machine is slow.
            long now = System.currentTimeMillis();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(10, now - lastStep)));
            lastStep = now;
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(next);
                } else {
                    // Another app's screen (system settings, WeChat, QQ): the phone would show it.
                    outside.add(next);
                }
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The activity on top: the last started one that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Runs until an activity of the class is on top. */
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMillis) {
        runUntil(() -> cls.isInstance(top()), timeoutMillis);
        return cls.isInstance(top()) ? cls.cast(top()) : null;
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The view in the latest dialog that shows the text, or null. */
    public static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Scrolls the list of 10 rows to its end while the server refuses the method with the code: the
     * failed page adds nothing. The next scroll to the end asks for that page again, which brings the
     * list to the count.
     */
    public void failedPageIsAskedForAgain(RecyclerView list, String method, int code, int count) {
        RingServer.refuse(method, code);
        list.scrollBy(0, 100000);
        runFor(300);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        RingServer.refuse(method, 0);
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == count, 10000));
    }

    /** Whether a progress loader (a page's "获取中") is still on screen. */
    public static boolean loaderShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
