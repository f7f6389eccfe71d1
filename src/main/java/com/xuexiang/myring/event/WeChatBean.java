package com.xuexiang.myring.event;

/**
 * Posted when the WeChat account has been bound.
 */
public class WeChatBean {
    private boolean isLand;

    public WeChatBean(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
