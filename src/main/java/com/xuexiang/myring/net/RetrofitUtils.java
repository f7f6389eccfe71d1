/*
 * Builds one shared Retrofit on the first call, using XHttp's OkHttpClient, Gson parsing and
 * RxJava2 call adaptation. Later calls return the cached instance, and the client field is
 * likewise fetched once.
 */
package com.xuexiang.myring.net;

import com.xuexiang.xhttp2.XHttp;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static Retrofit mRetrofit;
    private static OkHttpClient mOkHttpClient;
    public static Retrofit getRetrofit() {
        if (mOkHttpClient==null){
            mOkHttpClient= XHttp.getOkHttpClient();
        }
        if (mRetrofit == null) {
            // Starts from XHttp's Retrofit builder, then sets the fixed base URL and this class's
            // client.
            mRetrofit = XHttp.getInstance().getRetrofitBuilder()
                    .baseUrl("http://api.ringapp.example:8637/")
                    //设置转换工厂
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return mRetrofit;
    }



}
