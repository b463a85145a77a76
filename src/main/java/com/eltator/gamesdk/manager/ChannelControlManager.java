/*
 * Reads the channel's integer mode from the manifest meta-data ELTATOR_CHANNEL_CONFIG on each
 * call, using ContextHolder's context and falling back to TwBaseInfo.gContext when that is null.
 * No value is cached.
 */
package com.eltator.gamesdk.manager;

import android.content.Context;

import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.ContextHolder;
import com.eltator.gamesdk.utils.TWHttpUtils;

/**
 * 渠道的配置方式，取自 meta-data ELTATOR_CHANNEL_CONFIG：
 * 0 普通渠道；1 按官方渠道处理（保存账号、官方界面样式）；2 显示官方标志
 */
public class ChannelControlManager {

    private static final int CONFIGURED_ELTATOR = 1;

    public static int getChannleConfigured() {
        Context context = ContextHolder.getContext();
        // Nothing is cached, so each call reads the meta-data again.
        return TWHttpUtils.getIntFromMateData(context != null ? context : TwBaseInfo.gContext, "ELTATOR_CHANNEL_CONFIG");
    }

    /**
     * @return 该渠道按官方渠道处理时为 true
     */
    public static boolean isEltator() {
        // Only mode 1 counts; mode 2 (official logo only) and mode 0 both return false.
        return getChannleConfigured() == CONFIGURED_ELTATOR;
    }
}
