package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.task.MoreTaskDetailFragment;

/**
 * Hosts MoreTaskDetailFragment and passes this Intent's extras through as its arguments, so the
 * page gets the task JSON under "more".
 */
public class MoreTaskDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(MoreTaskDetailFragment.class, getIntent().getExtras());
    }
}
