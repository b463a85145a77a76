package com.eltator.gamesdk.utils;

import android.content.Context;

import com.eltator.game.sdk.PluginManager;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class FromMateDataUtils {

    /**
     * @return meta-data 的值（按清单中的类型：String、Integer、Boolean...）；没有该项时为 null
     */
    public static Object getObjectFromMateData(Context context, String key) {
        return context == null ? null : PluginManager.getInstance().getMetaData(context).get(key);
    }
}
