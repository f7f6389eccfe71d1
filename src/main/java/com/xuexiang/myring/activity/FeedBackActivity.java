package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.me.FeedBackFragment;

/**
 * Hosts FeedBackFragment with this Intent's extras (the unread count "isRead").
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(FeedBackFragment.class, getIntent().getExtras());
    }
}
