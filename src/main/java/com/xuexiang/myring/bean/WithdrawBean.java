/*
 * Holds what the withdraw page shows: the isBindAli and isBindWx binding flags, the coin count,
 * the withdrawable balance as a string, the amounts to choose from, and an app id and secret. Each
 * choice pairs a coin cost with a money amount and a selection flag kept only on the client.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 提现页数据
 */
public class WithdrawBean {

    //1:已绑定
    private int isBindAli;
    private int isBindWx;
    private int coin;
    private String withdrawBalance;
    private List<WithdrawListBean> withdrawList;
    private String appID;
    private String appSecret;

    public int getIsBindAli() {
        return isBindAli;
    }

    public int getIsBindWx() {
        return isBindWx;
    }

    public int getCoin() {
        return coin;
    }

    public String getWithdrawBalance() {
        return withdrawBalance;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * One withdraw option; selected starts false and changes only through setSelected, so the page
     * can mark its choice on the item itself.
     */
    public static class WithdrawListBean {

        private int withdrawId;
        //所需金币
        private int coin;
        private String money;
        //客户端选中状态
        private boolean selected;

        public int getWithdrawId() {
            return withdrawId;
        }

        public int getCoin() {
            return coin;
        }

        public String getMoney() {
            return money;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
