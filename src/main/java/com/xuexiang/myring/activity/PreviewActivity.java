/*
 * Hosts PreviewFragment as its only page, handing on the launching intent's extras as the
 * fragment's arguments, and lets a slide gesture close the screen.
 */
package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.preview.PreviewFragment;

public class PreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(PreviewFragment.class, getIntent().getExtras());
    }
    @Override
    protected boolean isSupportSlideBack() {
        return true;
    }
}
