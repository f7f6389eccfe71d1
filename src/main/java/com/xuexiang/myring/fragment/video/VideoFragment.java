/*
 * Shows a vertically paged feed of express draw video ads inside a layout that loads more when
 * pulled up. When the device has a connection, initViews creates the ad loader, attaches the
 * adapter and schedules the first ad request half a second later on the main thread. Each pull to
 * load more requests ads again. Every ad that renders is inserted into the shared list, and that
 * whole list goes to the adapter together with isAdd, which starts true and turns false once a
 * load-more has been asked for. onPageSelected records the item on screen, and onDestroyView
 * releases the adapter.
 */
package com.xuexiang.myring.fragment.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.util.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.VideoDetailsAdapter;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.douyin.SlidingRecyclerView;
import com.xuexiang.myring.douyin.VideoBean;
import com.xuexiang.myring.utils.UIUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class VideoFragment extends BaseFragment implements VideoDetailsAdapter.OnPageSelectedLister {
    /**
     * Set by VideoFragment_ViewBinding to the view with id video_recycler; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.video_recycler)
    SlidingRecyclerView recyclerView;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Bound to the main looper, so the delayed first load runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoDetailsAdapter adapter;
    /**
     * The last item reported by onPageSelected.
     */
    private VideoBean videoBean;
    private TTAdNative mTTAdNative;

    /**
     * Feed items kept across every load. Rendered ads are inserted here, and this same list object
     * is passed to the adapter each time.
     */
    List<VideoBean> list = new ArrayList<>();
    /**
     * Starts true. The first load-more sets it to false for good, so every later setData call
     * receives false.
     */
    boolean isAdd=true;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {

        // Without a connection nothing is set up: there is no adapter and no listeners, and
        // mTTAdNative stays null, so no ad is ever requested.
        if (!NetworkUtils.isHaveInternet()) {
            return;
        }
        // This is the only place mTTAdNative is created, so loadDrawNativeAd depends on initViews
        // having passed the network check.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        adapter = new VideoDetailsAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // Only load-more is used here: pull-to-refresh is switched off, and the header does not
        // push the content down.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(false);
        // The first request waits 500 ms after the views are set up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDrawNativeAd();
            }
        }, 500);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks every load from this point on as an addition rather than the first fill.
                isAdd = false;
                loadDrawNativeAd();
            }
        });
    }



    /**
     * Requests ads, attaches playback and interaction listeners to each one, then renders it. An
     * ad joins the feed only when its render succeeds.
     */
    private void loadDrawNativeAd() {
        final float expressViewWidth = UIUtils.getScreenWidthDp(getActivity());
        final float expressViewHeight = UIUtils.getHeight(getActivity());
        // Asks for two ads per request, with deep links allowed, at the width and height computed
        // above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_DRAW_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(2)
                .build();
        // Load results arrive in the listener, not as a return value. An error or no ad leaves
        // the list as it was and ends the load-more, so the next pull asks again.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d("XHttp", message);
                smartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Logger.d("XHttp", "ad is null!");
                    smartRefreshLayout.finishLoadMore(false);
                    return;
                }
                // Each ad gets its own listeners; the final variable lets onRenderSuccess insert
                // the ad it belongs to.
                for (final TTNativeExpressAd ad : ads) {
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
                            // A failed render is only logged, and that ad never enters list.
                            Logger.e("XHttp", msg + code);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // insert the ad at a random position, never before the first video
                            int random = (int) (Math.random() * 100);
                            int position;
                            if (list.size() == 0) {
                                position = 0;
                            } else {
                                // random lies in 0..99. For example, with 5 items and random 40,
                                // 40 % 5 is 0, so the position becomes 1; random 43 gives 3. With
                                // an empty list the ad goes at index 0.
                                position = random % list.size();
                                if (position == 0) {
                                    position++;
                                }
                            }
                            // Ad items are built with 2, the ad object and "-1" for both strings,
                            // unlike the entries of getVideoList, which use 1, no ad and two URLs.
                            list.add(position, new VideoBean(2, ad, "-1", "-1"));
                            // The full list is passed on every render, so the adapter sees every
                            // ad inserted so far; notifyDataSetChanged then redraws all rows.
                            adapter.setData(list, isAdd);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    //设置是否可以中断播放；
                    ad.setCanInterruptVideoPlay(true);
                    // The result of rendering comes back through onRenderSuccess or onRenderFail,
                    // set above.
                    ad.render();
                    // Refresh and load-more are marked finished once per ad, right after render is
                    // started and before its result is known.
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        // Looks up the bean in the adapter's own list; position must be an index into that list.
        videoBean = adapter.videoBeanList.get(position);
    }

    /**
     * Builds a new list of five sample video items, each with type 1, no ad, a cover image address
     * and a video address.
     */
    public static List<VideoBean> getVideoList() {
        List<VideoBean> list = new ArrayList<>();
        list.add(new VideoBean(1, null, "https://p3.pstatp.com/large/tos-cn-p-0015/81b91ffb418143f888c2578e0ea3ef8d_1583466021.jpg",
                "https://txmov2.a.yximgs.com/bs2/newWatermark/MjQ2ODMwOTc2MDQ_zh_3.mp4"));
        list.add(new VideoBean(1, null, "https://p9.pstatp.com/large/tos-cn-p-0015/f752ee15b92c4dfbb3a68c2f0da0650d_1583450924.jpg",
                "https://txmov2.a.yximgs.com/bs2/newWatermark/MjQ2OTE2MDYyNzk_zh_3.mp4"));
        list.add(new VideoBean(1, null, "https://p1.pstatp.com/large/tos-cn-p-0015/6847f0fb5d364bd8af7bf4770b519de1_1583407269.jpg",
                "https://txmov2.a.yximgs.com/bs2/newWatermark/MjQ0NTE0ODUyMjY_zh_4.mp4"));
        list.add(new VideoBean(1, null, "https://p1.pstatp.com/large/tos-cn-p-0015/55015f326e424677ac5b0a03cabfcc2b_1583058377.jpg",
                "https://txmov2.a.yximgs.com/bs2/newWatermark/MjQzNjU0ODg4MzE_zh_4.mp4"));
        list.add(new VideoBean(1, null, "https://p3.pstatp.com/large/tos-cn-p-0015/f4bc0909e7454f50829a4d82366f65e6_1583467659.jpg",
                "https://txmov2.a.yximgs.com/bs2/newWatermark/MjQ3MTM0NjI4MTg_zh_4.mp4"));
        return list;
    }

    @Override
    public void onDestroyView() {
        // The adapter exists only if initViews got past the network check, which is why it is
        // null-checked before release.
        super.onDestroyView();
        if (adapter != null) {
            adapter.release();
        }
    }

}
