package com.xuexiang.myring.event;

/**
 * A failed request's message and code, posted from ApiException.
 */
public class ExceptionEvent {
    private String message;
    private int code;

    public ExceptionEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
