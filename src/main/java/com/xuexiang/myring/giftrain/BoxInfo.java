package com.xuexiang.myring.giftrain;

/**
 * One red packet of a rain.
 */
public class BoxInfo {

    private int awardId;
    private String voucher;

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
