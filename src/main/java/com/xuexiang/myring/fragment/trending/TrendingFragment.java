/*
 * Top screen of the trending section: asks the server for the user's wallpaper tags and, on a code
 * 200 reply, hands them to a StringAdapter on the ViewPager and ties the sliding tab strip to it.
 * Until that reply the pager has no adapter and no tabs. A search button opens the wallpaper
 * search screen.
 */
package com.xuexiang.myring.fragment.trending;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.StringAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.TagsBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.wallpaper.WallpaperSearchActivity;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class TrendingFragment extends BaseFragment {

    @BindView(R.id.main_home_vp)
    ViewPager viewPager;
    @BindView(R.id.card_table)
    SlidingTabLayout tabLayout;




    @Override
    protected TitleBar initTitle() {
        // Dark status-bar text on a white status bar.
        ImmersionBar.with(this)  .statusBarDarkFont(true).statusBarColor(R.color.white)    //改变状态栏的颜色
                .init();
        return null;
    }

    @Override
    protected void initViews() {
        // Tabs appear only once the tag request answers.
        getWallpaperTags();
    }


    private void getWallpaperTags() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String params_str = ParamUtil.getParam(params);
        CustomRequest request = XHttp.custom();
        // The user id is turned into a string, encrypted with RUtil.publicEncrypt and sent as a
        // JSON request body.
        request.call(request.create(APIService.class).getWallpaperTags(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(params_str))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<TagsBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<TagsBean> tagsBean) {
                        // Any other code leaves the pager without an adapter.
                        if (tagsBean.getCode() == 200) {
                            viewPager.setAdapter(new StringAdapter(getChildFragmentManager(), tagsBean.getData().getTags(), "yes"));
                            // ViewPager keeps up to three pages on each side of the current one
                            // alive instead of destroying them.
                            viewPager.setOffscreenPageLimit(3);
                            // The adapter is set before this call so the tab strip can read the
                            // pager's pages.
                            tabLayout.setViewPager(viewPager);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trending;
    }

    /**
     * Package-private so TrendingFragment_ViewBinding, in the same package, can call it.
     */
    @OnClick({R.id.wa_search})
    void OnClick(View view) {
        if (view.getId() == R.id.wa_search) {
            ActivityUtils.startActivity(WallpaperSearchActivity.class);
        }
    }
}
