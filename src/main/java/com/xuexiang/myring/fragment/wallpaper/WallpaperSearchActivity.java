/*
 * Opens WallpaperSearchFragment with the starting intent's extras, and lets the user close the
 * screen by sliding back.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;

/**
 * 壁纸搜索
 */

public class WallpaperSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.openPage(WallpaperSearchFragment.class, getIntent().getExtras());
    }
    @Override
    protected boolean isSupportSlideBack() {
        return true;
    }
}
