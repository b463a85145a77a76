package com.eltator.game.sdk;

/**
 * 渠道支付插件（插件类型 2），由 EltatorPay 转发调用
 */
public interface TWPay {
	boolean isSupportMethod(String methodName);

	void pay(TWPayParams payParams);
}
