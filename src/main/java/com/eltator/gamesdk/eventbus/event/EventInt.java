/*
 * Immutable event carrying the position chosen in a list.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 列表中被选中的位置
 */
public class EventInt {

    private final int position;

    public EventInt(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
