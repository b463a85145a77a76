/*
 * Immutable event delivering a payment result code and message to subscribers; both fields are set
 * once in the constructor.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 支付结果：payCode 10 成功，11 失败，33 取消
 */
public class PayResultEvent {

    private final int payCode;
    private final String msg;

    public PayResultEvent(int payCode, String msg) {
        this.payCode = payCode;
        this.msg = msg;
    }

    public int getPayCode() {
        return payCode;
    }

    public String getMsg() {
        return msg;
    }
}
