/*
 * Shows song lists as tabs under a custom header. initViews styles the header, then index() posts
 * the user id, passed through ParamUtil and RUtil.publicEncrypt, to the song-list endpoint. A 200
 * reply fills the ViewPager through SongListFragmentAdapter and links the sliding tab strip to it.
 * Only the back layout is handled for clicks, and it pops this page. The request's Disposable is
 * kept in a field so the view teardown can cancel it.
 */
package com.xuexiang.myring.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.SongListFragmentAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.SongListBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@Page(anim = CoreAnim.slide)
public class SongListFragment extends BaseFragment {
    @BindView(R.id.card_table)
    SlidingTabLayout tabLayout;
    @BindView(R.id.main_home_vp)
    ViewPager viewPager;
    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    /** The song-list request, disposed with the views so that its answer never finds them unbound. */
    private Disposable songListRequest;
    @Override
    protected void initViews() {
        // The header is built from plain layout views, since initTitle returns null and no
        // TitleBar is used.
        title_tv_title.setText("歌单");
        title_tv_title.setTextColor(getResources().getColor(R.color.white));
        title_iv_back.setImageResource(R.mipmap.back_white_icon);
        // The request starts only after the views are bound, because its success callback writes
        // to viewPager and tabLayout.
        index();
    }

    @Override
    public void onDestroyView() {
        songListRequest.dispose();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_list;
    }

    @Override
    protected TitleBar initTitle() {
        // Null means the base class creates no title bar, leaving title_tv_title and title_iv_back
        // as the only header.
        return null;
    }
    @OnClick({R.id.title_layout_back})
    void OnClick(View view){
        // Only title_layout_back is wired to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.title_layout_back:
                popToBack();
                break;
        }

    }
    private void index(){
        // The body carries userId alone; ParamUtil.getParam turns the map into the string that
        // publicEncrypt transforms into the JSON body.
        Map<String,Object>map=new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param= ParamUtil.getParam(map);
        CustomRequest request= XHttp.custom();
        // subscribeWith returns the subscriber itself, and that subscriber is the Disposable
        // stored for onDestroyView.
        songListRequest = request.call(request.create(APIService.class)
                .getRingSongList(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<SongListBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<SongListBean> data) {
                        // Any other code leaves the pager empty. onError is not overridden, so
                        // failures get TipRequestSubscriber's own handling.
                        if (data.getCode()==200){
                            //设置适配器
                            SongListFragmentAdapter adapter = new SongListFragmentAdapter(getChildFragmentManager(),data.getData().getSongListList(),"yes");
                            viewPager.setAdapter(adapter);
                            // The tab strip builds its tabs from the pager's adapter, so the
                            // adapter has to be set first.
                            tabLayout.setViewPager(viewPager);
                        }
                    }
                });
    }
}
