/*
 * Runs a wallpaper search screen with two panes that swap according to the text in the search box.
 * The list pane (recyclerView inside refreshLayout) shows the result of getWallSearch, which is
 * fetched when the screen opens and again when the search button is pressed. The grid pane
 * (mRecyclerView inside smartRefreshLayout) shows paged keyword results from
 * getGetWallpaperResult. Every edit that leaves text resets pageNo to 1 and requests again, while
 * an empty box brings back the list pane. pageNo and isNextPage are shared by the load-more
 * listener and the response handlers, and both requests send their parameters encrypted with
 * RUtil.publicEncrypt as a JSON body.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.WallpaperAdapter;
import com.xuexiang.myring.adapter.WallpaperSearchAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.bean.WallpaperSearchsBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 壁纸
 */
@Page(anim = CoreAnim.present)
public class WallpaperSearchFragment extends BaseFragment {
    /**
     * Two-column grid of keyword results, inside smartRefreshLayout.
     */
    @BindView(R.id.with_draw_record_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    /**
     * List pane filled by getWallSearch, inside refreshLayout.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    WallpaperAdapter wallpaperAdapter;
    WallpaperSearchAdapter adapter;
    /**
     * The page the next grid request asks for; 1 means a new search.
     */
    private int pageNo = 1;
    /**
     * Copied from each successful page. A value of 1 lets load-more ask for the next page, and any
     * other value ends paging.
     */
    private int isNextPage=1;
    /**
     * Data for the list pane; it is cleared and refilled on each successful getWallSearch.
     */
    private List<WallpaperSearchsBean.WallpaperListBean> listBeans = new ArrayList<>();

    @Override
    protected void initListeners() {
        // Neither pane can be pulled down to refresh; only the grid pane loads more.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // pageNo advances before the request; a failed request puts it back on the last
                // page loaded.
                if (isNextPage==1){
                    pageNo++;
                    getGetWallpaperResult();
                }else {
                    // Shows the no-more-data footer without sending a request.
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        wallpaperAdapter = new WallpaperAdapter(getActivity());
        GridLayoutManager gridLayoutManager=  new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(wallpaperAdapter);
        // Opens the details screen with the wallpaper's position within its own page, that page
        // number, the search text, its id and a search marker.
        wallpaperAdapter.setOnImageItemClickListener(new WallpaperAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(int index, WallpaperBean.WallpaperListBean bean) {
                Map<String,Object> map=new HashMap<>();
                // index counts across all loaded pages, while the details screen gets the position
                // within the bean's page. For example, index 23 on page 3 gives 23 - 20 = 3. Below
                // 10 the index is passed unchanged, which gives the same result as the formula for
                // page 1.
                if (index>=10){
                    map.put("position",index-(bean.getPageNo()-1)*10);
                    map.put("pageNo",bean.getPageNo());
                }else {
                    map.put("position",index);
                    map.put("pageNo",bean.getPageNo());
                }
                // The box text is sent untrimmed as Tags.
                map.put("Tags",mSearchEt.getText().toString());
                map.put("WallpaperId",bean.getWallpaperId());
                map.put("search","search");
                ActivityUtils.startActivity(WallpaperDetailsActivity.class,map);
            }
        });
    }

    @Override
    protected void initViews() {
        // Settings.canDrawOverlays exists only from API 23. The floating player is hidden here and
        // shown again when leaving by back or "取消".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getActivity())) {
                MusicSuspend.getInstance(getActivity()).onInvisible();
            }
        }
        getWallSearch();
        adapter = new WallpaperSearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only afterTextChanged reacts to edits; the other two callbacks are empty.
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the grid pane, shows the list pane and sets the button text to
                // 取消, which makes OnClick close the screen.
                if (TextUtils.isEmpty(s)||s.length()<=0){
                    smartRefreshLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mSearchTv.setText("取消");
                }else {
                    mSearchTv.setText("搜索");
                    // Each edit that leaves text starts a new search from page 1 and clears the
                    // no-more-data state left by an earlier search, so a grid request goes out on
                    // every keystroke.
                    pageNo=1;
                    smartRefreshLayout.resetNoMoreData();
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    getGetWallpaperResult();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wakkpaper_search;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Handles both the button next to the box and the back view; what the button does is decided
     * by its current text.
     */
    @OnClick({R.id.search_tv, R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(getActivity())) {
                        MusicSuspend.getInstance(getActivity()).onVisible();
                    }
                }
                popToBack();
                break;
            case R.id.search_tv:
                // The text 搜索 means the box is not empty, and here the button re-fetches the list
                // pane through getWallSearch. Text made only of spaces still shows 搜索, but trim
                // catches it below and a toast appears instead.
                if (mSearchTv.getText().toString().trim().equals("搜索")){
                    if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())){
                        XToastUtils.info("请输入搜索文字");
                        return;
                    }
                    KeyboardUtils.hideSoftInput(mSearchEt);
                    getWallSearch();
                }else {
                    KeyboardUtils.hideSoftInput(mSearchEt);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())) {
                        MusicSuspend.getInstance(getActivity()).onVisible();
                    }
                    popToBack();
                }
                break;
        }
    }
    /**
     * Fetches the list for the list pane and puts it in listBeans in place of the old one.
     */
    private void getWallSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        Observable<ApiResult<WallpaperSearchsBean>> apiResultObservable = customRequest.call(service.getWallSearch(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))));
        apiResultObservable.subscribeWith(new TipRequestSubscriber<ApiResult<WallpaperSearchsBean>>() {
            @Override
            protected void onSuccess(ApiResult<WallpaperSearchsBean> response) {
                // Only code 200 changes the list pane; any other code leaves it as it was and
                // shows no message.
                if (response.getCode() == 200) {
                    listBeans.clear();
                    // The response data must hold a non-null list, because addAll throws on null.
                    listBeans.addAll(response.getData().getWallpaperList());
                    adapter.loadData(listBeans);
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Shows the error detail as a long toast after the base handling.
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Reused buffer holding one page of grid items; it is cleared at the start of each successful
     * response.
     */
    private List<WallpaperBean.WallpaperListBean> list = new ArrayList<>();

    /**
     * Requests the page pageNo for the current text. Page 1 replaces the grid contents and later
     * pages append to them; a failed page ends the load-more and puts pageNo back, so the next one
     * asks again.
     */
    private void getGetWallpaperResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // The keyword is the raw box text, untrimmed.
        map.put("keyword", mSearchEt.getText().toString());
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        Observable<ApiResult<WallpaperBean>> apiResultObservable = customRequest.call(service.getGetWallpaperResult(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))));
        apiResultObservable.subscribeWith(new TipRequestSubscriber<ApiResult<WallpaperBean>>() {
            @Override
            protected void onSuccess(ApiResult<WallpaperBean> response) {
                if (response.getCode() == 200) {
                    list.clear();
                    // Only a first-page response empties the grid before the items are added.
                    if (pageNo == 1) {
                        wallpaperAdapter.clear();
                    }
                    // Stored for the next load-more; a value of 0 also shows the no-more-data
                    // footer right away.
                    isNextPage=response.getData().getIsNextPage();
                    if (response.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    for (int i = 0; i < response.getData().getWallpaperList().size(); i++) {
                        // Each item is copied into a new bean and tagged with the current pageNo,
                        // which the click handler uses to work out its position within the page.
                        WallpaperBean.WallpaperListBean listBean = new WallpaperBean.WallpaperListBean(response.getData().getWallpaperList().get(i).getWallpaperId(),
                                response.getData().getWallpaperList().get(i).getTitle(),
                                response.getData().getWallpaperList().get(i).getTags(),
                                response.getData().getWallpaperList().get(i).getImg(),
                                response.getData().getWallpaperList().get(i).getLikeCnt(),
                                response.getData().getWallpaperList().get(i).getIsLike());
                        listBean.setPageNo(pageNo);
                        list.add(listBean);
                    }
                    // The adapter receives just this page, which it appends.
                    wallpaperAdapter.loadData(list);

                } else {
                    // For example, if the request for page 3 fails, pageNo goes back to 2 and the
                    // next pull asks for 3 again. A failed first page leaves 0, so the next pull
                    // asks for page 1.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Same rollback as for a non-200 code, plus a long toast with the error detail.
                pageNo--;
                smartRefreshLayout.finishLoadMore(false);
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Consumes the back key: the floating player is shown again when overlays are allowed, and
     * then the page pops. Other keys return false and are left for others to handle.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getActivity())) {
                    MusicSuspend.getInstance(getActivity()).onVisible();
                }
            }
            popToBack();
            return  true;
        }
        return false;
    }

}
