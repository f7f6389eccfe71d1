/*
 * A plain bean with three fields that fastjson fills by matching the JSON keys openid, nickname
 * and headimgurl when a response is parsed into this type, as OkHttpUtils.get can do.
 */
package com.xuexiang.myring.wxapi;

/**
 * The WeChat user's profile as sns/userinfo answers it.
 */
public class WeChatInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
