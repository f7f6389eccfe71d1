package com.xuexiang.myring.activity;

import com.xuexiang.myring.core.BaseActivity;

/**
 * The more-task detail; MoreTaskAdapter starts it with the task as JSON under "more". Its page
 * joins with the more-task detail.
 */
public class MoreTaskDetailActivity extends BaseActivity {
}
