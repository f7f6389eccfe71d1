// Stand-in for XHttp2's ApiException: wraps a request failure with a message to show.
package com.xuexiang.xhttp2.exception;

import java.io.IOException;

public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.displayMessage = cause instanceof IOException ? "网络连接失败" : String.valueOf(cause.getMessage());
    }

    public static ApiException handleException(Throwable e) {
        return e instanceof ApiException ? (ApiException) e : new ApiException(e, 1000);
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getDetailMessage() {
        return getCause() == null ? displayMessage : getCause().toString();
    }

    @Override
    public String getMessage() {
        return displayMessage;
    }
}
