/*
 * Connects a SearchFragment's view fields to the views in its inflated layout, sets up click
 * handling, and removes both again on unbind. The constructor looks up each required view by id in
 * the source view and assigns it to a target field. For three views (search_tv, title_layout_back
 * and detele_his_iv) it also installs a DebouncingOnClickListener that forwards to target.OnClick,
 * so that single method must tell the three views apart by id. Those three views are kept in
 * fields so that unbind can detach their listeners, and unbind may run only once.
 */
package com.xuexiang.myring.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzt.flowviews.view.FlowView;
import com.xuexiang.myring.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchFragment target;

  /**
   * These three view fields exist only so that unbind can clear the listeners set in the
   * constructor.
   */
  private View view7f0903a6;

  private View view7f090433;

  private View view7f090141;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.labelFv = Utils.findRequiredViewAsType(source, R.id.search_fv, "field 'labelFv'", FlowView.class);
    target.mHistorylayout = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'mHistorylayout'", RelativeLayout.class);
    target.mRecyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'mRecyclerHot'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mHisLayout = Utils.findRequiredViewAsType(source, R.id.his_lv, "field 'mHisLayout'", LinearLayout.class);
    // The view is looked up once and used both for the mSearchTv field and for the listener.
    // findRequiredView throws if the id is missing, and the quoted text names what needed it.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'OnClick'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    view7f0903a6 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards the view to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'recyclerView'", RecyclerView.class);
    target.result_layout = Utils.findRequiredView(source, R.id.result_layout, "field 'result_layout'");
    target.result_number_tv = Utils.findRequiredViewAsType(source, R.id.result_number_tv, "field 'result_number_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    view7f090433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detele_his_iv, "method 'OnClick'");
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails loudly instead of running on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment stops referencing views that belong to a destroyed
    // layout.
    target.labelFv = null;
    target.mHistorylayout = null;
    target.mRecyclerHot = null;
    target.mSearchEt = null;
    target.mHisLayout = null;
    target.mSearchTv = null;
    target.recyclerView = null;
    target.result_layout = null;
    target.result_number_tv = null;

    // The listeners capture target, so they are detached before the view references are dropped.
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f090433.setOnClickListener(null);
    view7f090433 = null;
    view7f090141.setOnClickListener(null);
    view7f090141 = null;
  }
}
