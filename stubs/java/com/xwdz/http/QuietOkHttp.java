// Stand-in for QuietOkHttp: posts files as a multipart form over OkHttp and answers on the main thread.
package com.xwdz.http;

import android.os.Handler;
import android.os.Looper;

import com.xwdz.http.callback.StringCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuietOkHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final MultipartBody.Builder mBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

    private QuietOkHttp(String url) {
        mUrl = url;
    }

    public static QuietOkHttp postFile(String url) {
        return new QuietOkHttp(url);
    }

    public QuietOkHttp uploadFile(String key, List<File> files) {
        for (File file : files) {
            mBody.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return this;
    }

    public void execute(StringCallBack callBack) {
        Request request = new Request.Builder().url(mUrl).post(mBody.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    MAIN.post(() -> callBack.deliverSuccess(call, body));
                } catch (IOException e) {
                    MAIN.post(() -> callBack.onFailure(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
