// Stand-in for XHttp2's CustomRequest: builds the APIService on the global base URL and schedules calls.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomRequest {

    public <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(XHttp.getBaseUrl())
                .client(XHttp.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public <T> Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
