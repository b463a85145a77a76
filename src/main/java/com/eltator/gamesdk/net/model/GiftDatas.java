/*
 * One gift pack as shown in the list, and Serializable so it can be stored or passed whole. Counts
 * and dates stay strings, as sent.
 */
package com.eltator.gamesdk.net.model;

import java.io.Serializable;

/**
 * 一个礼包
 */
public class GiftDatas implements Serializable {

    /** 礼包 id */
    private String hd;
    private String name;
    private String content;
    private String usage;
    private String img;
    /** 剩余量 */
    private String num;
    /** 截止日期 */
    private String e_date;
    /** 1 表示已领取 */
    private int had;
    /** 已领取的礼包码 */
    private String code;

    public String getHd() {
        return hd;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUsage() {
        return usage;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public String getE_date() {
        return e_date;
    }

    /**
     * Returns 1 when the gift has been claimed; in that case getCode holds the code that was
     * already issued.
     */
    public int getHad() {
        return had;
    }

    public String getCode() {
        return code;
    }
}
