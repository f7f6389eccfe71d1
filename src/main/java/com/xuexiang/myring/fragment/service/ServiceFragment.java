/*
 * A page with no transition animation whose layout id is 0 and whose view setup does nothing.
 */
package com.xuexiang.myring.fragment.service;

import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(anim = CoreAnim.none)
public class ServiceFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }
}
