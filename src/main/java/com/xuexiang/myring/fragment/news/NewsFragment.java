/*
 * Home screen built from one home request. index fills the banner and the popular grid, and stores
 * share URLs and the reward flag in MyApp statics. On the first load only, it also builds the
 * category tabs and pager and may show the floating goody-bag layer. Pull-to-refresh calls
 * index(0), which redraws the banner and grid but keeps the tabs from the first load. Swipe
 * refresh works only while the app bar is fully expanded. Header rows open other pages behind a
 * double-click guard. Tapping the goody bag requests a random coin reward and resets the layer
 * when the reward arrives.
 */
package com.xuexiang.myring.fragment.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.HomeAdapter;
import com.xuexiang.myring.adapter.ImageAdapter;
import com.xuexiang.myring.adapter.NewsAdapter;
import com.xuexiang.myring.adapter.TabNavigatorAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.HomeBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.SearchFragment;
import com.xuexiang.myring.fragment.news.rec.Rec2Fragment;
import com.xuexiang.myring.fragment.news.rec.Rec3Fragment;
import com.xuexiang.myring.fragment.news.rec.RecFragment;
import com.xuexiang.myring.fragment.news.rec.RecLikeFragment;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.suspend.FloatingLayer;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xaop.util.ClickUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 主页
 */
@Page(anim = CoreAnim.none)
public class NewsFragment extends BaseFragment {
    @BindView(R.id.card_table)
    MagicIndicator tabLayout;
    @BindView(R.id.main_home_vp)
    ViewPager viewPager;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.home_song_list_recycler)
    RecyclerView mHomeRecycler;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.swip_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.home_play)
    ImageButton home_play;
    /**
     * Created in initViews before index(1), so the response callback always has an adapter.
     */
    HomeAdapter homeAdapter;
    /**
     * Cleared and refilled on each successful response, so the banner shows only the latest list.
     */
    List<HomeBean.BannerListBean> mImages = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current callback
     * returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Payload of the last successful home response.
     */
    HomeBean homeBean;
    /**
     * Taken once in initViews; index calls methods on it, so it must be set before the first index
     * call.
     */
    IProgressLoader iProgressLoader;
    /**
     * 铃声分类列表
     */
    private List<HomeBean.RingClassifyListBean> listBeans = new ArrayList<>();

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initViews() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        homeAdapter = new HomeAdapter(getActivity(), 1);
        mHomeRecycler.setLayoutManager(manager);
        mHomeRecycler.setNestedScrollingEnabled(false);
        mHomeRecycler.setAdapter(homeAdapter);
        mHomeRecycler.setHasFixedSize(true);
        // Has to run before index(1) below, because index uses the loader straight away.
        iProgressLoader = getProgressLoader();

        // 1 marks the first load, which also builds the tabs and pager and may show the floating
        // layer.
        index(1);
        homeAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer itemView, int songId, Integer itemId) {
                // The guard is keyed on the recycler, so two quick taps on different cells still
                // count as a double click.
                if (ClickUtils.isFastDoubleClick(mHomeRecycler)) {
                    return;
                }
                // Sends the cell's song id, as a string, as the "title" argument.
                openNewPage(Rec3Fragment.class,
                        "title", songId + "");
            }
        });
    }

    @Override
    protected void initListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses;
                // at -40, for example, refresh is disabled so a downward drag scrolls the bar back
                // instead.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 0 refreshes the banner, grid and globals but skips the tab rebuild and the
                // floating layer.
                index(0);
            }
        });
    }

    @OnClick({R.id.linearLayout, R.id.home_play, R.id.song_list_layout, R.id.recommended_daily_layout,
            R.id.rank_list_layout, R.id.home_you_like_layout, R.id.tv_action})
    void OnClick(View view) {
        // Each case runs the double-click check on its own view before opening a page; ids without
        // a case do nothing.
        switch (view.getId()) {
            case R.id.linearLayout:
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                openNewPage(SearchFragment.class);
                break;
            case R.id.song_list_layout://歌单更多列表
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                openNewPage(SongListFragment.class,
                        "title", "歌单");
                break;
            case R.id.recommended_daily_layout://推荐每日
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // Passes the same title argument as the song-list entry above.
                openNewPage(RecFragment.class,
                        "title", "歌单");
                break;
            case R.id.rank_list_layout://排行列表
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                openNewPage(Rec2Fragment.class);
                break;
            case R.id.home_you_like_layout://为你推荐
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                openNewPage(RecLikeFragment.class);
                break;
            case R.id.tv_action:
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                openNewPage(MoreFragment.class);
                break;
        }
    }

    /**
     * types is 1 on the first load and 0 on refresh; only the value 1 appends categories, builds
     * the pager and tabs, and may show the goody-bag layer.
     */
    private void index(int types) {
        iProgressLoader.isLoading();
        iProgressLoader.updateMessage("获取中");
        iProgressLoader.showLoading();
        Map<String, Object> maps = new HashMap<>();
        // Same encrypted-body scheme as the other requests, with a phone type added beside the
        // user id.
        maps.put("phoneType", "Android");
        maps.put("userId", SettingUtils.getUerID(getActivity()));
        String encryptLists = RUtil.publicEncrypt(ParamUtil.getParam(maps));
        CustomRequest post = XHttp.custom();
        post.call(post.create(APIService.class).getHome(HttpUtils.getJsonRequestBody(encryptLists)))
                .subscribeWith(new TipRequestSubscriber<ApiResult<HomeBean>>() {
            @Override
            protected void onSuccess(ApiResult<HomeBean> data) {
                // Everything below runs only for code 200; the refresh spinner stops and the
                // loader is dismissed whatever the code.
                mSwipeRefreshLayout.setRefreshing(false);
                iProgressLoader.dismissLoading();
                if (data.getCode() == 200) {
                    homeBean = data.getData();
                    //设置Banner
                    mImages.clear();
                    // The banner list from this response replaces the previous one.
                    mImages.addAll(data.getData().getBannerList());
                    // The banner is set up again on every successful response, refreshes included,
                    // with a new adapter, indicator and click listener each time.
                    banner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                            .setAdapter(new ImageAdapter(mImages, getActivity(), 1))
                            .setIndicator(new CircleIndicator(getActivity()))
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    // The banner returns one of the items from mImages, which
                                    // holds BannerListBean objects, so the cast holds.
                                    HomeBean.BannerListBean bannerListBean = (HomeBean.BannerListBean) data;
                                    // Type 1 opens the link as a URI with a VIEW intent; type 2
                                    // uses the link as the argument for Rec3Fragment; any other
                                    // type does nothing.
                                    if (bannerListBean.getType() == 1) {
                                        //地址跳转
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri uri = Uri.parse(bannerListBean.getLink());
                                        intent.setData(uri);
                                        // Android throws ActivityNotFoundException here if no
                                        // installed app handles the URI.
                                        startActivity(intent);
                                    } else if (bannerListBean.getType() == 2) {
                                        openNewPage(Rec3Fragment.class,
                                                "title", bannerListBean.getLink() + "");
                                    }
                                }
                            });
                    // The grid is replaced on every load, unlike the appending list on the
                    // popular-more page.
                    homeAdapter.loadData(data.getData().getPopularList());
                    if (types == 1) {
                        listBeans.addAll(data.getData().getRingClassifyList());
                        // Posting delays the pager and tab setup until this callback has returned
                        // on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setAdapter(new NewsAdapter(getFragmentManager(),
                                        listBeans,
                                        "yes"));
                                CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                                // The tab adapter reads the same listBeans as the pager adapter,
                                // so tabs and pages line up.
                                commonNavigator.setAdapter(new TabNavigatorAdapter(listBeans, viewPager, 50));
                                commonNavigator.setAdjustMode(false);
                                tabLayout.setNavigator(commonNavigator);
                                // Keeps the indicator's selection in step with pager swipes and
                                // tab taps.
                                ViewPagerHelper.bind(tabLayout, viewPager);
                            }
                        });
                        // The layer is shown only on the first load and only when the user's
                        // switch is 1.
                        if (MyApp.userBean.getAsrSwitch() == 1) {
                            MyApp.isGoodyBagReward = data.getData().getIsGoodyBagReward();
                            FloatingLayer.getInstance(getActivity()).setListener(goodyBagListener).show(getActivity());
                        }
                    }
                    // These statics are overwritten on every 200 response, whether first load or
                    // refresh.
                    MyApp.audioShareUrl = data.getData().getAudioShareUrl();
                    MyApp.wallpaperShareUrl = data.getData().getWallpaperShareUrl();
                    MyApp.isGoodyBagReward = data.getData().getIsGoodyBagReward();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Stops the refresh spinner and dismisses the loader, so neither stays on screen
                // after a failure.
                mSwipeRefreshLayout.setRefreshing(false);
                iProgressLoader.dismissLoading();
            }
        });
    }

    /**
     * 福袋：倒计时结束后点击领取随机红包，领取后重新倒计时
     */
    private FloatingLayer.FloatingLayerListener goodyBagListener = new FloatingLayer.FloatingLayerListener() {
        @Override
        public void onShow() {

        }

        @Override
        public void onClick() {
            // Each tap on the layer sends one reward request, with no double-click guard.
            getRandom();
        }

        @Override
        public void onClose() {

        }
    };

    /**
     * 领取随机红包
     */
    private void getRandom() {
        // Unlike the home request, the parameter string goes to HttpData without passing through
        // RUtil.publicEncrypt.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getRandom(ParamUtil.getParam(map), new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean goldBean) {
                // The toast shows the coin count from the reply.
                XToastUtils.toast("获得" + goldBean.getGetCoin() + "金币");
                // The layer is reset only when a reward arrives; a failed request leaves it as it
                // was.
                FloatingLayer.getInstance(getActivity()).reset();
            }

            // Errors are ignored, so a failed claim shows nothing to the user.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
