/*
 * Three hooks that mirror the Application lifecycle calls, so a channel proxy class can run code
 * at each one.
 */
package com.eltator.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道代理 Application 监听，类名配置在 meta-data ELTATOR_APPLICATION_PROXY_NAME 中
 */
public interface ApplicationListener {
	void onProxyAttachBaseContext(Context base);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration config);
}
