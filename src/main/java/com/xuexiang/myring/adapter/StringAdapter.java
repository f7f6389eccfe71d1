/*
 * Feeds a fragment pager one TabFragment2 page per tag string, and the same string is used as that
 * page's title. Every page gets the constructor's isRefresh value and the fixed argument "no".
 */
package com.xuexiang.myring.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xuexiang.myring.fragment.trending.TabFragment2;

import java.util.List;

/**
 * @Explain : 列表
 */

public class StringAdapter extends FragmentPagerAdapter {
    private List<String> tags;
    private String isRefresh;//是否是刷新


    public StringAdapter(FragmentManager fm, List<String> tags, String isRefresh) {
        super(fm);
        this.tags = tags;
        this.isRefresh = isRefresh;
    }

    @Override
    public Fragment getItem(int position) {
        // The page is built from the tag at this index, so the order of the tags list sets the
        // page order.
        return TabFragment2.newInstance(tags.get(position), isRefresh, "no");
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tags.get(position);
    }


}
