package com.xuexiang.myring.core;

import android.os.Bundle;

import com.xuexiang.xpage.base.XPageActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities: binds the views of the activity's own layout and hosts pages.
 */
public class BaseActivity extends XPageActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Whether the page can be closed by sliding it to the right.
     */
    protected boolean isSupportSlideBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }
}
