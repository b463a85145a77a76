/*
 * isSupportMethod lets a channel say which methods do real work; the default user plugin returns
 * false for every name.
 */
package com.eltator.game.sdk;

/**
 * 渠道用户插件（插件类型 1），由 EltatorUser 转发调用
 */
public interface TWUser {
	boolean isSupportMethod(String methodName);

	void init();

	void login();

	void loginCustom(String customData);

	void switchLogin();

	void logout();

	void exit();

	void showAccountCenter();

	void startGameCenter(String param);

	void submitExtraData(TWUserExtraData extraData);

	void postGiftCode(String giftCode);
}
