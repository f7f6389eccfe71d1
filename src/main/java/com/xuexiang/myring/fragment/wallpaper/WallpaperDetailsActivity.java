/*
 * Opens WallpaperDetailsFragment through openPage with the starting intent's extras, and enables
 * slide-back to close the screen.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;

/**
 * 壁纸
 */

public class WallpaperDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.openPage(WallpaperDetailsFragment.class, getIntent().getExtras());
    }
    @Override
    protected boolean isSupportSlideBack() {
        return true;
    }
}
