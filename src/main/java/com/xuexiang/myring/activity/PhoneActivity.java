package com.xuexiang.myring.activity;

import android.os.Bundle;

import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.fragment.phone.PhoneFragment;

/**
 * Hosts PhoneFragment with this Intent's extras (url, title and ringId of the ring).
 */
public class PhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(PhoneFragment.class, getIntent().getExtras());
    }
}
