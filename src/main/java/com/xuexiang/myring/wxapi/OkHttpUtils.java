package com.xuexiang.myring.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.xuexiang.xhttp2.XHttp;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to WeChat's sign-in service; the answer comes back on the main thread, as text or
 * parsed into the callback's type.
 */
public class OkHttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void get(String url, ResultCallback<T> callback) {
        XHttp.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    T result = callback.type == String.class ? (T) body : JSON.parseObject(body, callback.type);
                    MAIN.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    public abstract static class ResultCallback<T> {

        /**
         * The type argument that the subclass gives, which the answer is parsed into.
         */
        final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
