/*
 * Holds one notice title, readable through getTitle.
 */
package com.eltator.gamesdk.model.vo;

/**
 * 支付页顶部的滚动公告
 */
public class Marquee {

    private String title;

    public String getTitle() {
        return title;
    }
}
