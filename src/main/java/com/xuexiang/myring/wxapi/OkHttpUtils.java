/*
 * Sends an asynchronous GET on one shared OkHttpClient, first rebasing WeChat URLs onto a base
 * read from a system property. It then turns the body into the callback's type argument and
 * delivers success or failure on the main thread. The type comes from the subclass each caller
 * writes, so a callback must be created as an anonymous new ResultCallback<X>() { ... }.
 */
package com.xuexiang.myring.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to WeChat's sign-in service; the answer is handed to the callback on the main thread.
 */
public class OkHttpUtils {

    private static final String WECHAT_BASE = "https://api.weixin.qq.com/";
    /**
     * System property that points WeChat's service somewhere else, e.g. a stand-in of it.
     */
    private static final String WECHAT_BASE_KEY = "wechat.api.base";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Parses the body into T: the body itself for String, else the JSON object.
     */
    public abstract static class ResultCallback<T> {

        final Type mType;

        /**
         * For an anonymous new ResultCallback<WeChatInfo>() {}, getGenericSuperclass yields
         * ResultCallback<WeChatInfo>, so mType is WeChatInfo. A subclass that names no type
         * argument falls back to String.
         */
        public ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }

    public static <T> void get(String url, ResultCallback<T> callback) {
        String base = System.getProperty(WECHAT_BASE_KEY);
        // Only URLs that start with WECHAT_BASE are rebased. For example, with the property set to
        // B, WECHAT_BASE + "sns/userinfo?x" becomes B + "sns/userinfo?x", and other URLs are left
        // as they are.
        if (base != null && url.startsWith(WECHAT_BASE)) {
            url = base + url.substring(WECHAT_BASE.length());
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    // A failed body read or parse lands in the catch and reaches onFailure on the
                    // main thread, just as a network error does.
                    T result = callback.mType == String.class ? (T) body : JSON.parseObject(body, callback.mType);
                    MAIN.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFailure(e));
                }
            }
        });
    }
}
