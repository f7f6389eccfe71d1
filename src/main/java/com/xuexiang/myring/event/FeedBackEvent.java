/*
 * Carries a single mutable boolean flag, given to the constructor and replaceable afterwards via
 * setLand.
 */
package com.xuexiang.myring.event;

public class FeedBackEvent {
    private boolean isLand;

    public FeedBackEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
