/*
 * Provides an ApiResult whose code, message and payload live in public fields set by the
 * constructor. getMessage, getAttr and their setters read and write msg and data, and getCode is
 * overridden to return this class's own code field.
 */
package com.xuexiang.myring.api;

import com.xuexiang.xhttp2.model.ApiResult;

public class BaseHttpResult<T> extends ApiResult<T> {

    public int code;
    public String msg;
    public T data;

    public BaseHttpResult(int code, String message, T attr) {
        this.code = code;
        this.msg = message;
        this.data = attr;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public ApiResult setCode(int code) {
        this.code = code;
        return null;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public T getAttr() {
        return data;
    }

    public void setAttr(T attr) {
        this.data = attr;
    }

    @Override
    public String toString() {
        // The printed labels are message and attr, not the field names msg and data.
        return "BaseHttpResult{" +
                "code=" + code +
                ", message='" + msg + '\'' +
                ", attr=" + data +
                '}';
    }
}
