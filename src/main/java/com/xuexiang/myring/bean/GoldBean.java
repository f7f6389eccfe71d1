/*
 * Reward result with the coins just gained, the new total and its money value as a String; setters
 * and a public no-arg constructor let it be rebuilt from JSON.
 */
package com.xuexiang.myring.bean;

/**
 * 领取金币的结果（也经fastjson在页面间传递）
 */
public class GoldBean {

    //本次获得的金币
    private int getCoin;
    //当前金币总数
    private int coin;
    //金币折合的金额（元）
    private String coinToBalance;

    public GoldBean() {
    }

    /**
     * Returns the getCoin field, while getCoin below returns coin; the two names are easy to swap.
     */
    public int getGetCoin() {
        return getCoin;
    }

    public void setGetCoin(int getCoin) {
        this.getCoin = getCoin;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * A String rather than a number, so it can be shown as is without formatting.
     */
    public String getCoinToBalance() {
        return coinToBalance;
    }

    public void setCoinToBalance(String coinToBalance) {
        this.coinToBalance = coinToBalance;
    }
}
