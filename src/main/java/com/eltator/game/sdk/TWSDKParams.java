package com.eltator.game.sdk;

import java.util.Properties;

/**
 * SDK 配置参数，读自 assets 中的 SDK 参数文件（见 PluginManager.getSDKParams）
 */
public class TWSDKParams {
	private final Properties params;

	public TWSDKParams(Properties params) {
		this.params = params;
	}

	/**
	 * Returns null when the key is absent; the value is trimmed.
	 */
	public String getString(String key) {
		String value = params.getProperty(key);
		return value == null ? null : value.trim();
	}

	/**
	 * An absent key gives defaultValue; any other value is true only when it reads "true".
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}
}
