/*
 * Reads promotion ids, app version and network state. The agent and site ids come from manifest
 * meta-data and from the assets channel file; each is loaded lazily on first use and held in
 * static fields until cleanAgentIdAndSiteId clears them. The version, install and network helpers
 * ask the system on every call and cache nothing.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * 推广参数（代理 id、广告位 id）、应用版本、网络状态等
 * <p>
 * 代理 id / 广告位 id 取自 meta-data ELTATOR_AGENT_ID / ELTATOR_SITE_ID；分包工具写入 assets 的
 * eltator_channel.properties（agent_id、site_id）另以 assets_* 参数上报。读到的值缓存到
 * cleanAgentIdAndSiteId() 为止。
 */
public class CommonFunctionUtils {

    private static final String ASSETS_CHANNEL_FILE = "eltator_channel.properties";

    private static String sAgentId;
    private static String sSiteId;
    private static Properties sAssetsChannel;

    public static synchronized String getAgentId(Context context) {
        // If meta-data yields null, the field stays null, so the lookup runs again on every call
        // and returns "" until then. A null context returns "" without caching.
        if (sAgentId == null && context != null) {
            sAgentId = TWHttpUtils.getStringFromMateData(context, "ELTATOR_AGENT_ID");
        }
        return sAgentId == null ? "" : sAgentId;
    }

    public static synchronized String getSiteId(Context context) {
        if (sSiteId == null && context != null) {
            sSiteId = TWHttpUtils.getStringFromMateData(context, "ELTATOR_SITE_ID");
        }
        return sSiteId == null ? "" : sSiteId;
    }

    public static String getAssetsAgentId(Context context) {
        // getProperty falls back to "" when the key is absent or the file was not found.
        return assetsChannel(context).getProperty("agent_id", "");
    }

    public static String getAssetsSiteId(Context context) {
        return assetsChannel(context).getProperty("site_id", "");
    }

    /**
     * The lock makes concurrent first calls load the file only once. The two unsynchronized
     * getters above both go through this method.
     */
    private static synchronized Properties assetsChannel(Context context) {
        if (sAssetsChannel == null) {
            Properties properties = new Properties();
            if (context == null) {
                // With a null context an empty set is returned without being cached, so a later
                // call that has a context still loads the file.
                return properties;
            }
            // A missing or unreadable file still caches the empty set, so the asset is not tried
            // again until the cache is cleared.
            try (InputStream in = context.getAssets().open(ASSETS_CHANNEL_FILE)) {
                properties.load(in);
            } catch (Exception e) {
                // 没有分包参数文件
            }
            sAssetsChannel = properties;
        }
        return sAssetsChannel;
    }

    /**
     * 清掉缓存的代理 id / 广告位 id，下次使用时重新读取
     */
    public static synchronized void cleanAgentIdAndSiteId() {
        sAgentId = null;
        sSiteId = null;
        // Clearing this field too makes the assets file be read again on next use.
        sAssetsChannel = null;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any failure gives null, which the version getters turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** @return 应用的 versionName */
    public static String getVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** @return 应用的 versionCode */
    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package shows up as NameNotFoundException, which is the answer false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active. isConnected must also hold, so a
        // network that is still connecting counts as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
