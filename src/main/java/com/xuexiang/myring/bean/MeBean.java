/*
 * Profile screen data: identity, invite codes, coin counts, withdraw balance and contact fields,
 * read through getters only.
 */
package com.xuexiang.myring.bean;

/**
 * 我的页面数据
 */
public class MeBean {

    private String nickName;
    private String avatar;
    private String inviteCode;
    //填写过的邀请码，未填写为空
    private String fromInviteCode;
    /**
     * coin and todayCoin are ints, while withdrawBalance below is a String.
     */
    private int coin;
    private int todayCoin;
    private String withdrawBalance;
    private String qq;
    //是否有未读反馈回复 1:有
    private int isRead;
    private String businessContacts;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getFromInviteCode() {
        return fromInviteCode;
    }

    public int getCoin() {
        return coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public String getWithdrawBalance() {
        return withdrawBalance;
    }

    public String getQq() {
        return qq;
    }

    /**
     * An int flag; compare it against 1 before showing an unread mark.
     */
    public int getIsRead() {
        return isRead;
    }

    public String getBusinessContacts() {
        return businessContacts;
    }
}
