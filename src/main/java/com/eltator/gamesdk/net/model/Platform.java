/*
 * Carries one platform string from a server answer, exposed read-only.
 */
package com.eltator.gamesdk.net.model;

/**
 * 微信支付方式："0"~"3"
 */
public class Platform {

    private String platform;

    public String getPlatform() {
        return platform;
    }
}
