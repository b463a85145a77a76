/*
 * Fallback pay plugin: it reports every pay request to TWSDK as failed with code 11 and claims
 * support for no method.
 */
package com.eltator.game.sdk.impl;

import com.eltator.game.sdk.TWPay;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;

/**
 * 默认支付插件：没有渠道支付可用，下单后直接返回支付失败（11）
 */
public class PayPluginImpl implements TWPay {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void pay(TWPayParams payParams) {
		TWSDK.getInstance().onResult(11, "no channel pay plugin");
	}
}
