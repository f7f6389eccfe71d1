/*
 * Turns a tap in a four-item grid sheet into a share request. Each shareDialog overload resets the
 * QQ and WeChat handles, shows the sheet, and on a click dismisses it and routes to the
 * shareWxTitle or shareToQQ overload for the same bean type. The WeChat path builds a webpage
 * message, fetches a 150x150 cover on a worker thread, attaches it as a thumbnail when the load
 * succeeds and then sends. The QQ path packs a Bundle and hands it, with a toast listener, to the
 * Tencent SDK.
 */
package com.xuexiang.myring.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.music.player.lib.bean.RingInfoListBean;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.constant.Constant;
import com.xuexiang.myring.utils.BitmapUtil;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheetItemView;

import java.io.ByteArrayOutputStream;

/**
 * Builds share sheets for a wallpaper or a ring and sends the chosen item to WeChat or QQ. Each
 * shareDialog call recreates the Tencent and WeChat handles in the fields, and the share methods
 * use those handles, so shareDialog must run first on the same instance.
 */
public class DialogUtils {

    /**
     * The tags identify the sheet items, and onClick compares them with equals, so each tag must
     * differ from the others. The friend and group tags both lead to the same WeChat chat-session
     * share.
     */
    private static final String TAG_SHARE_WECHAT_FRIEND = "微信分享";
    private static final String TAG_SHARE_WECHAT_QUN = "微信群分享";
    private static final String TAG_SHARE_WECHAT_MOMENT = "朋友圈分享";
    private static final String TAG_SHARE_QQ = "QQ分享";
    /**
     * Both handles are overwritten by every shareDialog call and read later by the click handlers
     * and the async send, so they always hold whatever the latest shareDialog call created.
     */
    private Tencent mTencent;
    private IWXAPI mWxApi; //微信


    /**
     * Recreates both SDK handles, then shows the sheet. The click listener captures this bean
     * reference, so a later tap shares the item passed here.
     */
    public void shareDialog(Context context, WallpaperBean.WallpaperListBean bean) {
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, context.getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true);
        // Sends only happen after a sheet click, so registration always precedes any sendReq made
        // through this handle.
        mWxApi.registerApp(Constant.WX_APP_ID);

        new BottomSheet.BottomGridSheetBuilder(context)
                .addItem(R.mipmap.white_wx, "微信", TAG_SHARE_WECHAT_FRIEND, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.white_wxqun, "微信群", TAG_SHARE_WECHAT_QUN, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.white_pyq, "朋友圈", TAG_SHARE_WECHAT_MOMENT, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.white_qq, "QQ", TAG_SHARE_QQ, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setOnSheetItemClickListener(new BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(BottomSheet dialog, BottomSheetItemView itemView) {
                        // Dismissing first removes the sheet before the share SDK opens its own
                        // screen.
                        dialog.dismiss();

                        // Friend and group both send to the chat-session scene, and only moments
                        // uses the timeline. A tag matching none of the four does nothing.
                        if (itemView.getTag().equals(TAG_SHARE_WECHAT_FRIEND) || itemView.getTag().equals(TAG_SHARE_WECHAT_QUN)) {
                            shareWxTitle(context, false, bean);
                        } else if (itemView.getTag().equals(TAG_SHARE_WECHAT_MOMENT)) {
                            shareWxTitle(context, true, bean);
                        } else if (itemView.getTag().equals(TAG_SHARE_QQ)) {
                            // Style 1 selects the title, summary and link Bundle in shareToQQ.
                            shareToQQ(context, 1, bean);
                        }
                    }
                }).setButtonText("取消").build().show();
    }

    /**
     * Same flow as the wallpaper overload, but it routes to the ring overloads of shareWxTitle and
     * shareToQQ.
     */
    public void shareDialog(Context context, RingInfoListBean bean) {
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, context.getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true);
        mWxApi.registerApp(Constant.WX_APP_ID);

        new BottomSheet.BottomGridSheetBuilder(context)
                .addItem(R.mipmap.white_wx, "微信", TAG_SHARE_WECHAT_FRIEND, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.white_wxqun, "微信群", TAG_SHARE_WECHAT_QUN, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.white_pyq, "朋友圈", TAG_SHARE_WECHAT_MOMENT, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.white_qq, "QQ", TAG_SHARE_QQ, BottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setOnSheetItemClickListener(new BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(BottomSheet dialog, BottomSheetItemView itemView) {
                        dialog.dismiss();
                        if (itemView.getTag().equals(TAG_SHARE_WECHAT_FRIEND) || itemView.getTag().equals(TAG_SHARE_WECHAT_QUN)) {
                            shareWxTitle(context, false, bean);
                        } else if (itemView.getTag().equals(TAG_SHARE_WECHAT_MOMENT)) {
                            shareWxTitle(context, true, bean);
                        } else if (itemView.getTag().equals(TAG_SHARE_QQ)) {
                            shareToQQ(context, 1, bean);
                        }
                    }
                }).setButtonText("取消").build().show();
    }


    /**
     * Builds a WeChat webpage share whose link is wallpaperShareUrl followed by the wallpaper id;
     * an id of 42 gives wallpaperShareUrl + "42". isTimeline true picks moments, and false picks a
     * chat session.
     */
    private void shareWxTitle(Context context, boolean isTimeline, WallpaperBean.WallpaperListBean bean) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = MyApp.wallpaperShareUrl + bean.getWallpaperId();

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getTitle();
        msg.description = "我在炫铃声发现了一张超赞的壁纸，块点我下载吧~";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id, unless two
        // requests are built in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Glide's submit().get() blocks, so the download runs in doInBackground. Any failure is
        // caught and turns into a null bitmap. The request is sent once the thumbnail is set.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // The image is requested at a 150x150 target, and the load runs on the
                    // AsyncTask worker thread.
                    bitmap = Glide.with(context).asBitmap()
                            .load(bean.getImg())
                            .submit(150, 150).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On a failed load the message is sent without a thumbnail.
                if (bitmap == null) {
                    mWxApi.sendReq(req);
                    return;
                }
                // Logs the size Glide delivered, before rescaling.
                Log.e("TAG","图片压缩成功:"+ bitmap.getWidth()+"*"+ bitmap.getHeight());
                // The delivered size can differ from the request, so the bitmap is scaled to
                // exactly 150x150. Passing true makes bmpToByteArray recycle thumbBmp after
                // encoding, and msg keeps only the PNG bytes.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                msg.thumbData = bmpToByteArray(thumbBmp, true);
                mWxApi.sendReq(req);
            }
        }.execute();
    }

    /**
     * Ring version: the link uses audioShareUrl plus the ring id, the description embeds the ring
     * title, and the thumbnail comes from the avatar image.
     */
    private void shareWxTitle(Context context, boolean isTimeline, RingInfoListBean bean) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = MyApp.audioShareUrl + bean.getRingId();

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getTitle();
        msg.description = "设置" + bean.getTitle() + "为来电铃声，让来电更酷炫";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(context).asBitmap()
                            .load(bean.getAvatar())
                            .submit(150, 150).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A failed load sends without a thumbnail, as the wallpaper version does.
                if (bitmap == null) {
                    mWxApi.sendReq(req);
                    return;
                }
                Log.e("TAG","图片压缩成功:"+ bitmap.getWidth()+"*"+ bitmap.getHeight());
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                // Unlike the wallpaper path, the thumbnail passes through
                // BitmapUtil.getImageThumbnail and is set with setThumbImage, so the WeChat SDK
                // encodes it instead of bmpToByteArray.
                thumbBmp = BitmapUtil.getImageThumbnail(thumbBmp);
                msg.setThumbImage(thumbBmp);
                mWxApi.sendReq(req);
            }
        }.execute();
    }


    /**
     * 将Bitmap转换成PNG格式的字节数组
     *
     * @param bmp         位图
     * @param needRecycle 转换后是否回收位图
     * @return PNG数据
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 does not change the output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling happens only after compress has written every byte into baos, so the result is
        // unaffected.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = baos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the catch exists only because close
        // declares IOException.
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows one toast per QQ share outcome. Each shareToQQ call passes a new instance, and the
     * listener holds no state.
     */
    public static class MyUIListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            XToastUtils.toast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            XToastUtils.toast("分享失败");
        }

        @Override
        public void onCancel() {
            XToastUtils.toast("分享取消");
        }
    }


    /**
     * Style 1 sends a link share with title, summary, remote image and a target URL of
     * wallpaperShareUrl plus the wallpaper id. Any other style fills a Bundle keyed by a numeric
     * type, with the image given as a local URL. Both branches cast context to Activity, so any
     * other context throws ClassCastException.
     */
    private void shareToQQ(Context context, int shareImageStyle, WallpaperBean.WallpaperListBean bean) {
        final Bundle params = new Bundle();
        if (1 == shareImageStyle) {

            params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "我在炫铃声发现了一张超赞的壁纸，块点我下载吧~");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.getImg());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, MyApp.wallpaperShareUrl + bean.getWallpaperId());
            this.mTencent.shareToQQ((Activity) context, params, new MyUIListener());
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 5);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bean.getImg());
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 6);
            this.mTencent.shareToQQ((Activity) context, params, new MyUIListener());
        }
    }


    /**
     * Ring counterpart: the summary embeds the title, the image is the avatar, and the target URL
     * is audioShareUrl plus the ring id.
     */
    private void shareToQQ(Context context, int shareImageStyle, RingInfoListBean bean) {
        final Bundle params = new Bundle();
        if (1 == shareImageStyle) {

            params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "设置" + bean.getTitle() + "为来电铃声，让来电更酷炫");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.getAvatar());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, MyApp.audioShareUrl + bean.getRingId());
            this.mTencent.shareToQQ((Activity) context, params, new MyUIListener());
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 5);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bean.getAvatar());
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 6);
            this.mTencent.shareToQQ((Activity) context, params, new MyUIListener());
        }
    }

}
