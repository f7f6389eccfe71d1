package com.xuexiang.myring.giftrain;

/**
 * What an opened red packet holds.
 */
public class BoxPrizeBean {

    /**
     * Coins in the packet.
     */
    public int amount;
}
