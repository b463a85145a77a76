/*
 * Wraps the order-query answer's data object, which holds the paid flag.
 */
package com.eltator.gamesdk.net.model;

/**
 * 订单查询的返回：data.success 为订单是否已支付
 */
public class QueryOrderResultBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Defaults to false, so a missing field reads as unpaid.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
