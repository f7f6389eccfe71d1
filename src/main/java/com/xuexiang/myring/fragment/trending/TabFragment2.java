/*
 * Shows one tag's wallpapers in a two-column grid that grows page by page on load-more, and mixes
 * in feed ads from one of two ad SDKs. initData reads the tag and flags from the arguments, wires
 * the adapter, the load-more listener and item clicks, then asks for the first page and, when the
 * user's ad switch is 1, for ad place 35. getWallpaperList and the load-more listener share pageNo
 * and isNextPage, and the ad callbacks pick grid indexes from the adapter's current item count.
 * onDestroyView nulls the adapter, and each callback that touches the grid checks it first.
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
import com.xuexiang.myring.core.BaseLazyFragment;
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
import com.xuexiang.xutil.app.ActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class TabFragment2 extends BaseLazyFragment {

    /**
     * Filled by TabFragment2_ViewBinding from the inflated layout and nulled again on unbind.
     */
    @BindView(R.id.with_draw_record_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.re_title)
    View titleLayout;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    WallpaperAdapter wallpaperAdapter;
    /**
     * Page last asked for, starting at 1; raised before a load-more request and lowered back when
     * that request fails.
     */
    private int pageNo = 1;
    /**
     * Copied from each successful reply; load-more only asks for another page while this is 1.
     */
    private int isNextPage = 1;
    /**
     * The tag this tab shows: sent to the server as "tags" and to the details screen as "Tags".
     */
    private String mTitle="";
    /**
     * While "yes", the next successful reply clears the list first; it becomes "no" after the
     * first successful reply.
     */
    private String isRefresh;
    private String isShowTitle;
    /**
     * Cleared on each successful reply and refilled with that reply's items before being handed to
     * the adapter.
     */
    private List<WallpaperBean.WallpaperListBean> listBeans=new ArrayList<>();

    /**
     * The refresh flag is stored as "yes" in the bundle; title and title-visibility flag are
     * stored as given, for initData to read back.
     */
    public static TabFragment2 newInstance(String title, String isRefresh,String isShowTitle) {
        TabFragment2 tabFragment = new TabFragment2();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("isRefresh", "yes");
        args.putString("isShowTitle", isShowTitle);
        tabFragment.setArguments(args);
        return tabFragment;
    }
    private static final int AD_POSITION=4;
    public static int FIRST_AD_POSITION = 6;
    public static int ITEMS_PER_AD = 6;
    private static final int LIST_ITEM_COUNT = 10;
    /**
     * Created in initData; loadListAd uses it, so ad loading must not start before initData has
     * run.
     */
    private TTAdNative mTTAdNative;
    @Override
    protected void initData() {
         Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            isRefresh =args.getString("isRefresh");
            isShowTitle =args.getString("isShowTitle");
        }
        wallpaperAdapter=new WallpaperAdapter(getActivity());
        // Two columns; bindAdListener and loadGD place ads only at even indexes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(wallpaperAdapter);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-to-refresh is off, so load-more is the only way the list changes after the first
        // page.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request so the reply's items are stamped with the
                // new page; a failed reply lowers it again.
                if (isNextPage==1){
                    pageNo= pageNo+1;
                    getWallpaperList();
                    // A new ad is asked for with each new page when the user's switch is 1.
                    if(MyApp.userBean.getAsrSwitch()==1){
                        getAdvertising(35);
                    }
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
        wallpaperAdapter.setOnImageItemClickListener(new WallpaperAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(int position,WallpaperBean.WallpaperListBean wallpaperListBean) {
                Map<String, Object> params;
                params = new HashMap<>();
                // Turns the absolute index into an index within a 10-item page, e.g. position 23
                // on page 3 gives 23 - 20 = 3. The first page's positions, below 10, stay as
                // they are.
                if (position>=10){
                    params.put("position", position-(wallpaperListBean.getPageNo()-1)*10);
                    params.put("pageNo", wallpaperListBean.getPageNo());
                }else {
                    params.put("position", position);
                    params.put("pageNo", wallpaperListBean.getPageNo());
                }
                params.put("Tags", mTitle);
                params.put("WallpaperId", wallpaperListBean.getWallpaperId());
                ActivityUtils.startActivity(WallpaperDetailsActivity.class,params);

            }
        });
        // Only "yes" shows the title bar with the tag; any other value keeps the layout's own
        // visibility.
        if (isShowTitle.equals("yes")){
            titleLayout.setVisibility(View.VISIBLE);
            title_tv_title.setText(mTitle);
        }

        // Created before the first ad request, which may lead to loadListAd.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        // When initData already runs on the UI thread, Activity.runOnUiThread runs this at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWallpaperList();
                if(MyApp.userBean.getAsrSwitch()==1){
                    getAdvertising(35);
                }
            }
        });
    }

    /**
     * Posts pageNo, tag and user id as an encrypted JSON body. Only a reply with code 200 changes
     * the list; a failed page ends the load-more and puts pageNo back, so the next one asks again.
     */
    private void getWallpaperList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("tags", mTitle);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String params_str = ParamUtil.getParam(params);
        CustomRequest request = XHttp.custom();
        // The parameters are turned into a string, encrypted with RUtil.publicEncrypt and sent as
        // a JSON request body.
        request.call(request.create(APIService.class).getWallpaperList(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(params_str))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<WallpaperBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<WallpaperBean> wallpaperBean) {
                        // The page's view, and its adapter with it, is gone: the answer has
                        // nowhere to go.
                        if (wallpaperAdapter == null) {
                            return;
                        }
                        if (wallpaperBean.getCode() == 200) {
                            if (isRefresh.equals("yes")){
                                listBeans.clear();
                            }

                            listBeans.clear();
                            // Kept for the load-more listener; 0 ends paging for this tab.
                            isNextPage=wallpaperBean.getData().getIsNextPage();
                            // With 0 the layout shows its no-more-data state and stops offering
                            // load-more; otherwise load-more is simply closed.
                            if (wallpaperBean.getData().getIsNextPage()==0){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                smartRefreshLayout.finishLoadMore();
                            }
                            for (int i=0;i<wallpaperBean.getData().getWallpaperList().size();i++) {
                                // Each item is copied into a new bean so it can carry the page
                                // number that the click handler uses to work out its in-page
                                // position.
                                WallpaperBean.WallpaperListBean wallpaperListBean = new WallpaperBean.WallpaperListBean(
                                        wallpaperBean.getData().getWallpaperList().get(i).getWallpaperId(),
                                        wallpaperBean.getData().getWallpaperList().get(i).getTitle(),
                                        wallpaperBean.getData().getWallpaperList().get(i).getTags(),
                                        wallpaperBean.getData().getWallpaperList().get(i).getImg(),
                                        wallpaperBean.getData().getWallpaperList().get(i).getLikeCnt(),
                                        wallpaperBean.getData().getWallpaperList().get(i).getIsLike());
                                wallpaperListBean.setPageNo(pageNo);
                                listBeans.add(wallpaperListBean);
                            }
                            wallpaperAdapter.loadData(listBeans);
                            // Later replies no longer take the isRefresh branch.
                            isRefresh = "no";
                        } else {
                            // A reply with another code puts pageNo back, so the next load-more
                            // asks for the same page again.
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
                        // Same rollback as a non-200 reply, plus the error detail shown in a long
                        // toast.
                        pageNo--;
                        smartRefreshLayout.finishLoadMore(false);
                        Toast.makeText(TabFragment2.this.getActivity(), e.getDetailMessage(), Toast.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_tab_layout;
    }
    @Override
    public void onDestroyView() {
        // Answers and ads that land after the view is gone find the adapter null and are dropped.
        wallpaperAdapter=null;
        super.onDestroyView();
    }

    /**
     * Asks the app server which ad SDK serves this ad place for the user: platform 1 loads through
     * mTTAdNative, platform 2 through NativeExpressAD, any other value loads nothing. onError does
     * nothing, so a failed request just leaves the grid without an ad.
     */
    private void getAdvertising(int adPlaceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", adPlaceId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(params), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                Logger.e("XHttp", advertisingBean.getAdPlaceId() + "");
                // The tab's view is gone: no ad is loaded for it.
                if (wallpaperAdapter == null) {
                    return;
                }
                if (advertisingBean.getAdPlatform()==1){
                    loadListAd();
                }
                if (advertisingBean.getAdPlatform()==2){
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

    /**
     * Asks NativeExpressAD for one full-width, auto-height ad and inserts each returned view into
     * the grid; a no-ad reply is only logged.
     */
    public void loadGD(){
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.i("==--", String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg())+"tab");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The page's view is gone: there is no grid to put the ad in.
                if (wallpaperAdapter == null) {
                    return;
                }
                // Item count is taken once, before any ad is inserted, and used for each slot.
                int itemCount = wallpaperAdapter.getItemCount();
                for (int i = 0; i < list.size(); i++) {
                    NativeExpressADView nativeExpressADView = list.get(i);
                    // 2：视频广告
                    if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        nativeExpressADView.setMediaListener(UIUtils.mediaListener);
                    }
                    // For itemCount 25 and i 0 this gives 25/10*7 = 14, yet the loop below sets
                    // position again whenever itemCount is above 0; only for an empty grid does
                    // this value, 0, remain.
                    int position =itemCount/10 *7 * (i + 1);
                    // 位置最终取小于 itemCount 的最后一个偶数下标
                    for (int positionflag = 0; positionflag < itemCount; positionflag++) {
                        // For itemCount 21 the loop ends with 20, for itemCount 20 with 18.
                        if (positionflag % 2 == 0) {
                            position=positionflag;
                        }
                    }
                    wallpaperAdapter.addGDADViewToPosition(position, nativeExpressADView, i);
                    // Refreshed after each insert so the ad view is bound at its new index.
                    wallpaperAdapter.notifyDataSetChanged();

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
                Log.i("XHttp", "onADClosed: "+nativeExpressADView.toString());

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


        });

        // Video settings come from the hosting activity's intent and are applied only when UIUtils
        // returns one.
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        if (videoOption != null) {
            nativeExpressAD.setVideoOption(videoOption);
        }
        nativeExpressAD.setMinVideoDuration(5); // 视频最小时长，单位为秒
        nativeExpressAD.setMaxVideoDuration(60); // 视频最大时长，单位为秒
        nativeExpressAD.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1, getActivity()));  //本次拉回的视频广告，在用户看来，是否为自动播放的
        // One ad is asked for, so onADLoaded normally runs its loop once.
        nativeExpressAD.loadAD(1);
    }
    /**
     * Asks mTTAdNative for two express feed ads sized 350 by 0; a null or empty result is dropped
     * and the rest go to bindAdListener.
     */
    public void loadListAd() {
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)
                .setAdCount(2)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bindAdListener(ads);
            }
        });
    }
    /**
     * Inserts each ad at an even grid index, hooks a listener that only logs render failures, then
     * starts its rendering. One notifyDataSetChanged is posted to the RecyclerView after all
     * inserts and checks the adapter again, since the view may be gone by the time it runs.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // The page's view is gone: there is no grid to put the ads in.
        if (wallpaperAdapter == null) {
            return;
        }
        int itemCount = wallpaperAdapter.getItemCount();
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.get(i);
            // On page 2 the second ad gets 2*7*2 = 28, yet with any items in the grid the loop
            // below sets it to the last even index below itemCount.
            int position =pageNo *7 * (i + 1);
            // 位置最终取小于 itemCount 的最后一个偶数下标
            for (int positionflag = 0; positionflag < itemCount; positionflag++) {
                if (positionflag % 2 == 0) {
                    position=positionflag;
                }
            }
            wallpaperAdapter.addADViewToPosition(position,ad, i);

            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.e("XHttp",msg+" code:"+code);

                }
            });
            // Rendering starts only after the listener is set, so the render callbacks reach it.
            ad.render();
        }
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
