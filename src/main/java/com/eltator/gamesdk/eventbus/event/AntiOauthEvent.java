/*
 * Event carrying whether real-name verification succeeded.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 实名认证结果
 */
public class AntiOauthEvent {

    private final boolean success;

    public AntiOauthEvent(boolean success) {
        this.success = success;
    }
}
