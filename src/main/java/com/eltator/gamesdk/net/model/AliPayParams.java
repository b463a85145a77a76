/*
 * Carries the single order string that is returned for an Alipay app payment.
 */
package com.eltator.gamesdk.net.model;

/**
 * 支付宝 App 支付参数
 */
public class AliPayParams {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
