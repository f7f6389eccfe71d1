/*
 * Holds a single int index, set on construction and replaceable later; no range is checked.
 */
package com.xuexiang.myring.event;

public class HomeViewEvent {

    private int index;

    public HomeViewEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
