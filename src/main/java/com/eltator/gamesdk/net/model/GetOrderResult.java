/*
 * Order reply whose data is a TWOrder, next to the inherited error fields.
 */
package com.eltator.gamesdk.net.model;

/**
 * 下单接口的返回
 */
public class GetOrderResult extends BaseDataV2 {

    private TWOrder data;

    public TWOrder getData() {
        return data;
    }
}
