/*
 * Lets the user finish a task by entering a third-party app ID and picking images, then uploads
 * the images and submits the returned file path with the ID and task id. initData builds the
 * picker style, the three-column image grid and a receiver for deletions made in the picker's
 * preview. The add tile opens the picker, whose result replaces the adapter's list. The upload
 * button checks its input, calls requestPostFile, and that in turn calls getUpLoadText, which
 * posts a LoadEvent and closes the page after two seconds. EventBus and the broadcast receiver are
 * registered at creation and released in onDestroy.
 */
package com.xuexiang.myring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.GridImageAdapter;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.FileBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.myring.event.ExceptionEvent;
import com.xuexiang.myring.event.LoadEvent;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.utils.DisplayUtil;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.myring.utils.recycler.FullyGridLayoutManager;
import com.xuexiang.myring.utils.recycler.GlideEngine;
import com.xwdz.http.QuietOkHttp;
import com.xwdz.http.callback.StringCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdaloadActivity extends BaseActivity {

    /**
     * Holds the selected media and acts as the one list the grid, the preview, the picker's
     * preselection, the delete receiver and the upload all read or change.
     */
    private GridImageAdapter mAdapter;
    @BindView(R.id.dialog_user_id)
    EditText editText;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Built once by getDefaultStyle and reused by both the picker and the external preview.
     */
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Falls back to -1 when the launching intent carries no "taskMoreId", and is sent to the
     * server as it is.
     */
    private Integer taskMoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is undone in onDestroy; without it onNetworkEvent would never receive
        // ExceptionEvent posts.
        EventBus.getDefault().register(this);//注册绑定到Enentbus
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updaload;
    }

    protected void initData() {
        // The style is filled first so that any later picker or preview call finds the field set.
        getDefaultStyle();//设置图片选择的样式
        taskMoreId  = getIntent().getIntExtra("taskMoreId", -1);//获取任务ID
        // Listens for the picker's delete-from-preview action so that removing an image in the
        // preview also removes it from this grid.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");

        // Three columns, laid out vertically and not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The 8 dp gap is turned into pixels for the current screen before it is passed to the
        // decoration.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setSelectMax(2);//最多显示两张图片
        mRecyclerView.setAdapter(mAdapter);
        //单张图片设置监听器
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Guards against an empty list; position indexes the same list the grid shows, so the
            // preview opens on the tapped image.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                // The external preview gets the whole selection, starts at the tapped index and
                // hides its download option.
                PictureSelector.create(UpdaloadActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setPictureStyle(mPictureParameterStyle)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);

            }
        });
    }

    /**
     * 设置相册样式
     */
    private void getDefaultStyle() {
        // A fresh style object is made on each call, and every field below is set on it before any
        // picker uses it.
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 设置标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 设置相册背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.black);
        // 设置相册标题Drawable右箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 设置相册文件夹选中圆点与关闭按钮Drawable
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 设置相册列表标题文字颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 设置相册列表取消按钮文字颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 设置相册列表已完成按钮文字颜色与背景
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 设置相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 设置相册列表标题栏背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信样式 OR 仿QQ样式 选择图片样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 设置相册返回箭头
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 设置相册底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        // 设置数字选择样式背景色
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 设置相册列表底下预览文字色值(预览/编辑)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 设置相册列表底下不可预览文字色值(预览/编辑)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 设置相册列表已完成按钮文字色值
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 设置相册列表未完成按钮文字色值
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 设置预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_half_grey);
        // 设置外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 设置外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 设置NavBar Color SDK Version>=21生效
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // 原图按钮勾选效果
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
    }

    /**
     * 图片选择
     */
    private void startImageSelect() {
        // Opens the gallery for images only, in multiple-select mode with compression on and
        // cropping off. The adapter's current data is passed as preselection, so reopening keeps
        // earlier picks checked, and MyResultCallback writes the new selection back into the
        // adapter.
        PictureSelector.create(UpdaloadActivity.this)
                .openGallery(PictureMimeType.ofImage())//图片
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(true)// 是否开启分页策略 & 每页多少条；默认开启
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(4)// 最大图片选择数
                .minSelectNum(1)// 最小选择数
                .maxVideoSelectNum(1) // 视频最大选择数，如果没有单独设置的需要则可以不设置，同用maxSelectNum字段
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())  // 如果视频有旋转角度则对换宽高,默认为false
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .cameraFileName(System.currentTimeMillis() + ".jpg")    // 重命名拍照文件名、如果是相册拍照则内部会自动拼上当前时间戳防止重复，注意这个只在使用相机时可以使用，如果使用相机又开启了压缩或裁剪 需要配合压缩和裁剪文件名api
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .selectionData(mAdapter.getData())// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new MyResultCallback(mAdapter));//结果回调
    }

    /**
     * The grid's add tile triggers this listener, which opens the picker.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            startImageSelect();
        }
    };

    /***
     * 注册广播事件的处理结果
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Handles the picker's delete action by removing the reported position from the adapter.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with no action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Bundle.getInt gives 0 when "position" is missing, so such a broadcast
                    // removes the first image.
                    int position = bundle.getInt("position");
                    mAdapter.remove(position);
                    // Telling the grid about just one removed item lets RecyclerView update only
                    // that slot rather than redrawing the whole list.
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for CHOOSE_REQUEST are handled; any other request code or a
        // cancelled result leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                    }
                    // The selection replaces the adapter's list outright, so images left unchecked
                    // in the picker are dropped from the grid.
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 图片选择结果回调
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        /**
         * A weak reference, together with the static nested class, keeps the picker's callback
         * from holding the adapter, and the activity through it, alive.
         */
        private WeakReference<GridImageAdapter> mAdapterWeakReference;
        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
            }
            // If the adapter has already been collected, the result is dropped instead of being
            // applied.
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    //================= 文件上传 =================
    public void requestPostFile() {
        // Builds one file per selected item: from Android Q on it uses the media's Android Q copy
        // path, and below that the compressed path the picker produced because compression is on.
        List<File> files = new ArrayList<>();
        for (LocalMedia media:mAdapter.getData()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                files.add(new File(media.getAndroidQToPath()));
            }else {
                files.add(new File(media.getCompressPath()));
            }
        }
        // All files go in one multipart request under the single field name "fileupload".
        QuietOkHttp.postFile("http://upload.example:8637/upload/multifile")
                .uploadFile("fileupload",files) //上传集合文件
                .execute(new StringCallBack() {
                    @Override
                    protected void onSuccess(Call call, String response) {
                        FileBean fileBean = JSON.parseObject(response, FileBean.class);
                        // Only code 200 moves on to the task submission; any other code, like a
                        // transport failure below, just ends the upload with nothing shown to the
                        // user.
                        if (fileBean.getCode()==200){
                            // The ID is read from the input box when the response arrives, not
                            // when the button was pressed, and the server's filePath is sent as
                            // "imgs".
                            getUpLoadText(editText.getText().toString(),fileBean.getData().getFilePath());
                            Log.e("TAG","response:"+fileBean.getData().getFilePath());
                        }
                    }
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.e("TAG","onFailure:"+e.toString());
                    }
                });
    }

    //================= 完成任务提交数据 图片跟第三方账号id =================
    private void getUpLoadText(String fromId, String imgs) {
        // Sends the user id, the third-party ID, the uploaded file path and taskMoreId as one
        // encoded parameter string.
        Map<String, Object> params = new HashMap<>();
        params.put("userId",SettingUtils.getUerID(this));
        params.put("fromId",fromId);
        params.put("imgs",imgs);
        params.put("taskMoreId",taskMoreId);
        HttpData.getInstance().getUpLoadText(ParamUtil.getParam(params), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // The response is not checked; success and error both post LoadEvent(true) and
                // close the page two seconds later, so listeners are told to refresh either way.
                EventBus.getDefault().post(new LoadEvent(true));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popPage();
                    }
                }, 2000);

            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new LoadEvent(true));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //关闭通知界面
                        popPage();
                    }
                },2000);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 订阅EventBus网络异常事件:用该订阅事件来处理网络请求的错误情况可以避免每一个onError中的都呼出Toast
     * @param message 异常事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent message){
        // Runs on the main thread, as the subscription asks, shows the error message and closes
        // the page, so the request's own error handlers need no toast of their own.
        XToastUtils.toast(message.getMessage());
        popPage();
    }

    /**
     * 关闭与上传按钮
     * @param view view
     */
    @OnClick({R.id.close, R.id.upload})
    void OnClick(View view){
        // Close pops the page; upload checks the ID first and then that at least one image is
        // selected, showing the first missing item as a toast, and only then starts the upload.
        switch (view.getId()) {
            case R.id.close:
                popPage();
                break;
            case R.id.upload:
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    XToastUtils.toast("请填写第三方应用ID");
                }else if (mAdapter.getData().size()<=0){
                    XToastUtils.toast("请选择图片");
                } else {
                    requestPostFile();//上传图片
                }
                break;
        }

    }

    /**
     * 最后的注销回收
     */
    @Override
    protected void onDestroy() {
        // Both registrations made during setup are undone here, so the receiver and the EventBus
        // subscription do not outlive the activity.
        super.onDestroy();
        if (broadcastReceiver != null)
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        EventBus.getDefault().unregister(this);
    }
}
