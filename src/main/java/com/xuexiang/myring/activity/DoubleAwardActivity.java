package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.DoubleAwardFragment;

/**
 * Hosts DoubleAwardFragment and passes this Intent's extras (gold_type, gold_codeId, json) through
 * as its arguments.
 */
public class DoubleAwardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(DoubleAwardFragment.class, getIntent().getExtras());
    }
}
