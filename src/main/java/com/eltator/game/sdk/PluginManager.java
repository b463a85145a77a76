package com.eltator.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 插件管理：按 SDK 参数文件中配置的类名反射创建插件（1 用户插件，2 支付插件，5 UI插件）
 */
public class PluginManager {
	/**
	 * The SDK params file in assets. Plugin class names stand under "plugin.<type>".
	 */
	public static final String SDK_PARAMS_FILE = "eltator_sdk_params.properties";
	private static final String TAG = "PluginManager";

	private static PluginManager instance;
	private TWSDKParams sdkParams;

	private PluginManager() {
	}

	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	/**
	 * Creates the plugin configured for the type with its no-argument constructor, from the params
	 * read by getSDKParams. Returns null when no class is configured or it cannot be created, so
	 * callers can fall back.
	 */
	public Object initPlugin(int type) {
		String className = sdkParams == null ? null : sdkParams.getString("plugin." + type);
		if (TextUtils.isEmpty(className)) {
			Log.e(TAG, "no plugin configured for type " + type);
			return null;
		}
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "plugin " + className + " not created: " + e);
			return null;
		}
	}

	/**
	 * Reads the SDK params file; a missing or unreadable file gives empty params.
	 */
	public TWSDKParams getSDKParams(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(SDK_PARAMS_FILE)) {
			properties.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "SDK params file not read: " + e);
		}
		sdkParams = new TWSDKParams(properties);
		return sdkParams;
	}

	/**
	 * The application's meta-data, or an empty Bundle when it has none.
	 */
	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}
}
