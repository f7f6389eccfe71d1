/*
 * Base page: initPage sets up the title bar, then the views, then the listeners, in that order, so
 * listeners attach to views that are already set up. It also opens other pages, with or without
 * one string argument, and makes progress loaders for requests.
 */
package com.xuexiang.myring.core;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.utils.TitleUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Base of the app's pages.
 */
public abstract class BaseFragment extends XPageFragment {

    @Override
    protected void initPage() {
        initTitle();
        initViews();
        initListeners();
    }

    /**
     * Adds a title bar showing the page's title, whose back arrow pops this page; a subclass
     * returns null to have none.
     */
    protected TitleBar initTitle() {
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Opens the page over the current one.
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz) {
        return openPage(clazz, null);
    }

    /**
     * The value is stored as its String.valueOf text under key, so the opened page reads it with
     * getString; a null value becomes the text "null".
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, String key, Object value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, String.valueOf(value));
        return openPage(clazz, bundle);
    }

    /**
     * Each call makes a new dialog loader on the current context.
     */
    public IProgressLoader getProgressLoader() {
        return new ProgressDialogLoader(getContext());
    }
}
