/*
 * Claim-gift reply that carries only the redeemed code string.
 */
package com.eltator.gamesdk.net.model;

/**
 * 领取礼包的返回：code 为礼包码
 */
public class GiftCodeJBean {

    private String code;

    public String getCode() {
        return code;
    }
}
