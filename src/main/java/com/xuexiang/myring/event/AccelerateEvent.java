/*
 * Mutable holder for one boolean flag, set at construction and changeable through its setter.
 */
package com.xuexiang.myring.event;

public class AccelerateEvent {
    private boolean isLand;

    public AccelerateEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
