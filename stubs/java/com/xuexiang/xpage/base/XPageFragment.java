// Stand-in for XPage's XPageFragment: inflates the page, binds its views and pages back through its activity.
package com.xuexiang.xpage.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class XPageFragment extends Fragment {

    private View mRootView;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // A page in another page's pager keeps that page behind it.
        if (mRootView.getBackground() == null && getParentFragment() == null) {
            mRootView.setBackgroundColor(Color.WHITE);
        }
        mRootView.setClickable(true);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initPage();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected void initPage() {
        initViews();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    public View getRootView() {
        return mRootView;
    }

    public String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }

    public Context getAttachContext() {
        return getActivity();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, Bundle bundle) {
        return ((XPageActivity) getActivity()).openPage(clazz, bundle);
    }

    public void popToBack() {
        if (getActivity() instanceof XPageActivity) {
            ((XPageActivity) getActivity()).popPage();
        }
    }
}
