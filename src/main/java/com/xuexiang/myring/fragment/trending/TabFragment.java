/*
 * Shows a two-column grid of wallpapers for one tag, loaded page by page from the server, with ads
 * placed among them. initViews builds the grid and the load-more listener, then asks for the first
 * page and, when the user's switch is 1, for an ad. getAdvertising asks the server which ad SDK
 * serves the place and hands off to loadListAd (TTAdNative, via bindAdListener) or loadGD
 * (NativeExpressAD). The request and ad callbacks share pageNo, isNextPage and wallpaperAdapter,
 * and each drops its result once onDestroyView has set the adapter to null.
 */
package com.xuexiang.myring.fragment.trending;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.util.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.WallpaperAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.wallpaper.WallpaperDetailsActivity;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.UIUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered as a page with no transition animation; initTitle returns no TitleBar, and the
 * layout's own title row is shown only when the "isShowTitle" argument is "yes".
 */
@Page(anim = CoreAnim.none)
public class TabFragment extends BaseFragment {


    //首个广告位的位置
    public static int FIRST_AD_POSITION = 6;

    public static int ITEMS_PER_AD = 6;

    private static final int LIST_ITEM_COUNT = 10; //列表Item数据个数

    private static final int AD_POSITION = 4;

    /**
     * Created in initViews before the first getAdvertising call, so it already exists when an
     * answer for platform 1 reaches loadListAd.
     */
    private TTAdNative mTTAdNative;

    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number of the last page asked for. onLoadMore raises it before the request,
     * and a failed answer lowers it back, so a retry asks for the same page; each loaded item is
     * stamped with it, and bindAdListener scales ad positions by it.
     */
    private int pageNo = 1;
    /**
     * The server's more-pages flag: 1 lets onLoadMore ask for the next page, 0 makes it end with
     * no more data. It starts at 1 so the first load-more makes a request.
     */
    private int isNextPage = 1;
    @BindView(R.id.with_draw_record_recycler)
    RecyclerView mRecyclerView;
    WallpaperAdapter wallpaperAdapter;
    private String mTitle = "";
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.re_title)
    View titleLayout;
    /**
     * Cleared on every successful answer, so it holds only the latest page when it is handed to
     * loadData.
     */
    private List<WallpaperBean.WallpaperListBean> listBeans = new ArrayList<>();
    private String isRefresh;
    private String isShowTitle;

    /**
     * The bundle keys must match the ones onCreate reads back.
     */
    public static TabFragment newInstance(String title, String isRefresh, String isShowTitle) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("isRefresh", "yes");
        args.putString("isShowTitle", isShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mTitle stays "" and isRefresh and isShowTitle stay null.
        Bundle b = getArguments();
        if (b != null) {
            mTitle = b.getString("title");
            isRefresh = b.getString("isRefresh");
            isShowTitle = b.getString("isShowTitle");
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_layout;
    }

    @Override
    protected void initViews() {

        wallpaperAdapter = new WallpaperAdapter(getActivity());

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(wallpaperAdapter);

        // Pull-to-refresh is off; the only gesture left is load-more at the bottom of the grid.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (isNextPage == 1) {
                    // Raised before the request; onSuccess with another code and onError both
                    // lower it again.
                    pageNo++;
                    getWallpaperList();
                    // Every new page also asks for a new ad from the same ad place as the first
                    // load.
                    if (MyApp.userBean.getAsrSwitch() == 1) {
                        getAdvertising(35);
                    }
                } else {
                    // Once the server has reported no next page, no request is made and the footer
                    // shows its no-more-data state.
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        wallpaperAdapter.setOnImageItemClickListener(new WallpaperAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(int position, WallpaperBean.WallpaperListBean wallpaperListBean) {
                Map<String, Object> params = new HashMap<>();
                if (position >= 10) {
                    // A later page's item gets its index within its own page, assuming ten items
                    // per page; for example, position 23 with pageNo 3 sends 23 - 20 = 3.
                    // Positions of the first page, below 10, are sent as they are.
                    params.put("position", position - (((wallpaperListBean.getPageNo()) - 1) * 10));
                    params.put("pageNo", wallpaperListBean.getPageNo());
                } else {
                    params.put("position", position);
                    params.put("pageNo", wallpaperListBean.getPageNo());
                }
                // The tag and wallpaper id go to the detail screen next to the in-page position
                // and page number worked out above.
                params.put("Tags", mTitle);
                params.put("WallpaperId", wallpaperListBean.getWallpaperId());
                ActivityUtils.startActivity(WallpaperDetailsActivity.class, params);
            }
        });

        // When isShowTitle is anything other than "yes", the title row keeps the visibility the
        // layout gives it.
        if (isShowTitle.equals("yes")) {
            titleLayout.setVisibility(View.VISIBLE);
            title_tv_title.setText(mTitle);
        }


        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

        // Puts the first page request and the ad lookup on the UI thread's queue. Both callbacks
        // later touch the views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWallpaperList();
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    getAdvertising(35);
                }
            }
        });
    }

    @OnClick({R.id.title_layout_back})
    void OnClick(View view) {
        if (view.getId() == R.id.title_layout_back) {
            popToBack();
        }
    }

    /**
     * Builds pageNo, tag and user id into one string with ParamUtil.getParam, encrypts it with
     * RUtil.publicEncrypt and sends it as a JSON body. The answer reaches the subscriber below,
     * which fills the grid or rolls pageNo back.
     */
    private void getWallpaperList() {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("tags", mTitle);
        param.put("userId", SettingUtils.getUerID(getActivity()));
        String params = ParamUtil.getParam(param);
        CustomRequest request = XHttp.custom();
        request.call(request.create(APIService.class).getWallpaperList(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(params))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<WallpaperBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<WallpaperBean> wallpaperBeanApiResult) {
                        // The page's view, and its adapter with it, is gone: the answer has
                        // nowhere to go.
                        if (wallpaperAdapter == null) {
                            return;
                        }
                        // Only code 200 touches the list; another code ends the load-more and
                        // leaves pageNo on the last page shown, so the next one asks again.
                        if (wallpaperBeanApiResult.getCode() == 200) {
                            if (isRefresh.equals("yes")) {
                                listBeans.clear();
                            }
                            listBeans.clear();
                            // Kept for onLoadMore, which decides from it whether another page may
                            // be asked for.
                            isNextPage = wallpaperBeanApiResult.getData().getIsNextPage();
                            // A 0 flag puts the footer in its no-more-data state at once;
                            // otherwise the load-more simply ends.
                            if (wallpaperBeanApiResult.getData().getIsNextPage() == 0) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                            }
                            // Each item is copied into a new bean stamped with the current pageNo,
                            // which the click handler uses to find its position within its own
                            // page.
                            for (int i = 0; i < wallpaperBeanApiResult.getData().getWallpaperList().size(); i++) {
                                WallpaperBean.WallpaperListBean wallpaperListBean = new WallpaperBean.WallpaperListBean(
                                        wallpaperBeanApiResult.getData().getWallpaperList().get(i).getWallpaperId(),
                                        wallpaperBeanApiResult.getData().getWallpaperList().get(i).getTitle(),
                                        wallpaperBeanApiResult.getData().getWallpaperList().get(i).getTags(),
                                        wallpaperBeanApiResult.getData().getWallpaperList().get(i).getImg(),
                                        wallpaperBeanApiResult.getData().getWallpaperList().get(i).getLikeCnt(),
                                        wallpaperBeanApiResult.getData().getWallpaperList().get(i).getIsLike());
                                wallpaperListBean.setPageNo(pageNo);
                                listBeans.add(wallpaperListBean);
                            }
                            wallpaperAdapter.loadData(listBeans);
                            // Set after the first successful load, so the "yes" check above only
                            // matters for that first answer.
                            isRefresh = "no";
                        } else {
                            pageNo--;
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (wallpaperAdapter == null) {
                            return;
                        }
                        super.onError(e);
                        // Same rollback as a non-200 code: the load-more is marked failed so the
                        // user can pull again, and the error detail is shown in a toast.
                        pageNo--;
                        smartRefreshLayout.finishLoadMore(false);
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The adapter lives only as long as the view; initViews builds a new one. Answers and ads
        // that land later find it null and are dropped.
        wallpaperAdapter = null;
        super.onDestroyView();
    }

    /**
     * Asks the server which ad platform serves the given place: 1 loads TTAdNative express ads, 2
     * loads a NativeExpressAD, and any other value loads nothing. Errors are ignored, so a failed
     * lookup just means no ad.
     */
    private void getAdvertising(int adPlaceId) {
        Map<String, Object> param = new HashMap<>();
        param.put("adPlaceId", adPlaceId);
        param.put("userId", SettingUtils.getUerID(getActivity()));
        String params = ParamUtil.getParam(param);
        HttpData.getInstance().getAdvertising(params, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                Logger.e("XHttp", "" + advertisingBean.getAdPlaceId());
                // The page's view is gone: no ad is loaded for it.
                if (wallpaperAdapter == null) {
                    return;
                }
                if (advertisingBean.getAdPlatform() == 1) {
                    //头条
                    loadListAd();
                } else if (advertisingBean.getAdPlatform() == 2) {
                    //广点通
                    loadGD();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void loadGD() {
        // Full-width ad that takes its height from its content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        // Of the callbacks here, only onADLoaded puts an ad in the grid; a missing ad is only
        // logged.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Logger.i("==--", String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()) + "tab");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The page's view is gone: there is no grid to put the ad in.
                if (wallpaperAdapter == null) {
                    return;
                }
                // Read once before the loop, so ads inserted here do not change the positions
                // worked out for later ads.
                int itemCount = wallpaperAdapter.getItemCount();
                for (int i = 0; i < list.size(); i++) {
                    NativeExpressADView nativeExpressADView = list.get(i);
                    // Video ads get the shared media listener from UIUtils.
                    if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        nativeExpressADView.setMediaListener(UIUtils.mediaListener);
                    }

                    // With items present, the loop below replaces this value with the largest even
                    // index below itemCount. For example, 20 items give 18 and 21 items give 20.
                    // The product only stays when the adapter is empty, and then it is 0.
                    int top = ((itemCount / 10) * 7) * (i + 1);
                    for (int j = 0; j < itemCount; j++) {
                        if (j % 2 == 0) {
                            top = j;
                        }
                    }
                    // The ad goes in at that index, tagged with its place i in the loaded list,
                    // and the grid is refreshed after each insert.
                    wallpaperAdapter.addGDADViewToPosition(top, nativeExpressADView, i);
                    wallpaperAdapter.notifyDataSetChanged();

                }
            }
            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }
            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }
            @Override
            public void onADExposure(NativeExpressADView adView) {
            }
            @Override
            public void onADClicked(NativeExpressADView adView) {

            }
            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.i("XHttp", "onADClosed: " + adView.toString());
            }
            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }
            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {

            }
            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {

            }
        });

        // Video options come from the host activity's intent; with none, the SDK keeps its own
        // settings.
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        if (videoOption != null) {
            nativeExpressAD.setVideoOption(videoOption);
        }
        nativeExpressAD.setMinVideoDuration(5); // 视频最短时长，单位是秒
        nativeExpressAD.setMaxVideoDuration(60); // 视频最长时长，单位是秒
        nativeExpressAD.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(
                1, getActivity()));
        // Requests a single ad.
        nativeExpressAD.loadAD(1);

    }

    public void loadListAd() {
        // Asks for two express ads, each 350 wide.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)
                .setAdCount(2)
                .build();
        mTTAdNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty answer places nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bindAdListener(ads);
            }
        });
    }

    /**
     * Puts each loaded ad into the grid, attaches a listener that logs render failures, and starts
     * rendering.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // The page's view is gone: there is no grid to put the ads in.
        if (wallpaperAdapter == null) {
            return;
        }
        int itemCount = wallpaperAdapter.getItemCount();
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.get(i);

            // Overridden by the loop below just as in loadGD. For example, 20 items put every ad
            // at 18; this product is kept only for an empty adapter.
            int top = (pageNo * 7) * (i + 1);
            for (int j = 0; j < itemCount; j++) {
                if (j % 2 == 0) {
                    top = j;
                }
            }
            wallpaperAdapter.addADViewToPosition(top, ad, i);
            // Set before render so the render result reaches this listener.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.e("XHttp", msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            // The express view is drawn only once render is called, so each ad is inserted first
            // and then rendered.
            ad.render();
        }
        // One refresh after all ads are inserted, posted to the RecyclerView's queue. It checks
        // the adapter again because the view may be gone by the time it runs.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (wallpaperAdapter != null) {
                    wallpaperAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
