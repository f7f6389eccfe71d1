/*
 * A Fragment that inflates the layout from setLayoutId, binds its views, and calls initData on the
 * first onResume after each view creation.
 */
package com.xuexiang.myring.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A pager page that loads its data once, when it is first shown.
 */
public abstract class BaseLazyFragment extends Fragment {

    private Unbinder mUnbinder;
    private boolean mLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Reset for each new view, so a fragment whose view was destroyed and made again loads
        // once more into the fresh views.
        mLoaded = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            // Set before loading, so later resumes of the same view skip initData.
            mLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view is gone.
        mUnbinder.unbind();
    }

    protected abstract int setLayoutId();

    protected abstract void initData();
}
