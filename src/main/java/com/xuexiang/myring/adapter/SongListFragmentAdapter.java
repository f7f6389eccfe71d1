/*
 * Supplies one SongListDetaiFragment page per song list to a ViewPager. Each page is titled with
 * the list's title and created from that title, its id as a string and the shared refresh value.
 * The page count follows the list size.
 */
package com.xuexiang.myring.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xuexiang.myring.bean.SongListBean;
import com.xuexiang.myring.fragment.news.content.SongListDetaiFragment;

import java.util.List;

public class SongListFragmentAdapter extends FragmentPagerAdapter {
    private List<SongListBean.SongListListBean> mSongLists;
    private String isRefresh;

    public SongListFragmentAdapter(FragmentManager fm, List<SongListBean.SongListListBean> songLists, String isRefresh) {
        super(fm);
        this.mSongLists = songLists;
        this.isRefresh = isRefresh;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        // Pages already built are reused, so a changed title or id will not rebuild them.
        return SongListDetaiFragment.newInstance(mSongLists.get(position).getTitle(), mSongLists.get(position).getRingSongId()+"", isRefresh);
    }

    @Override
    public int getCount() {
        return mSongLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSongLists.get(position).getTitle();
    }
}
