package com.xuexiang.myring.event;

public class HomeViewEvent {

    private int Index;

    /**
     * Any int is stored as given; there is no range check.
     */
    public HomeViewEvent(int index) {
        Index = index;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
