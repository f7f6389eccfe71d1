/*
 * Mutable wrapper around one boolean flag, supplied to the constructor and exposed through isLand
 * and setLand.
 */
package com.xuexiang.myring.event;

public class LanTypeEvent {
    private boolean isLand;

    public LanTypeEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
