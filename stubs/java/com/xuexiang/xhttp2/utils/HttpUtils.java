// Stand-in for XHttp2's HttpUtils: wraps a string as the JSON request body.
package com.xuexiang.xhttp2.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpUtils {

    public static RequestBody getJsonRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
