/*
 * Immutable event carrying the notice read flag as a string value.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 公告已读状态变化；read 为 "0" 时隐藏红点
 */
public class RedPointShowEvent {

    private final String read;

    public RedPointShowEvent(String read) {
        this.read = read;
    }

    public String getRead() {
        return read;
    }
}
