/*
 * Hosts RelationFragment as its only page, handing on the launching intent's extras as the
 * fragment's arguments, with slide-back turned off so only explicit navigation closes it.
 */
package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.me.RelationFragment;

public class RelationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(RelationFragment.class, getIntent().getExtras());
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
