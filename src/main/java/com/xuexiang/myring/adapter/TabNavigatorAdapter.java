/*
 * Builds the MagicIndicator tab strip for a ViewPager from a list of ring categories. Each
 * category gets a text title in gray, white when selected. A rounded filled indicator sits behind
 * the selected title. Tapping a title moves the pager to the same index, so the list order must
 * match the pager's page order.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.HomeBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<HomeBean.RingClassifyListBean> mtabs;
    private ViewPager viewPager;
    private float lineHeight;

    public TabNavigatorAdapter(List<HomeBean.RingClassifyListBean> tabs, ViewPager viewPager, float lineHeight) {
        mtabs = tabs;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the strip shows no titles and getTitleView is not
        // reached with that list.
        return mtabs == null ? 0 : mtabs.size();
    }


    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // The title text comes from the category at index i, and the strip uses one title per list
        // entry.
        simplePagerTitleView.setText(mtabs.get(i).getTitle());
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.colorGray));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        simplePagerTitleView.setTextSize(15);
        // i is captured as final, so each title switches the pager to its own page rather than the
        // last index built.
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(i));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        indicator.setRoundRadius(45);
        // The fill uses the accent color, while selected titles turn white, so the selected tab
        // reads as white text on the accent pill.
        indicator.setFillColor(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }
}
