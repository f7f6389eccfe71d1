/*
 * Hosts TabFragment as its only page, handing it the extras of the starting intent, and lets the
 * user close the screen by sliding back.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.trending.TabFragment;

/**
 * 标签
 */

public class TabActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.openPage(TabFragment.class, getIntent().getExtras());
    }
    @Override
    protected boolean isSupportSlideBack() {
        return true;
    }

}
