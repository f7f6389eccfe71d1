package com.xuexiang.myring.core;

/**
 * The view side of a presenter: progress, failure and the loaded data.
 */
public interface BaseView<T> {

    void showProgress();

    void hideProgress();

    void showLoadFailMsg(Throwable e);

    void newDatas(T data);
}
