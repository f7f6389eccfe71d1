package com.xuexiang.myring.core;

/**
 * The answer of a model's request.
 */
public interface OnLoadDataListListener<T> {

    void onSuccess(T t);

    void onFailure(Throwable e);
}
