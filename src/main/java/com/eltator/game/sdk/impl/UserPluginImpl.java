/*
 * Sends the login-type calls to the UI plugin's login page and the account-center calls to its
 * user center dialog, both on TwConnectSDK's current activity. Custom data and the game-center
 * param are ignored.
 */
package com.eltator.game.sdk.impl;

import com.eltator.game.sdk.TWUser;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.status.TwBaseInfo;

/**
 * 默认用户插件：渠道没有自己的用户插件时，登录与用户中心使用 SDK 自身的界面；
 * 其余方法渠道无事可做，isSupportMethod 一律为 false
 */
public class UserPluginImpl implements TWUser {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void init() {
	}

	@Override
	public void login() {
		// The channel id from TwBaseInfo is passed as the pageName argument of sdkLogin.
		SDKPlugin.getInstance().sdkLogin(TwConnectSDK.getInstance().getActivity(), TwBaseInfo.gChannelId);
	}

	@Override
	public void loginCustom(String customData) {
		// customData is dropped, so a custom login behaves exactly like a plain login.
		login();
	}

	@Override
	public void switchLogin() {
		// A switch opens the same login page, with no logout first.
		login();
	}

	@Override
	public void logout() {
	}

	@Override
	public void exit() {
	}

	@Override
	public void showAccountCenter() {
		SDKPlugin.getInstance().showUserCenterDialog(TwConnectSDK.getInstance().getActivity());
	}

	@Override
	public void startGameCenter(String param) {
		showAccountCenter();
	}

	@Override
	public void submitExtraData(TWUserExtraData extraData) {
	}

	@Override
	public void postGiftCode(String giftCode) {
	}
}
