/*
 * Supplies one ContentFragment page per ring category to a ViewPager. Each page is titled with its
 * category title and created from that title, the category id and the shared refresh value. Every
 * page the base FragmentPagerAdapter creates or restores is recorded by position in a sparse array
 * of weak references. The entry is removed when the pager destroys that position, so the array
 * tracks the pages currently instantiated without keeping them alive.
 */
package com.xuexiang.myring.adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xuexiang.myring.bean.HomeBean;
import com.xuexiang.myring.fragment.news.content.ContentFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsAdapter extends FragmentPagerAdapter {
    private List<HomeBean.RingClassifyListBean> mRingClassifyList;
    private String isRefresh;
    /**
     * Weak references keep this map from holding a detached fragment in memory. The initial
     * capacity is the category count.
     */
    private SparseArrayCompat<WeakReference<Fragment>> fragments;

    public NewsAdapter(FragmentManager fm, List<HomeBean.RingClassifyListBean> mRingClassifyList, String isRefresh) {
        super(fm);
        this.mRingClassifyList = mRingClassifyList;
        this.isRefresh = isRefresh;
        fragments = new SparseArrayCompat<>(mRingClassifyList.size());
    }

    @Override
    public Fragment getItem(int position) {
        // The category id becomes a string by concatenation with "", e.g. 12 becomes "12".
        return ContentFragment.newInstance(mRingClassifyList.get(position).getTitle(), mRingClassifyList.get(position).getClaId()+"", isRefresh);
    }

    @Override
    public int getCount() {
        return mRingClassifyList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRingClassifyList.get(position).getTitle();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment already held by the manager instead of calling
        // getItem, so recording here covers both new and restored pages.
        Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment){
            fragments.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Forgets the tracked reference for this position; the base class detaches the page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

}
