// Stand-in for XHttp2's download request: fetches a file with OkHttp and reports progress on the main thread.
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {

    private final String url;
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public void execute(final DownloadProgressCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        new Thread(() -> {
            try {
                String name = saveName != null ? saveName : url.substring(url.lastIndexOf('/') + 1);
                String dir = savePath != null ? savePath : XHttp.getContext().getFilesDir().getPath();
                File file = new File(dir, name);
                file.getParentFile().mkdirs();
                try (Response response = XHttp.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    final long total = body.contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            final long current = read;
                            main.post(() -> callBack.update(current, total, current == total));
                        }
                    }
                }
                main.post(() -> callBack.onComplete(file.getPath()));
            } catch (Exception e) {
                main.post(() -> callBack.onError(ApiException.handleException(e)));
            }
        }).start();
    }
}
