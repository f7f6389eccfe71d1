package com.xuexiang.myring.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.event.HomeViewEvent;
import com.xuexiang.myring.event.MusicSuspendEvent;
import com.xuexiang.myring.fragment.me.MeFragment;
import com.xuexiang.myring.fragment.news.NewsFragment;
import com.xuexiang.myring.fragment.task.TaskFragment;
import com.xuexiang.myring.fragment.trending.TrendingFragment;
import com.xuexiang.myring.fragment.video.VideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the bottom tabs of home, wallpapers, video, tasks and me.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * The page of each tab, in the order of the bottom menu.
     */
    private static final Class<?>[] PAGES = {NewsFragment.class, TrendingFragment.class, VideoFragment.class, TaskFragment.class, MeFragment.class};

    private final Fragment[] mFragments = new Fragment[PAGES.length];
    private BottomNavigationView mNavigation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigation = findViewById(R.id.bottom_navigation);
        mNavigation.setOnNavigationItemSelectedListener(this);
        switchPage(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A page asks for another tab, e.g. a task sends the user to the home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeViewEvent(HomeViewEvent event) {
        showTab(event.getIndex());
    }

    /**
     * A page could not show the floating player for lack of the overlay permission: asks for it on
     * the system's screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSuspendEvent(MusicSuspendEvent event) {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switchPage(item.getOrder());
        return true;
    }

    /**
     * Selects the tab, which shows its page.
     */
    public void showTab(int index) {
        mNavigation.setSelectedItemId(mNavigation.getMenu().getItem(index).getItemId());
    }

    /**
     * Shows the page of the tab, making it on its first visit.
     */
    private void switchPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (mFragments[index] == null) {
            try {
                mFragments[index] = (Fragment) PAGES[index].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transaction.add(R.id.main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitNow();
    }
}
