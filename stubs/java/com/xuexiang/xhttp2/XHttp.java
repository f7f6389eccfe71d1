// Stand-in for XHttp2's XHttp: keeps the base URL and the shared OkHttp client, hands requests on to Retrofit.
package com.xuexiang.xhttp2;

import android.app.Application;

import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.request.DownloadRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class XHttp {

    private static XHttp sInstance;
    private static Application sContext;
    private static String sBaseUrl;
    private static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final Retrofit.Builder sRetrofitBuilder = new Retrofit.Builder();

    public static void init(Application app) {
        sContext = app;
        sInstance = new XHttp();
    }

    public static XHttp getInstance() {
        if (sInstance == null) {
            throw new ExceptionInInitializerError("XHttp.init(app) must be called first");
        }
        return sInstance;
    }

    public static Application getContext() {
        return sContext;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return sRetrofitBuilder;
    }

    public static CustomRequest custom() {
        return new CustomRequest();
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
