/*
 * Single callback with no arguments; this interface has no callback for declining.
 */
package com.eltator.game.sdk;

/**
 * 隐私协议与权限流程结果：玩家同意后回调，游戏在此初始化 SDK
 */
public interface TwSDKAgreementCallBack {
	void onAccept();
}
