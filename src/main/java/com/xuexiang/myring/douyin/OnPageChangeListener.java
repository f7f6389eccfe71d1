/*
 * Callback contract reporting the position and view of the newly selected page.
 */
package com.xuexiang.myring.douyin;

import android.view.View;

public interface OnPageChangeListener {
    void onPageSelected(int position,View view);
}
