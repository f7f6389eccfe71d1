// Stand-in for QuietOkHttp's StringCallBack: receives a response body as text, on the main thread.
package com.xwdz.http.callback;

import okhttp3.Call;

public abstract class StringCallBack {

    protected abstract void onSuccess(Call call, String response);

    public abstract void onFailure(Call call, Exception e);

    public void deliverSuccess(Call call, String response) {
        onSuccess(call, response);
    }
}
