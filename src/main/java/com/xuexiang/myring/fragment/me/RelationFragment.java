/*
 * Contact screen that fills in the customer-service QQ and business-contact text from the fragment
 * arguments, and handles its own back button and QQ link. The caller must pass arguments with a qq
 * string and a business value; with no arguments, initViews fails on the null Bundle.
 */
package com.xuexiang.myring.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.utils.CodeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class RelationFragment extends BaseFragment {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.business_tv)
    TextView business_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void initViews() {
        Bundle data = getArguments();
        mTitle.setText("联系我们");
        one_tv.setText("联系客服： QQ "+data.getString("qq"));
        // data.get returns the raw object, so a missing business key shows as the text null.
        business_tv.setText("商务合作 ："+data.get("business"));
    }

    @Override
    protected TitleBar initTitle() {
        // No TitleBar is built; the layout's own title text and the back view handled in OnClick
        // take its place.
        return null;
    }

    @OnClick({R.id.title_layout_back,R.id.clear_cache_tv})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.clear_cache_tv:
                // opens a QQ chat with customer service
                CodeUtil.jumpToQQ(getActivity(),getArguments().getString("qq"));
                break;
        }
    }

}
