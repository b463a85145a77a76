/*
 * Holds one row of the local order table in memory: its id, its pay parameters and the flag
 * telling a pending payment from a failed report.
 */
package com.eltator.gamesdk.sql.dao;

/**
 * 本地订单库中的一条订单：待查询结果的支付订单，或 isReportFail 为 1 的上报失败订单
 */
public class Order {

    private String orderId;
    /** 支付参数（JSON） */
    private String payParams;
    /**
     * An int, so a new Order left unset counts as 0, a pending payment.
     */
    private int isReportFail;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public int getIsReportFail() {
        return isReportFail;
    }

    public void setIsReportFail(int isReportFail) {
        this.isReportFail = isReportFail;
    }
}
