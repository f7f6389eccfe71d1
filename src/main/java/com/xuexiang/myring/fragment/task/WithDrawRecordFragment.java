/*
 * Shows a user's withdrawal records as a paged list with pull-to-refresh and load-more. initViews
 * makes the presenter, requests the current page through index, then sets up the adapter and both
 * listeners. index sends userId and pageNo to the presenter, and the answers come back through
 * newDatas or showLoadFailMsg. The state these methods share is pageNo, isNextPage, isRefresh and
 * the accumulated listBeans. newDatas merges each page into listBeans and hands the whole list to
 * the adapter.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.WithDrawRecordAdapter;
import com.xuexiang.myring.bean.WithDrawRecordBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.mvp.home.present.WithDrawRecordPresentImpl;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class WithDrawRecordFragment extends BaseFragment   implements BaseView<WithDrawRecordBean> {
   @BindView(R.id.accumulated_withdrawal_amount)
   TextView mAccumulatedAmount;
   @BindView(R.id.no_data_layout)
   LinearLayout mNoData;
    @BindView(R.id.with_draw_record_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
  WithDrawRecordAdapter  withDrawRecordAdapter;
  /**
   * pageNo starts at 1. isNextPage is 1 while the last response reported another page and 0 when
   * it reported none.
   */
  int  pageNo=1;
    private int isNextPage=1;
    /**
     * Receives this fragment as its BaseView, so responses arrive through newDatas and the
     * progress and failure callbacks below.
     */
    WithDrawRecordPresentImpl  withDrawRecordPresent;
    /**
     * True when the pending request came from a pull-to-refresh, which tells newDatas to replace
     * rows. It is false for the first load and for load-more, which append.
     */
    private boolean isRefresh;
   WithDrawRecordBean bean;
    /**
     * Rows from every page loaded so far, in request order. This same list is passed to the
     * adapter each time.
     */
    List<WithDrawRecordBean.WithdRawRecordListBean> listBeans=new ArrayList<>();
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
      mTitle.setText("提现记录");
          withDrawRecordPresent=new WithDrawRecordPresentImpl(this,getActivity());
        index();
      withDrawRecordAdapter=new WithDrawRecordAdapter(getActivity());
      LinearLayoutManager manager = new LinearLayoutManager(getActivity());
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.setAdapter(withDrawRecordAdapter);
      smartRefreshLayout.setEnableHeaderTranslationContent(false);
      smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout refreshLayout) {
            // Refresh starts again at page 1. isRefresh makes newDatas clear the old rows before
            // adding the new ones.
            pageNo=1;
            isRefresh=true;
              index();
              // The refresh header is closed right away, without waiting for the response.
              refreshLayout.finishRefresh();
          }
      });
      smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshLayout) {
              // Example: if the last response reported isNextPage 1 and pageNo is 2, page 3 is
              // requested. If it reported 0, no request is sent and the footer shows that there is
              // no more data.
              if (isNextPage==1){
                  pageNo++;
                  isRefresh=false;
                  index();
              }else {
                  refreshLayout.finishLoadMoreWithNoMoreData();
              }


          }
      });
    }

    private void index() {
        // Without a logged-in user bean no request is sent, so no callback follows.
        if (MyApp.userBean==null)return;
        Map<String,Object >map=new HashMap<>();
        // The user id is read from SettingUtils, not from MyApp.userBean.
        map.put("userId", SettingUtils.getUerID(getAttachContext()));
        map.put("pageNo",pageNo);
        withDrawRecordPresent.getWithDrawRecord(ParamUtil.getParam(map));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_with_draw_record;
    }

    @Override
    public void newDatas(WithDrawRecordBean bean) {
        this.bean=bean;
        // An empty first page (or refresh) hides the list and shows the no-data view. An empty
        // further page keeps the rows already shown.
        if (bean.getWithdrawRecordList().size()>0 || (!isRefresh && listBeans.size()>0)) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            // Example: after three pages of 10 rows, a refresh returning 10 rows leaves 10 rows,
            // not 40.
            if (isRefresh){
                listBeans.clear();
            }
            listBeans.addAll(bean.getWithdrawRecordList());
        }else {
            smartRefreshLayout.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
        // Stored for the next load-more, which checks it before asking for another page.
        isNextPage=bean.getIsNextPage();
        if (bean.getIsNextPage()==0){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
        // The full accumulated list is passed to the adapter even when the no-data view is shown.
        withDrawRecordAdapter.loadData(listBeans);
    }

    @OnClick({R.id.title_layout_back})
    void OnClick(View  view){
        if (view.getId()==R.id.title_layout_back){
            popToBack();
        }
    }

    /**
     * Progress callbacks from the presenter are ignored here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // The failed page is asked for again by the next load-more.
        if (pageNo>1){
            // Example: if loading page 3 fails, pageNo goes back to 2, so the next pull asks for
            // page 3 again. pageNo never drops below 1.
            pageNo--;
        }
        // false marks the load-more as failed, not finished, so the footer can be pulled again.
        smartRefreshLayout.finishLoadMore(false);
    }
}
