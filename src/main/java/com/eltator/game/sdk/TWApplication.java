/*
 * Hands the three Application lifecycle calls to the TWSDK singleton, each right after the
 * framework's own super call, so a game's Application subclass gets SDK setup by extending this
 * class.
 */
package com.eltator.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏 Application 的基类：把 Application 的生命周期交给 TWSDK
 */
public class TWApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super, so the base context is already attached when TWSDK receives it.
		TWSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TWSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		TWSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
}
