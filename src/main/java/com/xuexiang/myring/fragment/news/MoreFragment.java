/*
 * Shows a three-column grid of popular items fetched once from the server, on a layout shared with
 * the song list whose tab strip and pager are hidden here. initViews sets up the grid and its
 * click handler, then calls getPopularMore. That method posts the user id and, when the response
 * code is 200 and the list is not empty, appends the items to listBeans and gives the whole list
 * to the adapter. A failed request shows its detail message in a toast, and the back row pops this
 * page.
 */
package com.xuexiang.myring.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.HomeAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.HomeBean;
import com.xuexiang.myring.bean.PopularListBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.news.rec.Rec3Fragment;
import com.xuexiang.myring.listenter.HomeItemClickListener;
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

/**
 * @title:人气主页更多
 * @packgename com.xuexiang.myring.fragment.news
 */
@Page(anim = CoreAnim.slide)
public class MoreFragment  extends BaseFragment {
    /**
     * Built in initViews before the request starts, so the response callback always finds an
     * adapter.
     */
    HomeAdapter homeAdapter;
    @BindView(R.id.card_table)
    SlidingTabLayout tabLayout;
    @BindView(R.id.main_home_vp)
    ViewPager viewPager;
    @BindView(R.id.home_song_list_recycler)
    RecyclerView mHomeRecycler;
    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;

    /**
     * Only ever appended to, so a successful response adds to the items already received rather
     * than replacing them.
     */
    private List<HomeBean.PopularListBean> listBeans = new ArrayList<>();

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_list;
    }

    @Override
    protected void initViews() {
        title_tv_title.setText("人气主题");
        title_tv_title.setTextColor(getResources().getColor(R.color.white));
        title_iv_back.setImageResource(R.mipmap.back_white_icon);
        // The shared layout also holds a tab strip and a pager; hiding both leaves the grid as the
        // only content.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        mHomeRecycler.setVisibility(View.VISIBLE);
        homeAdapter = new HomeAdapter(getActivity(), 0);
        // Three columns, so for example seven items fill rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mHomeRecycler.setLayoutManager(manager);
        mHomeRecycler.setNestedScrollingEnabled(false);
        mHomeRecycler.setAdapter(homeAdapter);
        mHomeRecycler.setHasFixedSize(true);
        homeAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer itemView, int songId, Integer itemId) {
                // The cell's song id, not itemId, is sent to Rec3Fragment as the "title"
                // argument, as a string.
                openNewPage(Rec3Fragment.class,
                        "title", songId + "");
            }
        });
        // Runs last in initViews, after the adapter and click listener are in place.
        getPopularMore();
    }
    //获取人气主题更多列表
    private void getPopularMore(){
        Map<String, Object> maps = new HashMap<>();
        // The user id is the only entry; ParamUtil.getParam turns the map into a string,
        // RUtil.publicEncrypt transforms it, and the result is sent as a JSON request body.
        maps.put("userId", SettingUtils.getUerID(getActivity()));
        String encryptLists = RUtil.publicEncrypt(ParamUtil.getParam(maps));
        CustomRequest post = XHttp.custom();
        post.call(post.create(APIService.class).getPopularMore(HttpUtils.getJsonRequestBody(encryptLists)))
                .subscribeWith(new TipRequestSubscriber<ApiResult<PopularListBean>>() {
            @Override
            protected void onSuccess(ApiResult<PopularListBean> data) {
                // A response with any other code leaves the grid unchanged and shows nothing.
                if (data.getCode() == 200) {
                    // An empty list skips the adapter update, so the grid keeps whatever it
                    // already showed.
                    if (data.getData().getPopularList().size()>0){
                        listBeans.addAll(data.getData().getPopularList());
                        // The full accumulated list is passed, not just the items from this
                        // response.
                        homeAdapter.loadData(listBeans);
                    }

                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Runs after the parent handler, with a long toast built from the exception's
                // detail message.
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the back row is bound, so the switch has a single case.
     */
    @OnClick(R.id.title_layout_back)
    void OnClick(View view){
        switch (view.getId()){
            case R.id.title_layout_back:
                popToBack();
                break;
        }
    }
}
