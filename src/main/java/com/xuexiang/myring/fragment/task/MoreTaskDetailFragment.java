/*
 * Shows one task from the "more" list and lets the user act on it according to the status the
 * server reports. initViews parses the task passed as JSON under the "more" argument, sends its
 * taskMoreId to the detail request and sets up a horizontal row of example images. The answer
 * arrives in onNext, which stores it in bean and lays out the page for its status. OnClick then
 * uses that status to sign up, open the screenshot upload screen, claim the reward or leave.
 * initViews registers with EventBus, and onDestroy unregisters and disposes the detail request.
 */
package com.xuexiang.myring.fragment.task;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.MoreTaskDetailAdapter;
import com.xuexiang.myring.activity.PhotoActivity;
import com.xuexiang.myring.activity.UpdaloadActivity;
import com.xuexiang.myring.adapter.DayTaskAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.MoreTaskBean;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.event.ExceptionEvent;
import com.xuexiang.myring.event.LoadEvent;
import com.xuexiang.myring.mvp.home.present.MoreTaskPresent;
import com.xuexiang.myring.mvp.home.view.MoreTaskView;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多赚金币详情
 */
@Page(anim = CoreAnim.none)
public class MoreTaskDetailFragment  extends BaseFragment implements MoreTaskView {
    /**
     * These fields are filled by MoreTaskDetailFragment_ViewBinding when the layout is bound, and
     * set back to null by its unbind.
     */
    @BindView(R.id.more_icon)
    ImageView more_icon;
    @BindView(R.id.more_title)
    TextView more_title;
    @BindView(R.id.more_time)
    TextView more_time;
    @BindView(R.id.more_coin)
    TextView more_coin;
    @BindView(R.id.flow)
    TextView flow;
    @BindView(R.id.recycler_layout)
    RecyclerView recyclerView;
    /**
     * adapter shows the example image paths. Its item clicks look up the same position in list, so
     * both must come from the same split of exampleImgs.
     */
    MoreTaskDetailAdapter adapter;
    /**
     * Started in onNext only when the task reports time left.
     */
    CountDownTimer countDownTimer;
    /**
     * Created in initViews with this fragment as its view; its results come back through the
     * MoreTaskView methods below.
     */
    MoreTaskPresent moreTaskPresent;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    @BindView(R.id.upload_screenshot)
    TextView upload_screenshot;
    @BindView(R.id.example)
    TextView example;
    /**
     * Set only in onNext of getMoreTaskDetails, so it is null until the detail request returns.
     * OnClick (which ignores its buttons until then), getMoreTaskDetail and onSuccess read it.
     */
    TaskBean.MoreTaskListBean bean;
    List list;
    /**
     * The detail request, disposed when the page is destroyed so that its answer reaches no
     * detached page.
     */
    Disposable detailRequest;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_task_detail;
    }
    @Override
    protected TitleBar initTitle() {
        // No TitleBar is built, so the layout's own title_tv_title and title_layout_back serve as
        // the title bar.
        return null;
    }
    @Override
    protected void initViews() {
        // Registering before any request lets LoadEvent and ExceptionEvent close the page from the
        // start.
        EventBus.getDefault().register(this);
        title_tv_title.setText("注册赚金币");
        moreTaskPresent = new MoreTaskPresent(this);
        // Only taskMoreId is taken from the argument's JSON. For example, a taskMoreId of 12 is
        // sent as the string "12".
        getMoreTaskDetails(JSON.parseObject(getArguments().getString("more"), TaskBean.MoreTaskListBean.class).getTaskMoreId()+"");
        adapter = new MoreTaskDetailAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the example images out in one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoreTaskDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Image paths are relative, so the tapped path is appended to the user's base URL
                // with no separator before PhotoActivity opens it.
                String baseUrl = MyApp.userBean.getBaseurl();
                String imgpath = list.get(position).toString();
                String url = baseUrl+imgpath;
                ActivityUtils.startActivity(PhotoActivity.class, "image_url", url);
            }
        });
    }
    private void getMoreTaskDetails(String taskMoreId){
        // The map goes through ParamUtil.getParam before HttpData sends it.
        Map param = new HashMap<>();
        param.put("taskMoreId",taskMoreId);
        param.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getMoreTaskDetails(ParamUtil.getParam(param), new Observer<TaskBean.MoreTaskListBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                detailRequest = disposable;
            }

            @Override
            public void onNext(TaskBean.MoreTaskListBean detail) {
                bean = detail;
                // The icon path is also relative to the base URL. It is cropped to a circle, and
                // default_img shows while loading and on error.
                Glide.with(getActivity()).load(MyApp.userBean.getBaseurl()+bean.getIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(more_icon);
                more_title.setText(bean.getTitle());
                // Statuses 3, 4 and 5 show the result: the reason replaces the flow text, the
                // example images and textView are hidden, and only status 4 gets the yellow reward
                // button.
                if (bean.getStatus() == 3 || bean.getStatus() == 4 || bean.getStatus() == 5){
                    tip_tv.setText("审核结果");
                    example.setVisibility(View.GONE);
                    flow.setText(bean.getReason());
                    recyclerView.setVisibility(View.GONE);
                    if (bean.getStatus() == 4){
                        upload_screenshot.setBackgroundResource(R.drawable.shape_yellow_btn);
                        upload_screenshot.setText("领取奖励");
                    }else {
                        upload_screenshot.setText("确定");
                    }
                    textView.setVisibility(View.GONE);
                    more_coin.setText(bean.getCoin()+"");
                }else {
                    // Status 2 shows the flow and examples and hides the upload button. Status 1
                    // only makes that button visible. Any other status shows the steps and labels
                    // textView by whether url is empty.
                    if (bean.getStatus() == 2){
                        textView.setText("待审核");
                        flow.setText(bean.getFlow());
                        String exampleImgs = bean.getExampleImgs();
                        String[] stringArray = exampleImgs.split(",");
                        list = Arrays.asList(stringArray);
                        adapter.loadData(list);
                        more_coin.setText(bean.getCoin()+"");
                        upload_screenshot.setVisibility(View.GONE);
                    }else if (bean.getStatus() == 1){
                        upload_screenshot.setVisibility(View.VISIBLE);
                    }else {
                        tip_tv.setText("操作流程");
                        flow.setText(bean.getFlow());
                        String exampleImgs = bean.getExampleImgs();
                        String[] stringArray = exampleImgs.split(",");
                        list = Arrays.asList(stringArray);
                        adapter.loadData(list);
                        more_coin.setText(bean.getCoin()+"");
                        if (TextUtils.isEmpty(bean.getUrl())){
                            textView.setText("立即报名");
                        }else {
                            textView.setText("立即下载");
                        }
                        upload_screenshot.setVisibility(View.GONE);
                    }
                }
                // getTime counts seconds. A time of 90 starts a 90000 ms timer that ticks each
                // second, and a tick at 89500 ms passes 89 to convertSecToTimeString.
                if (bean.getTime() > 0){
                    countDownTimer = new CountDownTimer(bean.getTime() * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            try {
                                more_time.setText("倒计时" + DayTaskAdapter.convertSecToTimeString(millisUntilFinished / 1000));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    // INVISIBLE rather than GONE keeps textView's space in the layout while the
                    // countdown runs.
                    textView.setVisibility(View.INVISIBLE);
                }else {
                    // With no time left, textView appears with whatever label it got above, and
                    // the countdown text is removed.
                    textView.setVisibility(View.VISIBLE);
                    more_time.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Claims the reward. Only an answer that reaches onNext closes the page; onError does nothing,
     * so the page stays open when the claim fails.
     */
    private void getReceiveMoreTask(String taskMoreId){
        Map param = new HashMap<>();
        param.put("taskMoreId",taskMoreId);
        param.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getReceiveMoreTask(ParamUtil.getParam(param), new Observer<GoldBean>() {
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(GoldBean goldBean) {
                popToBack();
            }
        });
    }
    @OnClick({R.id.title_layout_back, R.id.textView, R.id.upload_screenshot})
    void OnClick(View v) {
        // Until the detail has loaded (or when it failed) the buttons have no status to act on.
        if (bean == null && v.getId() != R.id.title_layout_back) return;
        // For textView, statuses 3 and 5 leave, 0 signs up, 4 claims the reward and 2 shows a
        // toast. Status 1 and any other status do nothing.
        switch (v.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.textView:
                if (bean.getStatus() == 3 || bean.getStatus() == 5){
                    popToBack();
                }else if (bean.getStatus() == 0){
                    getMoreTaskDetail();
                }else if (bean.getStatus() == 4){
                    getReceiveMoreTask(bean.getTaskMoreId()+"");
                }else if (bean.getStatus() == 2){
                    XToastUtils.toast("审核中");
                }
                break;
            // upload_screenshot differs from textView only for statuses 0 and 1, which open
            // UpdaloadActivity with the task id instead of signing up.
            case R.id.upload_screenshot:
                if (bean.getStatus() == 3 || bean.getStatus() == 5){
                    popToBack();
                }else if (bean.getStatus() == 0 || bean.getStatus() == 1){
                    ActivityUtils.startActivity(UpdaloadActivity.class,"taskMoreId", bean.getTaskMoreId());
                }else if (bean.getStatus() == 4){
                    getReceiveMoreTask(bean.getTaskMoreId()+"");
                }else if (bean.getStatus() == 2){
                    XToastUtils.toast("审核中");
                }
                break;
        }
    }
    /**
     * Signs the user up for the task. The parameters are encrypted with RUtil.publicEncrypt and
     * sent as a JSON body through an xhttp2 custom request.
     */
    private void getMoreTaskDetail(){
        Map param = new HashMap<>();
        param.put("userId",SettingUtils.getUerID(getActivity()));
        param.put("taskMoreId", bean.getTaskMoreId());
        CustomRequest request = XHttp.custom();
        request
                .call(request.create(APIService.class)
                        .getMoreTaskDetail(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(ParamUtil.getParam(param)))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> result) {
                        // Only code 200 counts as success. A task with a url then opens it through
                        // ACTION_VIEW, and one without shows a confirmation toast; both paths
                        // close the page. Any other code leaves the page as it is.
                        if (result.getCode() == 200){
                            if (!TextUtils.isEmpty(bean.getUrl())){
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(bean.getUrl()));
                                startActivity(intent);
                                popToBack();
                            }else {
                                XToastUtils.toast("报名成功");
                                popToBack();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs TipRequestSubscriber's own error handling before the
                        // server's display message is toasted.
                        super.onError(e);
                        ToastUtils.toast(e.getDisplayMessage());
                    }
                });
    }
    @Override
    public void newDatas(MoreTaskBean data) {
    }
    @Override
    public void showProgress() {
    }
    @Override
    public void hideProgress() {
    }
    /**
     * Follows the same path as the code-200 branch of getMoreTaskDetail. this.bean is the loaded
     * task, while the parameter is the response.
     */
    @Override
    public void onSuccess(BaseBean bean) {
        if (!TextUtils.isEmpty(this.bean.getUrl())){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.bean.getUrl()));
            startActivity(intent);
            popToBack();
        }else {
            XToastUtils.toast("报名成功");
            popToBack();
        }
    }
    @Override
    public void onTaskUpdated(BaseBean data) {
    }
    @Override
    public void showLoadFailMsg(Throwable e) {
        Logger.e("XHttp",e.getMessage());
    }
    /**
     * Any LoadEvent on the bus closes the page. MAIN delivers it on the UI thread, where popToBack
     * can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(LoadEvent event) {
        popToBack();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExceptionEvent(ExceptionEvent event) {
        Logger.e("XHttp", event.getMessage());
        // Shows the exception's message to the user, then leaves the page.
        XToastUtils.toast(event.getMessage());
        popToBack();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the request stops its answer from reaching this page after it is destroyed.
        // Unregistering stops bus events from reaching it.
        detailRequest.dispose();
        EventBus.getDefault().unregister(this);
    }
}
