package com.xuexiang.myring.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.news.NewsFragment;

/**
 * The main screen: the bottom tabs of home, wallpapers, video, tasks and me.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * The page of each tab, in the order of the bottom menu.
     */
    private static final Class<?>[] PAGES = {NewsFragment.class, null, null, null, null};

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
        if (mFragments[index] == null && PAGES[index] != null) {
            try {
                mFragments[index] = (Fragment) PAGES[index].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transaction.add(R.id.main_container, mFragments[index]);
        } else if (mFragments[index] != null) {
            transaction.show(mFragments[index]);
        }
        transaction.commitNow();
    }
}
