/*
 * Wraps one boolean flag in a mutable object; the constructor sets it, setLand replaces it.
 */
package com.xuexiang.myring.event;

public class FramEvent {
    private boolean isLand;

    public FramEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
