package com.xuexiang.myring.core.http.subscriber;

import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;

/**
 * A subscriber that shows the request's error as a toast.
 */
public abstract class TipRequestSubscriber<T> extends BaseSubscriber<T> {

    @Override
    public void onError(ApiException e) {
        XToastUtils.error(e.getDisplayMessage());
    }
}
