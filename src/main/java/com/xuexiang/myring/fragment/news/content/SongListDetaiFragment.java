/*
 * Shows the rings of one song list in a three-column grid and pages through them with load-more.
 * newInstance puts the title and list id into the arguments, and onCreate reads them back.
 * initViews sets up the grid and adapter, asks for page 1 and then requests the next page on each
 * load-more while the last reply reported more pages. Each page that succeeds is added to
 * listBeans and the whole list goes to the adapter again; a failed page rolls pageNo back. Tapping
 * an item opens Rec3Fragment. getSonglistDetails fetches one song's rings and starts playing them
 * in a floating player window.
 */
package com.xuexiang.myring.fragment.news.content;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.player.lib.manager.MusicPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.HomeAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.HomeBean;
import com.xuexiang.myring.bean.RingSongListDetailBean;
import com.xuexiang.myring.bean.SonglistDetailBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.news.rec.Rec3Fragment;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.suspend.MusicSuspendActivity;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class SongListDetaiFragment extends BaseFragment {
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.with_draw_record_recycler)
    RecyclerView mRecyclerView;
    private String isRefresh;
    /**
     * 1-based number of the page being requested. It is raised before each load-more request and
     * lowered again when that request fails.
     */
    private int pageNo = 1;
    /**
     * Copied from each successful reply, where 1 means more pages exist. It starts at 1 so the
     * first pull may load page 2.
     */
    private int isNextPage = 1;
    private String mTitle = "";
    /**
     * Stays -1 until onCreate parses the argument, and is sent to the server as ringSongId.
     */
    private Integer tClaId = -1;
    HomeAdapter homeAdapter;
    /**
     * Holds every page loaded so far, oldest first.
     */
    private List<HomeBean.PopularListBean> listBeans = new ArrayList<>();

    /**
     * tClaId must be a numeric string, because onCreate parses it with Integer.valueOf. isRefresh
     * is always stored as "yes".
     */
    public static SongListDetaiFragment newInstance(String title,String tClaId,String isRefresh) {
        SongListDetaiFragment fragment = new SongListDetaiFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tClaId",tClaId);
        args.putString("isRefresh", "yes");
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Without arguments the fields keep their defaults, so the request goes out with
        // ringSongId -1.
        if(bundle!=null){
         mTitle=bundle.getString("title");
         // A missing key gives null, which Integer.valueOf also rejects with
         // NumberFormatException.
         tClaId=Integer.valueOf(bundle.getString("tClaId"));
         isRefresh=bundle.getString("isRefresh");
        }
    }

    @Override
    protected void initViews() {
        // Three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-to-refresh is turned off, so the bottom load-more is the only gesture that fetches
        // data.
        smartRefreshLayout.setEnableRefresh(false);
        homeAdapter=new HomeAdapter(getActivity(),0);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(homeAdapter);
        mRecyclerView.setHasFixedSize(true);
        getSonglistDetail();
        homeAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer itemView, int songId, Integer itemId) {
                // Only songId is forwarded, as a string under the "title" key.
                openNewPage(Rec3Fragment.class,"title", ""+songId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the page 2 reply reports isNextPage 1, a pull sets pageNo to 3
                // and requests it. Once a reply reports 0, later pulls only end the load-more in
                // the no-more-data state.
                if (isNextPage==1){
                    pageNo++;
                    getSonglistDetail();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }
    private void getSonglistDetail(){
        Map<String,Object>map=new HashMap<>();
        // pageNo is sent as it stands, so it must already be raised before this call runs.
        map.put("pageNo", pageNo);
        map.put("ringSongId", tClaId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param= ParamUtil.getParam(map);
        CustomRequest request= XHttp.custom();
        request.call(request.create(APIService.class)
                .getRingSongListDetails(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<RingSongListDetailBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<RingSongListDetailBean> data) {
                        if (data.getCode()==200){
                            // Stored before the branch, so the next onLoadMore decides using this
                            // reply.
                            isNextPage=data.getData().getIsNextPage();
                            if (data.getData().getIsNextPage()==0){
                                // The footer is switched into its no-more-data state; otherwise it
                                // is just closed so it can trigger again.
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                smartRefreshLayout.finishLoadMore();
                            }
                            listBeans.addAll(data.getData().getRingSongList());
                            // The adapter always receives the full accumulated list, not only the
                            // new page.
                            homeAdapter.loadData(listBeans);
                        }else {
                            // The page failed: the next load-more asks for it again.
                            pageNo--;
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Same rollback as for a non-200 code. For example, a failed page 3 sets
                        // pageNo back to 2, and the next pull asks for page 3 again.
                        pageNo--;
                        smartRefreshLayout.finishLoadMore(false);
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Always asks for page 1 of songId's rings. On a 200 reply with at least one ring, it shows a
     * floating player and starts playback at the first ring.
     */
    private void getSonglistDetails(int songId){
        Map<String,Object>map=new HashMap<>();
        map.put("pageNo", 1);
        map.put("songId", songId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param= ParamUtil.getParam(map);
        CustomRequest request= XHttp.custom();
        request.call(request.create(APIService.class)
                .getSonglistDetail(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<SonglistDetailBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<SonglistDetailBean> data) {
                        // A 200 reply with no rings does nothing at all: no player window opens
                        // and nothing plays.
                        if (data.getCode()==200 && data.getData().getRingInfoList().size()>0){
                            // Playback gets its own list, built from the reply's rings.
                            List<SonglistDetailBean.RingInfoListBean> beans=new ArrayList<>();
                            beans.addAll(data.getData().getRingInfoList());
                            // Settings.canDrawOverlays exists only from API 23 (M). Older devices
                            // go straight to the activity-based window.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // no overlay permission: use the activity-based player window
                                if (!Settings.canDrawOverlays(getActivity())) {
                                    MusicSuspendActivity.getInstance(getActivity()).show(getActivity());
                                } else {
                                    // With overlay permission, the player is shown through
                                    // MusicSuspend instead of the activity.
                                    MusicSuspend.getInstance(getActivity()).show();
                                }
                            } else {
                                MusicSuspendActivity.getInstance(getActivity()).show(getActivity());
                            }
                            MusicPlayerManager.getInstance().setPlayingChannel(0);
                            // Index 0 starts playback at the first ring in the copied list.
                            MusicPlayerManager.getInstance().startPlayMusic(beans, 0);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
