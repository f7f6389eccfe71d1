// Stand-in for XPage's XPageActivity: shows pages (fragments) over the activity's content, with a back stack.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public class XPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
    }

    protected int getLayoutId() {
        return -1;
    }

    /**
     * Opens the page over this activity's content; a page opened over another one goes on the back stack.
     */
    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, Bundle bundle) {
        try {
            T fragment = clazz.newInstance();
            fragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager();
            Fragment below = null;
            for (Fragment page : manager.getFragments()) {
                below = page instanceof XPageFragment && page.isVisible() ? page : below;
            }
            if (below == null) {
                manager.beginTransaction().add(android.R.id.content, fragment, clazz.getName()).commitNow();
            } else {
                // The covered page pauses, and resumes when the new one is closed.
                manager.beginTransaction().add(android.R.id.content, fragment, clazz.getName())
                        .setMaxLifecycle(below, Lifecycle.State.STARTED)
                        .addToBackStack(clazz.getName()).commit();
            }
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the top page, or the activity when no page is left to go back to.
     */
    public void popPage() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (top instanceof XPageFragment && ((XPageFragment) top).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
