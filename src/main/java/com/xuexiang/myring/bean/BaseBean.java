package com.xuexiang.myring.bean;

/**
 * 无数据内容的返回
 */
public class BaseBean {
}
