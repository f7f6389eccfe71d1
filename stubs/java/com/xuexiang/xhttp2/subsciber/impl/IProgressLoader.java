// Stand-in for XHttp2's progress loader interface.
package com.xuexiang.xhttp2.subsciber.impl;

public interface IProgressLoader {

    boolean isLoading();

    void updateMessage(String msg);

    void showLoading();

    void dismissLoading();
}
