package com.xuexiang.myring.event;

/**
 * Posted when the floating player cannot be shown for lack of the overlay permission.
 */
public class MusicSuspendEvent {
    private boolean isLand;

    public MusicSuspendEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
