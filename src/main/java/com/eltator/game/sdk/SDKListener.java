package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.TwUser;

/**
 * SDK 结果监听，TWSDK 把登录认证结果与各结果码分发给所有已注册的监听
 */
public interface SDKListener {
	/**
	 * @param authResult 认证后的用户，认证失败时为 null
	 * @param isSucc     为 true 时回调游戏登录结果
	 */
	void onAuthResult(TwUser authResult, boolean isSucc);

	/**
	 * @param code 结果码（1 初始化成功，2 初始化失败，8 登出，10/11/33 支付，34 退出，36 扩展，37 登出，38 注销）
	 * @param msg  说明
	 */
	void onResult(int code, String msg);
}
