/*
 * Connects NewsFragment's seven annotated view fields to views under the given root, and sends
 * clicks from seven views to the fragment's single OnClick method. home_play is both a field and a
 * click source, so it is found once, cast to its field type and given a listener. Each click view
 * is kept in its own field so that unbind can detach its listener. unbind clears the fields and
 * listeners and can run only once.
 */
package com.xuexiang.myring.fragment.news;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.xuexiang.myring.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * This field and the six below keep the click views so that unbind can remove their listeners.
   */
  private View homePlayView;

  private View tvActionView;

  private View songListLayoutView;

  private View recommendedDailyLayoutView;

  private View rankListLayoutView;

  private View homeYouLikeLayoutView;

  private View linearLayoutView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view with this id exists or it has the wrong type; the quoted text
    // names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mHomeRecycler = Utils.findRequiredViewAsType(source, R.id.home_song_list_recycler, "field 'mHomeRecycler'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.card_table, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_home_vp, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The message names both the field and the method, because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.home_play, "field 'home_play' and method 'OnClick'");
    // The cast fails with an error naming the field if the view is not an ImageButton.
    target.home_play = Utils.castView(view, R.id.home_play, "field 'home_play'", ImageButton.class);
    homePlayView = view;
    // Every listener passes the clicked view to OnClick, which picks an action by its id;
    // ButterKnife's debouncing listener also drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view and the ones below are bound only for clicks, so none of them sets a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'OnClick'");
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.song_list_layout, "method 'OnClick'");
    songListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommended_daily_layout, "method 'OnClick'");
    recommendedDailyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_list_layout, "method 'OnClick'");
    rankListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_you_like_layout, "method 'OnClick'");
    homeYouLikeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout, "method 'OnClick'");
    linearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no views after unbinding.
    target.banner = null;
    target.mHomeRecycler = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.mSwipeRefreshLayout = null;
    target.home_play = null;

    // Each listener is removed before its reference is dropped, so no view keeps pointing at the
    // fragment.
    homePlayView.setOnClickListener(null);
    homePlayView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    songListLayoutView.setOnClickListener(null);
    songListLayoutView = null;
    recommendedDailyLayoutView.setOnClickListener(null);
    recommendedDailyLayoutView = null;
    rankListLayoutView.setOnClickListener(null);
    rankListLayoutView = null;
    homeYouLikeLayoutView.setOnClickListener(null);
    homeYouLikeLayoutView = null;
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
