package com.xuexiang.myring;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ringserver.RingServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the me tab and the pages opened from it: taps, typing, toasts, pull-down.
 */
class MePages {

    final Phone phone = new Phone();
    MainActivity main;

    /** From the launcher to the me tab with its profile loaded. */
    MePages openMe() {
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        main.findViewById(R.id.nav_me).performClick();
        assertTrue(phone.runUntil(() -> ((TextView) main.findViewById(R.id.me_name_tv)).length() > 0, 10000));
        return this;
    }

    static int userId() {
        return Integer.parseInt(SettingUtils.getUerID(RuntimeEnvironment.getApplication()));
    }

    /** The page on top of the activity on top (none while another screen, such as WeChat's answer, is on top). */
    Fragment page() {
        if (!(phone.top() instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity activity = (FragmentActivity) phone.top();
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                top = f;
            }
        }
        return top;
    }

    <T extends Fragment> T waitPage(Class<T> cls) {
        phone.runUntil(() -> cls.isInstance(page()), 10000);
        assertTrue("page " + cls.getSimpleName() + " but " + page(), cls.isInstance(page()));
        return cls.cast(page());
    }

    View view(int id) {
        return page().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    MePages type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    MePages tap(int id) {
        // Answers still on their way land first, as they would before a person's tap.
        phone.settle();
        view(id).performClick();
        phone.runFor(50);
        return this;
    }

    /** Taps and waits for the toast. */
    MePages tapToast(int id, String toast) {
        ShadowToast.reset();
        view(id).performClick();
        assertTrue("toast " + toast + " but " + ShadowToast.getTextOfLatestToast(),
                phone.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
        return this;
    }

    boolean waitText(int id, String text) {
        return phone.runUntil(() -> text.equals(text(id)), 10000);
    }

    /** Pulls the refresh layout down, once the answers on their way (such as onResume's) have landed. */
    void pull(int id) throws Exception {
        phone.settle();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(id))).onRefresh();
    }
}
