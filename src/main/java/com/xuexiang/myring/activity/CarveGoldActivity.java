/*
 * Shows CarveGoldFragment through openPage and passes it this Intent's extras, which may be null.
 */
package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.task.CarveGoldFragment;

/**
 * Hosts CarveGoldFragment.
 */
public class CarveGoldActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(CarveGoldFragment.class, getIntent().getExtras());
    }
}
