/*
 * Shows a vertically paged list of wallpapers fetched page by page from the server, either by tag
 * or, when a search keyword was passed, by keyword. Pull-to-refresh fetches the page before the
 * first one shown, and load-more fetches the page after the last one; both go through one success
 * path, which depends on the shared fields isRefresh, pageNo, firstPageNo and positions. Tapping
 * an item either sets it as the system wallpaper at once or, when the user's asrSwitch is 1, first
 * plays a reward video. It then reports the change to the server. With asrSwitch 1, banner and
 * in-list feed ads are also requested. initListeners uses the adapter that initViews creates.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.ListVideoAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.dialog.OKDialog;
import com.xuexiang.myring.douyin.SlidingRecyclerView;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinBanner;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.qqunion.QQBanner;
import com.xuexiang.myring.qqunion.QQIncentiveVideo;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.UIUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.resource.ResUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Implements the adapter's page-selected callback so the adapter can report the index of the page
 * on screen into position. The like toggle needs that index to know which item to update.
 */
@Page(anim = CoreAnim.none)
public class WallpaperDetailsFragment extends BaseFragment implements ListVideoAdapter.OnPageSelectedLister {
    /**
     * The first page shown: opened at page 3 it is 3, and each pull-to-refresh loads the page
     * before it. Pull-to-refresh stays enabled while it is above 1; pageNo is the last page shown.
     */
    private int firstPageNo;
    /**
     * Index to scroll to after the first load. It is reset to -1 after every load so later pages
     * do not jump. When it exceeds the loaded list size, the item is located by wallpaperId
     * instead.
     */
    private int positions;
    /**
     * A non-empty value routes every page request to getGetWallpaperResult instead of
     * getWallpaperList.
     */
    private String search;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.with_draw_record_recycler)
    SlidingRecyclerView recyclerView;
    /**
     * The last page appended by load-more. It is raised before each load-more request and lowered
     * back by pageFailed when that request fails.
     */
    private int pageNo = 1;
    /**
     * Obtained in initViews. The initSystem worker thread uses it to apply the bitmap.
     */
    private WallpaperManager wallpaperManager;
    /**
     * A buffer that is handed to the adapter's loadData after each successful page. It is cleared
     * at the start of every success, so it never holds more than one page.
     */
    private List<WallpaperBean.WallpaperListBean> listBeans = new ArrayList<>();
    ListVideoAdapter listVideoAdapter;
    /**
     * Set to 1 when the server reports another page and to 0 when it does not. It starts at 1 so
     * the first load-more is allowed before any answer has arrived.
     */
    private int isNextPage = 1;
    private String tags;
    /**
     * Read with Bundle.getInt, so it is 0 when the argument is absent. It is only used to find the
     * item when positions is larger than the loaded page.
     */
    private Integer wallpaperId;
    /** The page and ad requests, disposed with the views so that no answer finds them unbound. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // clear() disposes every pending page and ad request but leaves the container usable, so
        // later add calls still work if the view is created again. dispose() would make the
        // container reject later adds.
        requests.clear();
        super.onDestroyView();
    }

    @Override
    protected void initViews() {
        // The fragment must be opened with arguments; a null Bundle fails on the next line. A
        // missing int key reads as 0, so a missing "position" scrolls to index 0, and a missing
        // "search" selects the tag list.
        Bundle arguments = getArguments();
        pageNo=arguments.getInt("pageNo");
        tags=arguments.getString("Tags");
        wallpaperId=arguments.getInt("WallpaperId");
        positions=arguments.getInt("position");
        search=arguments.getString("search");
        // Both counters start at the opening page. firstPageNo then moves down with each refresh
        // and pageNo moves up with each load-more. Example: opened at 3, it becomes 2 after one
        // refresh and 4 after one load-more.
        firstPageNo=pageNo;
        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Asks the system for a wallpaper the size of the display, which matches the size that
        // initSystem renders the bitmap to.
        wallpaperManager.suggestDesiredDimensions(ResUtils.getResources().getDisplayMetrics().widthPixels, ResUtils.getResources().getDisplayMetrics().heightPixels);
        listVideoAdapter = new ListVideoAdapter(this, this);
        recyclerView.setAdapter(listVideoAdapter);
        // This single loader is shown by initSystem. It is dismissed either by getWallpaperSet's
        // callbacks or by mHandler on failure.
        iProgressLoader = getProgressLoader();

        TTAdSdk.getAdManager().requestPermissionIfNecessary(getActivity());
        // loadDrawNativeAd needs this instance, so no feed ad can load before initViews has run.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        // An empty search selects the tag list. Otherwise the keyword search runs, and it sends
        // tags as the keyword.
        if (TextUtils.isEmpty(search)){
            getWallpaperList();
        }else {
            getGetWallpaperResult();
        }
        // Must exist before any item click, because the click listener calls setData on it and
        // getWallpaperSet's success may show its done dialog.
        okDialog = new OKDialog(getActivity());
        // Place 36 ends in the feed-ad branch of getAdvertising and place 37 in the banner branch.
        if (MyApp.userBean.getAsrSwitch()==1){
            getAdvertising(36);
            getAdvertising(37);
        }
    }

    @Override
    protected void initListeners() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh loads the previous page. isRefresh makes the success handler
                // put that page before the ones shown.
                firstPageNo--;
                isRefresh=true;
                if (TextUtils.isEmpty(search)){
                    getWallpaperList();
                }else {
                    getGetWallpaperResult();
                }

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only sends a request while the last answer reported another page. Otherwise the
                // footer switches to its no-more-data state without any network call.
                if (isNextPage == 1) {
                    // Clearing isRefresh makes the request send pageNo and makes the success
                    // handler append, not prepend.
                    isRefresh=false;
                    pageNo = pageNo + 1;
                    if (TextUtils.isEmpty(search)){
                        getWallpaperList();
                    }else {
                        getGetWallpaperResult();
                    }
                    // Each load-more attempt also asks for another in-list ad, so with ads on,
                    // roughly one ad arrives per page loaded.
                    if (MyApp.userBean.getAsrSwitch()==1){
                        getAdvertising(36);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        listVideoAdapter.setOnItemClickListener(new ListVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String imgUrl, String wallpaperId, ImageView imageView, WallpaperBean.WallpaperListBean wallpaperListBean) {
                // These fields keep the clicked item because the reward-ad callbacks set the
                // wallpaper later from them. clickedId must be numeric or parseInt throws
                // NumberFormatException.
                clickedImage=imageView;
                clickedUrl=imgUrl;
                clickedId=wallpaperId;
                okDialog.setData(wallpaperListBean);
                // With asrSwitch 0 the wallpaper is set at once. Any other value opens the dialog,
                // whose button requests place 30 and so the reward flow in getAdvertising.
                if (MyApp.userBean.getAsrSwitch()==0){
                    initSystem(clickedUrl, getActivity(), Integer.parseInt(clickedId),clickedImage);
                }else {
                   showWatchVideoDialog(getActivity());
                }
            }
            @Override
            public void onItemClickLikeListener(String ringId, int isColl) {
                // Type 1 is the like request. isColl is the item's current state, which the
                // success handler uses to flip it.
                getWallpaperSet(1, Integer.parseInt(ringId), isColl);
            }

        });
        // The reward-video objects exist only when asrSwitch is 1 at this point. getAdvertising's
        // place-30 branch calls start on them and needs them to exist.
        if (MyApp.userBean.getAsrSwitch()==1){
            // When either reward ad closes, the wallpaper is set and the next ad is preloaded.
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "PANGOLIN_REWARD_VIDEO_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onAdClose() {
                    initSystem(clickedUrl, getActivity(), Integer.parseInt(clickedId),clickedImage);
                    pangolinIncentiveVideo.loadAd("PANGOLIN_REWARD_VIDEO_CODE_ID", 1);
                }

            });
            qqIncentiveVideo = new QQIncentiveVideo("GDT_REWARD_VIDEO_POS_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    initSystem(clickedUrl, getActivity(), Integer.parseInt(clickedId),clickedImage);
                    qqIncentiveVideo.loadAD("GDT_REWARD_VIDEO_POS_ID");
                }
            });
        }

    }

    /**
     * The index last reported by the adapter. getWallpaperSet reads it when the like answer
     * arrives, so it updates whichever item is on screen at that moment.
     */
    private int position;

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    /**
     * 获取壁纸列表
     */
    private void getWallpaperList() {
        // The requested page depends on isRefresh. Example: opened at page 3 after two load-mores,
        // pageNo is 5, and a pull then asks for page 2 through firstPageNo.
        Map map = new HashMap();
        map.put("pageNo", isRefresh ? firstPageNo : pageNo);
        map.put("tags", tags);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        // The parameter map is turned into a string, encrypted with RUtil.publicEncrypt and sent
        // as a JSON request body.
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        APIService apiService = customRequest.create(APIService.class);
        Observable<ApiResult<WallpaperBean>> observable = apiService.getWallpaperList(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        // Kept in requests so onDestroyView cancels it if the view goes away first.
        requests.add(customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<WallpaperBean>>() {
            @Override
            protected void onSuccess(ApiResult<WallpaperBean> wallpaperBeanApiResult) {
                // Only code 200 updates the list. Another code, like a failed request, ends the
                // refresh and load-more indicators and puts the page counter back, so the next
                // pull asks for that page again.
                if (wallpaperBeanApiResult.getCode() == 200) {
                    // Stored so the next onLoadMore can decide whether to request anything.
                    isNextPage = wallpaperBeanApiResult.getData().getIsNextPage();
                    if (wallpaperBeanApiResult.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    // The list holds only the latest page; each load replaces it. A previous page
                    // goes straight in front of the pages shown, and the page in view stays.
                    listBeans.clear();
                    if (isRefresh){
                        // Prepends straight into the adapter's own list. Scrolling to the new
                        // page's size keeps the previously first item on screen. Example: 10 new
                        // items move the old index 0 to index 10, which is where the list scrolls.
                        listVideoAdapter.listBeans.addAll(0,wallpaperBeanApiResult.getData().getWallpaperList());
                        recyclerView.scrollToPosition(wallpaperBeanApiResult.getData().getWallpaperList().size());
                    }else {
                        listBeans.addAll(wallpaperBeanApiResult.getData().getWallpaperList());
                    }
                    // Ends the refresh header as a success after a 500 ms delay.
                    smartRefreshLayout.finishRefresh(500,true);
                    // Example: opened with position 25 and a page of 10 items, the item is found
                    // by wallpaperId. With position 4 the list scrolls straight to index 4. If no
                    // id matches, the list does not scroll.
                    if (positions>listBeans.size()){
                        for (int x = 0; x < listBeans.size(); x++) {
                            if (listBeans.get(x).getWallpaperId() == wallpaperId) {
                                recyclerView.scrollToPosition(x);
                                break;
                            }
                        }
                    }else if (positions!=-1){
                        recyclerView.scrollToPosition(positions);
                    }
                    // At page 1 there is no earlier page, so the header and its content shift are
                    // both turned off.
                    if (firstPageNo > 1) {
                        smartRefreshLayout.setEnableHeaderTranslationContent(true);
                        smartRefreshLayout.setEnableRefresh(true);
                    } else {
                        smartRefreshLayout.setEnableHeaderTranslationContent(false);
                        smartRefreshLayout.setEnableRefresh(false);
                    }
                    positions=-1;

                    listVideoAdapter.loadData(listBeans);
                } else {
                    pageFailed();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                pageFailed();

                // Shows the server or network error text for a long duration, in addition to any
                // handling done by super.onError.
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }

        }));
    }

    /**
     * A page that failed ends the refresh and load-more indicators and puts its page counter back,
     * so the next pull asks for that page again.
     */
    private void pageFailed() {
        // Undoes the step made by the listener that started the request. Example: a refresh that
        // moved firstPageNo from 3 to 2 and failed returns it to 3, so the next pull asks for 2
        // again.
        if (isRefresh) {
            firstPageNo++;
        } else {
            pageNo--;
        }
        // Both indicators are ended as failed because the method does not track which of them is
        // active.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    /**
     * Set up in initViews. Holds the clicked item for its done dialog after a wallpaper is set.
     */
    OKDialog okDialog;

    /**
     * 视频收藏和设置壁纸
     *
     * @param type
     * @param wallpaperId
     */
    private void getWallpaperSet(int type, int wallpaperId, int isColl) {
        // Type 2 reports a wallpaper that was set and type 1 is a like. isColl is read only for
        // type 1; the type-2 caller passes 0.
        Map map = new HashMap();
        map.put("type", type);
        map.put("wallpaperId", wallpaperId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        APIService apiService = customRequest.create(APIService.class);
        // Encrypted and sent the same way as the page requests.
        Observable<ApiResult<BaseBean>> observable = apiService.getWallpaperSet(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> baseBeanApiResult) {
                if (baseBeanApiResult.getCode() == 200) {
                    // The confirmation style depends on asrSwitch: a toast when it is 0, otherwise
                    // OKDialog's done dialog.
                    if (type == 2) {
                        if (MyApp.userBean.getAsrSwitch()==0){
                            XToastUtils.success("设置壁纸成功");
                        }else {
                            okDialog.showSetDoneDialog();
                        }

                    } else {
                        XToastUtils.success("点赞成功!");
                        // Flips the stored state. Example: isColl 0 sets the item at position to
                        // liked (1), and isColl 1 sets it back to 0.
                        if (isColl == 0) {
                            listVideoAdapter.setLike(1, position);
                        } else {
                            listVideoAdapter.setLike(0, position);
                        }


                    }
                }
                // The loader is dismissed on every answer, as on error.
                iProgressLoader.dismissLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                iProgressLoader.dismissLoading();
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_details;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * The back button in the layout's title bar pops this fragment, since initTitle supplies no
     * TitleBar.
     */
    @OnClick({R.id.title_layout_back})
    void OnClick(View view) {
        if (view.getId() == R.id.title_layout_back) {
            popToBack();
        }
    }

    /**
     * Message codes that the worker thread in initSystem sends to mHandler.
     */
    private static final int SET_WALLPAPER_SUCCESS = 1;
    private static final int SET_WALLPAPER_FAIL = 2;
    /**
     * Shared by initSystem, getWallpaperSet and mHandler. It is assigned in initViews, which must
     * run before any of them.
     */
    IProgressLoader iProgressLoader;

    /**
     * Sets the wallpaper from the clicked item. The work runs on a new thread because Glide's
     * submit().get() blocks, and Glide throws if it is called on the main thread. The progress
     * loader is shown here and is dismissed by getWallpaperSet's callbacks, or by the handler when
     * the wallpaper could not be set.
     */
    public void initSystem(final String path, final Activity context,int wallpaperId,ImageView imageView) {
        iProgressLoader.isLoading();
        // The message is set before showLoading, so the loader opens already showing it.
        iProgressLoader.updateMessage("设置中");
        iProgressLoader.showLoading();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Starts as failure so that any caught exception reaches the handler as
                // SET_WALLPAPER_FAIL.
                int result = SET_WALLPAPER_FAIL;

                // Enabled so getDrawingCache can return what the ImageView already shows. If the
                // cache is null, the image is fetched again through Glide at screen size.
                imageView.setDrawingCacheEnabled(true);
                try {
                    Point p = new Point();
                    // getRealSize includes the system bars, so the bitmap covers the whole panel.
                    // Example: a 1080×2340 display gives width 1080 and height 2340.
                    getActivity().getWindowManager().getDefaultDisplay().getRealSize(p);
                    int width = p.x;
                    int height = p.y;
                    Bitmap bitmap;
                    if (imageView.getDrawingCache()==null){
                        bitmap= Glide.with(context).asBitmap().load(path).submit(width,height).get();
                    }else {
                        // The cached view bitmap is stretched to exactly width × height by
                        // zoomImg.
                        bitmap = zoomImg(imageView.getDrawingCache(),width,height);
                    }
                    // The server is notified with type 2 only after setBitmap returns. If any of
                    // the caught exceptions occurs, the notification is skipped and the handler
                    // tells the user.
                    wallpaperManager.setBitmap(bitmap);
                    // Called from this worker thread. Its answer, not mHandler, dismisses the
                    // loader after a successful set.
                    getWallpaperSet(2,wallpaperId,0);
                    result = SET_WALLPAPER_SUCCESS;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {

                    e.printStackTrace();
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                // The handler takes no action for a wallpaper that was set; a failure ends the
                // loader and is shown.
                mHandler.sendEmptyMessage(result);
            }
        }.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. Its failure
     * branch therefore touches the loader and toast there, not on the worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_WALLPAPER_SUCCESS:

                    break;
                case SET_WALLPAPER_FAIL:
                    iProgressLoader.dismissLoading();
                    XToastUtils.error("设置壁纸失败");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Scales each axis separately, so the aspect ratio is not kept. Example: a 540×960 bitmap
     * scaled to 1080×2340 gets factors 2.0 across and 2.4375 down.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * 通过关键词获取壁纸
     */
    private void getGetWallpaperResult() {
        // Sends the same page counter choice as getWallpaperList. tags goes out under the
        // "keyword" key.
        Map map = new HashMap();
        map.put("pageNo", isRefresh ? firstPageNo : pageNo);
        map.put("keyword", tags);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        APIService apiService = customRequest.create(APIService.class);
        Observable<ApiResult<WallpaperBean>> observable = apiService.getGetWallpaperResult(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        // Tracked in requests like the tag-list request, so onDestroyView disposes it.
        requests.add(customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<WallpaperBean>>() {
            @Override
            protected void onSuccess(ApiResult<WallpaperBean> wallpaperBeanApiResult) {
                if (wallpaperBeanApiResult.getCode() == 200) {
                    isNextPage = wallpaperBeanApiResult.getData().getIsNextPage();
                    if (wallpaperBeanApiResult.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }

                    // Same flow as getWallpaperList; only the request differs.
                    listBeans.clear();
                    if (isRefresh){
                        listVideoAdapter.listBeans.addAll(0,wallpaperBeanApiResult.getData().getWallpaperList());
                        recyclerView.scrollToPosition(wallpaperBeanApiResult.getData().getWallpaperList().size());
                    }else {
                        listBeans.addAll(wallpaperBeanApiResult.getData().getWallpaperList());
                    }
                    smartRefreshLayout.finishRefresh(500,true);
                    if (positions>listBeans.size()){
                        for (int x = 0; x < listBeans.size(); x++) {
                            if (listBeans.get(x).getWallpaperId() == wallpaperId) {
                                recyclerView.scrollToPosition(x);
                                break;
                            }
                        }
                    }else if (positions!=-1){
                        recyclerView.scrollToPosition(positions);
                    }
                    if (firstPageNo > 1) {
                        smartRefreshLayout.setEnableHeaderTranslationContent(true);
                        smartRefreshLayout.setEnableRefresh(true);
                    } else {
                        smartRefreshLayout.setEnableHeaderTranslationContent(false);
                        smartRefreshLayout.setEnableRefresh(false);
                    }
                    positions=-1;
                    listVideoAdapter.loadData(listBeans);

                } else {
                    pageFailed();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                pageFailed();

                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        }));
    }
    /**
     * True after a pull-to-refresh and false after a load-more; it starts false, so the first load
     * appends pageNo. It stays as last set until the other listener fires, and pageFailed reads it
     * to know which counter to undo.
     */
    private boolean isRefresh;
    /**
     * 广告模块
     */
    public PangolinBanner pangolinBanner;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;
    /**
     * Written on each item click and read later by the reward-ad close callbacks and by the
     * place-30 fallback in getAdvertising.
     */
    private String clickedUrl;
    private String clickedId;
    private ImageView clickedImage;
    /**
     * The banner slot that the place-37 branch of getAdvertising fills.
     */
    @BindView(R.id.express_ad_container)
    public FrameLayout mExpressContainer;
    /**
     * Created on the first QQ banner answer and reused by later ones.
     */
    QQBanner qqBanner;



    /**
     * Asks the server which platform serves an ad place and routes the answer. Place 30 runs the
     * reward flow, place 37 the banner, and any other place adds a feed ad to the list. Platform 1
     * uses the Pangolin classes and platform 2 the QQ classes. The subscription joins requests in
     * onSubscribe so onDestroyView can cancel it.
     */
    public void getAdvertising(int adPlaceId) {
        Map map = new HashMap();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onNext(AdvertisingBean adver) {
                Logger.e("XHttp", "" + adver.getAdPlaceId());
                // If the platform is neither 1 nor 2, the wallpaper is set without a video.
                if (adPlaceId == 30) {
                    if (adver.getAdPlatform() == 1) {
                        pangolinIncentiveVideo.starte();
                    } else if (adver.getAdPlatform() == 2) {
                        qqIncentiveVideo.start();

                    } else {
                        initSystem(clickedUrl, getActivity(), Integer.parseInt(clickedId),clickedImage);
                    }
                } else if (adPlaceId == 37) {
                    if (adver.getAdPlatform() == 1) {
                        // The container is emptied before the check, so getChildCount() is 0
                        // there. The choice rests only on whether pangolinBanner already exists:
                        // the first answer creates it and later answers reload it through
                        // advertising().
                        mExpressContainer.removeAllViews();
                        if (pangolinBanner!=null&&mExpressContainer.getChildCount()<=0){
                            pangolinBanner.advertising("PANGOLIN_BANNER_CODE_ID");
                        }else {
                            pangolinBanner =new PangolinBanner(getActivity(), 0, mExpressContainer,"PANGOLIN_BANNER_CODE_ID");
                        }

                    } else if (adver.getAdPlatform() == 2) {
                        mExpressContainer.removeAllViews();
                        if (qqBanner!=null&&mExpressContainer.getChildCount()<=0){
                            qqBanner.starte();
                        }else {
                            // A QQ banner must be started explicitly after it is created, unlike
                            // the Pangolin banner.
                            qqBanner= new QQBanner(getActivity(), mExpressContainer, "GDT_BANNER_POS_ID");
                            qqBanner.starte();
                        }

                    }
                } else {
                    // Reached by place 36 from initViews and from each load-more.
                    if (adver.getAdPlatform() == 1) {
                        loadDrawNativeAd();
                    } else if (adver.getAdPlatform() == 2) {
                        loadGD();
                    }
                }


            }

            // Errors are not handled, so a failed lookup shows no ad and starts no reward flow.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests one QQ native express ad sized to the full width and the screen height, so it can
     * fill a page of the list like a wallpaper.
     */
    public void loadGD() {
        float screenHeightDp = UIUtils.getHeight(getActivity());
        // 个性化模板广告请求
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, (int) screenHeightDp);
        NativeExpressAD adManager = new NativeExpressAD(getActivity(), adSize, "GDT_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Each loaded ad goes after the wallpapers shown (the adapter appends it), followed
                // by a full refresh.
                for (int i = 0; i < list.size(); i++) {
                    Logger.i("==--", "NativeExpressADView");
                    NativeExpressADView adView = list.get(i);
                    // 2: 视频类型的广告
                    if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        // Only video ads get the shared media listener.
                        adView.setMediaListener(UIUtils.mediaListener);
                    }
                    listVideoAdapter.addGDADViewToPosition(0, adView);
                    listVideoAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("XHttp", "onADClosed: " + nativeExpressADView.toString());
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.i("==--", String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg())+"wall");
            }
        });


        // Video options come from the activity's intent and are applied only when UIUtils returns
        // some.
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        if (videoOption != null) {

            adManager.setVideoOption(videoOption);
        }
        // Limits video ads to between 5 and 60 seconds.
        adManager.setMinVideoDuration(5);
        adManager.setMaxVideoDuration(60);
        adManager.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1, getActivity()));

        // Asks for a single ad, so onADLoaded normally gets one view.
        adManager.loadAD(1);


    }

    /**
     * 加载Draw信息流视频广告
     */

    private void loadDrawNativeAd() {

        float screenWidthDp = UIUtils.getScreenWidthDp(getActivity());
        // Both sizes come from UIUtils and are passed as the accepted express view size, so the
        // draw ad is rendered at the size of a full page.
        float screenHeightDp = UIUtils.getHeight(getActivity());
        // 个性化模板广告请求
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("PANGOLIN_DRAW_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
                .setAdCount(1)
                .build();

        // mTTAdNative comes from initViews. One ad is requested, as set on the slot.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d("XHttp", message + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Returns early on an empty result, so no ad is added and nothing is rendered.
                if (list == null || list.isEmpty()) {
                    Logger.d("XHttp", "ad is null!");
                    return;
                }
                for (TTNativeExpressAd ad : list) {
                    Logger.i("==--", "TTNativeExpressAd");
                    // Appended after the wallpapers shown, like the QQ ads.
                    listVideoAdapter.addADViewToPosition(0, ad);
                    listVideoAdapter.notifyDataSetChanged();
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {

                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {

                        }

                        @Override
                        public void onVideoAdStartPlay() {
                        }


                        @Override
                        public void onVideoAdPaused() {

                        }

                        @Override
                        public void onVideoAdContinuePlay() {

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete() {
                            Logger.e("XHttp", "视频播放完成");
                        }

                        @Override
                        public void onClickRetry() {
                            Log.d("drawss", "onClickRetry!");

                        }
                    });
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Logger.e("XHttp", msg + code);
                        }

                        /**
                         * 渲染成功
                         * @param view 视频渲染view
                         * @param width 视频宽
                         * @param height 视频高
                         */
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (Math.random() < 0.5f) {
                            }
                        }
                    });

                    // Both listeners are attached before render(), so the render results reach
                    // them.
                    ad.setCanInterruptVideoPlay(true);
                    ad.render();

                }
            }
        });
    }
    /**
     * Offers the reward video before setting a wallpaper. The confirm button is the only way into
     * the place-30 flow.
     */
    private void showWatchVideoDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog.setContentView(inflater.inflate(R.layout.dialog_ring_ok, null));
        ((TextView) dialog.findViewById(R.id.title_tv)).setText("看视频设置壁纸");
        ((TextView) dialog.findViewById(R.id.title_doc)).setText("视频观看后即可免费设置壁纸");
        ((TextView) dialog.findViewById(R.id.setting_ring)).setText("点我一键设壁纸");
        dialog.findViewById(R.id.setting_ring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the reward flow for the item saved by the last click. The dialog closes
                // whether or not an ad follows.
                getAdvertising(30);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Stretches the dialog window over the whole screen with a transparent background, so only
        // the inflated layout is visible.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches are ignored, so only the three buttons close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Assigned in initViews and used only by loadDrawNativeAd.
     */
    private TTAdNative mTTAdNative;
}
