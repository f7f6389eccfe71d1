/*
 * Carries the user, ad-switch and share data returned at activation, read through getters except
 * for avatar and nickName.
 */
package com.xuexiang.myring.bean;

/**
 * 激活（启动）接口返回的用户信息
 */
public class ActivateBean {

    /**
     * Server-side user id as an int.
     */
    private int userId;
    //0:无广告 1:有广告
    private int asrSwitch;
    //图片等相对路径的前缀
    private String baseurl;
    private String inviteCode;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    /**
     * avatar and nickName have setters but no getters here, so they can be written after parsing
     * but are not read through this class.
     */
    private String avatar;
    private String nickName;

    public int getUserId() {
        return userId;
    }

    public int getAsrSwitch() {
        return asrSwitch;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
