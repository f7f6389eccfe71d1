/*
 * Turns a failed ApiResult into a runtime exception and reacts to its error code while choosing
 * the message. Depending on the code, it may show a toast with the server message or with fixed
 * text, post an ExceptionEvent or a LanTypeEvent on the default EventBus, or do nothing visible.
 */
package com.xuexiang.myring.api;

import com.xuexiang.myring.event.ExceptionEvent;
import com.xuexiang.myring.event.LanTypeEvent;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

public class ApiException extends RuntimeException {

    public ApiException(ApiResult errorInfo) {
        // The message, along with its toasts and events, is computed before the exception exists,
        // so these side effects happen even if the exception is never thrown.
        this(getApiExceptionMessage(errorInfo));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(ApiResult errorInfo) {
        String msg = errorInfo.getMsg();
        // Every listed code leaves the exception message empty, so only the default branch returns
        // the server text. Code 4013 gets no toast and no event.
        switch (errorInfo.getCode()) {
            case 4013:
                msg = "";
                break;
            case 4021:
            case 4023:
            case 4024:
            case 4060:
            case 4064:
            case 4065:
            case 4066:
            case 4068:
            case 4069:
            case 4071:
            case 4072:
            case 4088:
            case 4091:
            case 4094:
            case 4095:
            case 4096:
            case 4696:
                msg = "";
                XToastUtils.toast(errorInfo.getMsg());
                EventBus.getDefault().post(new ExceptionEvent(errorInfo.getMsg(), errorInfo.getCode()));
                break;
            case 4037:
                msg = "";
                XToastUtils.toast("\u5f53\u5929\u5df2\u7b7e\u5230");
                break;
            case 4067:
                msg = "";
                // This code posts no ExceptionEvent, only a LanTypeEvent carrying true.
                EventBus.getDefault().post(new LanTypeEvent(true));
                break;
            case 4050:
                msg = "";
                XToastUtils.toast("\u9080\u8bf7\u7801\u9519\u8bef");
                break;
            default:
                // unknown codes keep the server message as the exception message
                XToastUtils.toast(msg);
                EventBus.getDefault().post(new ExceptionEvent(errorInfo.getMsg(), errorInfo.getCode()));
                break;
        }
        return msg;
    }
}
