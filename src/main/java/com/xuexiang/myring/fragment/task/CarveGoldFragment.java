/*
 * Shows up to five user avatars from the getCarveGold response, along with the user's coin total.
 * Tapping an avatar stores that entry's uid and requests the ad setup for ad place 29. If the
 * platform is 1 and the video object exists, the rewarded video is loaded and started. When the
 * video closes, getAddCarve sends the stored uid, shows the coins gained in a full-screen dialog
 * and reloads the list. The list and uid fields carry the state between the tap, the ad and the
 * reward.
 */
package com.xuexiang.myring.fragment.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.CarveBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class CarveGoldFragment extends BaseFragment {
    @BindView(R.id.title_iv_right)
    TextView title_iv_right;

    /**
     * The layouts pair by index with the image views below, so entry i of the list is shown in
     * layout i.
     */
    @BindViews({R.id.carve_one_layout, R.id.carve_two_layout, R.id.carve_three_layout, R.id.carve_four_layout, R.id.carve_five_layout})
    List<LinearLayout> linearLayouts;
    @BindViews({R.id.carve_one_iv, R.id.carve_two_iv, R.id.carve_three_iv, R.id.carve_four_iv, R.id.carve_five_iv})
    List<ImageView> imageViews;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    /**
     * Filled from the latest getCarveGold response. Click handlers index into it by slot position.
     */
    List<CarveBean.CarveUserBean> list;
    /**
     * The uid of the last tapped entry. It is read when the video closes and is 0 until a slot is
     * tapped.
     */
    private int uid = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carve_gold;
    }

    @Override
    protected void initViews() {

        getCarveGold();
        list = new ArrayList<>();
        // The video object is created only when the user's switch value is 1. Otherwise it stays
        // null, so taps still fetch the ad setup but no video plays.
        if (MyApp.userBean.getAsrSwitch() == 1) {
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "945608227", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    // The reward is requested only when the video closes, using the uid stored by
                    // the tap. For example, uid 17 is sent as "17".
                    getAddCarve(uid + "");

                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }
            });


        }

    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.title_layout_back, R.id.carve_five_layout, R.id.carve_four_layout, R.id.carve_three_layout, R.id.carve_two_layout, R.id.carve_one_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.carve_one_layout:
                // A slot is visible only when the list has an entry at its index, so only slots
                // that exist can be tapped.
                uid = list.get(0).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_two_layout:
                uid = list.get(1).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_three_layout:
                uid = list.get(2).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_four_layout:
                uid = list.get(3).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_five_layout:
                uid = list.get(4).getUid();
                getAdvertising(29);
                break;
            case R.id.title_layout_back:
                popToBack();
                break;
        }

    }


    private void getCarveGold() {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));

        HttpData.getInstance().getCarveGold(ParamUtil.getParam(params), new Observer<CarveBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CarveBean carveBean) {
                // the video ad only exists when the ad switch is on
                if (pangolinIncentiveVideo != null) {
                    pangolinIncentiveVideo.loadAd("945608227", 1);
                }
                // Hiding every slot first keeps leftovers from showing when the list shrinks. For
                // example, going from 5 entries to 3 leaves slots 4 and 5 hidden.
                for (int i = 0; i < linearLayouts.size(); i++) {
                    linearLayouts.get(i).setVisibility(View.GONE);
                }
                // With an empty response the old entries stay in the list, but every slot is
                // hidden, so none can be tapped.
                if (carveBean.getCarveUserList().size() == 0) {
                    for (int i = 0; i < linearLayouts.size(); i++) {
                        linearLayouts.get(i).setVisibility(View.GONE);
                    }
                } else {
                    list.clear();
                    list.addAll(carveBean.getCarveUserList());
                    for (int i = 0; i < list.size(); i++) {
                        linearLayouts.get(i).setVisibility(View.VISIBLE);
                        // The avatar URL is the user's base URL followed by the entry's avatar
                        // path. The default head image shows while it loads.
                        Glide.with(getActivity()).load(MyApp.userBean.getBaseurl() + list.get(i).getAvatar()).centerCrop().placeholder(R.drawable.ic_default_head).into(imageViews.get(i));
                    }
                }
                // The coin count from the response is shown in the right-hand title text.
                title_iv_right.setText(carveBean.getCoin() + "");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getAddCarve(String uid) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("userId", SettingUtils.getUerID(getActivity()));

        HttpData.getInstance().getAddCarve(ParamUtil.getParam(params), new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean goldBean) {

                // Shows the coins just gained, then reloads the avatars and the coin total.
                showCoinDialog(goldBean.getGetCoin());
                getCarveGold();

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
     * Full-screen dialog with a transparent background. Because it cannot be cancelled by back or
     * an outside tap, only the ok button closes it.
     */
    private void showCoinDialog(int coin) {
        Dialog dialog = new Dialog(getActivity(), R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog.setContentView(inflater.inflate(R.layout.dialog_carve_gold_layout, null));
        TextView textView = dialog.findViewById(R.id.item_gold);
        textView.setText(coin+"");

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Window size and background are set before show so the dialog opens at full size.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);//点击周围，弹窗不会消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void getAdvertising(int adPlaceId) {

        Map<String, Object> params = new HashMap<>();
        // The ad place id is passed in by the caller. All five slots use 29.
        params.put("adPlaceId", adPlaceId);
        params.put("userId", SettingUtils.getUerID(getActivity()));

        HttpData.getInstance().getAdvertising(ParamUtil.getParam(params), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean bean) {

                // Only platform 1 is acted on. The video is loaded again before it is started.
                // Platform 2 and any other value do nothing, so no reward request is made.
                if (bean.getAdPlatform() == 1) {
                    if (pangolinIncentiveVideo != null) {
                        pangolinIncentiveVideo.loadAd("945608227", 1);
                        pangolinIncentiveVideo.starte();
                    }
                } else if (bean.getAdPlatform() == 2) {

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

}
