package com.xuexiang.myring.constant;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Joins the request parameters into one JSON string, which RUtil then encrypts.
 */
public class ParamUtil {

    public static String getParam(Map params) {
        return JSON.toJSONString(params);
    }
}
