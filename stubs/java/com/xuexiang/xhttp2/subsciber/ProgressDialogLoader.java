// Stand-in for XHttp2's ProgressDialogLoader: a plain progress dialog.
package com.xuexiang.xhttp2.subsciber;

import android.app.ProgressDialog;
import android.content.Context;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public class ProgressDialogLoader implements IProgressLoader {

    private final ProgressDialog mDialog;

    public ProgressDialogLoader(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("请求中...");
    }

    @Override
    public boolean isLoading() {
        return mDialog.isShowing();
    }

    @Override
    public void updateMessage(String msg) {
        mDialog.setMessage(msg);
    }

    @Override
    public void showLoading() {
        mDialog.show();
    }

    @Override
    public void dismissLoading() {
        mDialog.dismiss();
    }
}
