/*
 * Result sink for the game. Init, logout and pay report int codes, exit and account deletion
 * report booleans, and login delivers the TwUser.
 */
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;

/**
 * 游戏接收 SDK 结果的回调（TwAPI.initSDK）
 */
public interface TwSDKCallBack {
	void onInitResult(int resultCode);

	void onLoginResult(TwUser user);

	void onLogoutResult(int resultCode);

	void onPayResult(int resultCode);

	void onExitResult(boolean isSuccess);

	void onExtension(ExtensionBean extensionBean);

	void onDeleteAccountResult(boolean isSuccess);
}
