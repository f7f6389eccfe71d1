package com.xuexiang.myring.event;

/**
 * Posted when an upload ends, successful or not; the flag is not read.
 */
public class LoadEvent {
    private boolean isLand;

    public LoadEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
