/*
 * Sends encrypted JSON requests to the server behind APIService and hands the unwrapped reply to
 * an RxJava Observer on the Android main thread. Each request method follows one sequence. It
 * encrypts the caller's JSON string with RUtil.publicEncrypt and wraps it as a text/html UTF-8
 * body. It then calls the matching APIService method, maps the ApiResult through HttpResultFunc,
 * and subscribes through setSubscribe. HttpResultFunc turns a non-200 code into an ApiException
 * that reaches onError, and otherwise passes the result's data to onNext. One static APIService
 * proxy is shared by all calls, and the instance is a lazily created singleton.
 */
package com.xuexiang.myring.net;

import com.music.player.lib.util.Logger;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.api.ApiException;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.CarveBean;
import com.xuexiang.myring.bean.FeedBackMsgBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.MoreTaskBean;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.bean.WithDrawRecordBean;
import com.xuexiang.myring.bean.WithdrawBean;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.model.ApiResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpData {

    /**
     * Returns the one instance held by SingletonHolder. The JVM initializes that holder class
     * once, on the first call, so the instance is built then.
     */
    public static HttpData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HttpData INSTANCE = new HttpData();
    }


    /**
     * Built when HttpData is initialized, so the first use of this class also triggers
     * RetrofitUtils.getRetrofit(). Every request method reuses this one Retrofit-generated proxy.
     */
    protected static final APIService service = RetrofitUtils.getRetrofit().create(APIService.class);

    /** The type of every request body: the encrypted parameters. */
    private static final MediaType TEXT_HTML = MediaType.parse("text/html;charset=UTF-8");


    /**
     * Pattern shared by all request methods below. jsonString is the plain request JSON, and
     * subscriber gets the mapped data on the main thread. The method returns at once because the
     * call runs after asynchronous subscription.
     */
    public void getAdvertising(String jsonString, Observer<AdvertisingBean> subscriber) {

        // The whole JSON is encrypted before sending. The body is that encrypted string encoded as
        // UTF-8, per the media type's charset, not the raw JSON.
        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        // HttpResultFunc emits Object, so the stream is held as a raw Observable to pair it with
        // the typed observer in setSubscribe. The AdvertisingBean type is not checked at runtime.
        Observable observable = service.getAdvertising(requestBody)
                .map(new HttpResultFunc<AdvertisingBean>());

        // Subscribing is what starts the request; nothing is sent before this line.
        setSubscribe(observable, subscriber);
    }

    /**
     * One of eleven methods here whose observer receives a GoldBean. They differ from
     * getAdvertising only in the APIService call.
     */
    public void getRingCoin(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getRingCoin(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * The only request whose data is typed as a CarveBean.
     */
    public void getCarveGold(String jsonString, Observer<CarveBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getCarveGold(requestBody)
                .map(new HttpResultFunc<CarveBean>());

        setSubscribe(observable, subscriber);
    }

    public void getAddCarve(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getAddCarve(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getRedPacket(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getRedPacket(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getGoldDouble(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getGoldDouble(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getSigninDouble(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getSigninDouble(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getTask(String jsonString, Observer<TaskBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getTask(requestBody)
                .map(new HttpResultFunc<TaskBean>());

        setSubscribe(observable, subscriber);
    }

    public void getClock(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getClock(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getTaskGather(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getTaskGather(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * First of seven methods whose observer is typed for a plain BaseBean.
     */
    public void getUpdateTask(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getUpdateTask(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    public void getRandom(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getRandom(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getHomeLottery(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getHomeLottery(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getWithdraw(String jsonString, Observer<WithdrawBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getWithdraw(requestBody)
                .map(new HttpResultFunc<WithdrawBean>());

        setSubscribe(observable, subscriber);
    }

    public void getUserWithDraw(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getUserWithDraw(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getWithDrawRecord(String jsonString, Observer<WithDrawRecordBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getWithDrawRecord(requestBody)
                .map(new HttpResultFunc<WithDrawRecordBean>());

        setSubscribe(observable, subscriber);
    }

    public void getBindAli(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getBindAli(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    public void getBingWx(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getBingWx(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    public void getBingPhone(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getBingPhone(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    public void getCode(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getCode(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    public void getMoreTask(String jsonString, Observer<MoreTaskBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getMoreTask(requestBody)
                .map(new HttpResultFunc<MoreTaskBean>());

        setSubscribe(observable, subscriber);
    }


    /**
     * Differs from getMoreTaskDetails in endpoint and result type: this one delivers a BaseBean.
     */
    public void getMoreTaskDetail(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getMoreTaskDetail(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * Delivers TaskBean.MoreTaskListBean, the type nested in TaskBean.
     */
    public void getMoreTaskDetails(String jsonString, Observer<TaskBean.MoreTaskListBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getMoreTaskDetails(requestBody)
                .map(new HttpResultFunc< TaskBean.MoreTaskListBean>());

        setSubscribe(observable, subscriber);
    }

    public void getReceiveMoreTask(String jsonString, Observer<GoldBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getReceiveMoreTask(requestBody)
                .map(new HttpResultFunc<GoldBean>());

        setSubscribe(observable, subscriber);
    }

    public void getUpLoadText(String jsonString, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getUpLoadText(requestBody)
                .map(new HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * Last request method; its FeedBackMsgBean result follows the same encrypt, map and subscribe
     * path.
     */
    public void getFeedBackMsg(String jsonString, Observer<FeedBackMsgBean> subscriber) {

        RequestBody requestBody = RequestBody.create(TEXT_HTML, RUtil.publicEncrypt(jsonString));

        Observable observable = service.getFeedBackMsg(requestBody)
                .map(new HttpResultFunc<FeedBackMsgBean>());

        setSubscribe(observable, subscriber);
    }

    //观察者订阅
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        // RxJava lets the subscribeOn nearest the source choose where subscription runs. That is
        // the io scheduler, so the Retrofit call, which RxJava2CallAdapterFactory.create() makes
        // synchronous, runs there; newThread only hosts the hop to it. observeOn then moves onNext
        // and onError to the Android main thread. Map steps added before this method still run on
        // the io thread.
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Unwraps an ApiResult envelope. Because of erasure, T does no conversion: the returned object
     * is whatever Gson built for data, and it reaches the observer unchecked.
     */
    private class HttpResultFunc<T> implements Function<ApiResult<T>, Object> {

        @Override
        public Object apply(ApiResult<T> result) throws Exception {
            // Logs every result, failed ones included, before the code check.
            Logger.d("httpData",  "测试解雇" + result);

            // Any code except 200 fails the stream. For example, a result with code 500 reaches
            // the observer's onError as an ApiException, and onNext is never called.
            if (result.getCode() != 200) {
                // The exception is printed here and rethrown unchanged, so the observer still
                // receives it.
                try {
                    throw new ApiException(result);
                } catch (ApiException e) {
                    e.printStackTrace();
                    throw e;
                }
            }

            // A successful message containing 金币 (gold coins) is shown as a toast. This runs on
            // the io thread that performed the request, since map precedes observeOn.
            if (result.getMsg().contains("金币")) {
                XToastUtils.toast(result.getMsg());

            }

            // Only data is passed on; the code and message go no further than this point.
            return result.getData();
        }
    }


}
