/*
 * Holds one order from the place-order answer: its server id, whether the SDK's own payment
 * handles it, and an optional refusal dialog.
 */
package com.eltator.gamesdk.net.model;

/**
 * 下单结果中的订单
 */
public class TWOrder {

    /** 服务器生成的订单号 */
    private String orderID;
    /** 1 表示走 SDK 自己的支付 */
    private int lySwitch;
    /** 下单被拒时的提示（如防沉迷限制） */
    private DialogData dialogData;

    public String getOrderID() {
        return orderID;
    }

    /**
     * An int, so an absent value reads as 0, which is not the value 1 that selects the SDK's own
     * payment.
     */
    public int getLySwitch() {
        return lySwitch;
    }

    public DialogData getDialogData() {
        return dialogData;
    }

    public static class DialogData {
        /** 为 "dialog" 时弹出 data 中的提示 */
        private String playero;
        private DialogDataTipsBean data;

        public String getPlayero() {
            return playero;
        }

        public DialogDataTipsBean getData() {
            return data;
        }
    }
}
