/*
 * Carries one payment request from the game into the SDK. Only orderID has a setter, so the order
 * number is the one field that can change after the object is built.
 */
package com.eltator.game.sdk;

import java.io.Serializable;

/**
 * 游戏发起一次支付时给出的参数（在 Bundle 中以 "TWPayParams" 传给支付页）
 */
public class TWPayParams implements Serializable {

    /**
     * A fixed value, so a serialized instance read back by the same class version deserializes
     * without a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    /** 下单用户 id，须与当前登录用户一致 */
    private String userId;
    /** 订单号（下单后由 SDK 填入服务器的订单号） */
    private String orderID;
    /** 金额（元） */
    private int price;
    private String productName;
    private String roleName;
    private String serverName;
    /** 透传参数（JSON，支付页从中读取折扣展示信息 ExtensionBean） */
    private String extension;

    public String getUserId() {
        return userId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getExtension() {
        return extension;
    }
}
