/*
 * Carries extension data in two roles. The constructor sets channelId and msg for the game
 * callback. The discount display fields have no setters here and come from the parsed payment
 * extension.
 */
package com.eltator.gamesdk.net.model;

/**
 * 扩展信息：交给游戏的渠道扩展回调（channelId, msg），也是支付参数 extension 中的折扣展示信息
 */
public class ExtensionBean {

    private String channelId;
    private String msg;
    private String title_block;
    private String body_block;
    private String desc_block;
    /** 1 表示有折扣 */
    private int has_discount;
    private String discount_label;
    private String after_discount_money;

    /**
     * channelId and msg have no getters in this class, and the discount fields stay unset on
     * objects built this way.
     */
    public ExtensionBean(String channelId, String msg) {
        this.channelId = channelId;
        this.msg = msg;
    }

    public String getTitle_block() {
        return title_block;
    }

    public String getBody_block() {
        return body_block;
    }

    public String getDesc_block() {
        return desc_block;
    }

    public int getHas_discount() {
        return has_discount;
    }

    public String getDiscount_label() {
        return discount_label;
    }

    public String getAfter_discount_money() {
        return after_discount_money;
    }
}
