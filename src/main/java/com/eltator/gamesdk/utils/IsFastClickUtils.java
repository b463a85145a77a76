/*
 * Throttles clicks per string tag. A static map holds the time of the last accepted click for each
 * tag. A click inside the interval is rejected without updating that time. A tag's entry is
 * removed only by setFastClickTrue.
 */
package com.eltator.gamesdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止重复点击：同一标签两次点击间隔小于给定时间时视为重复
 */
public class IsFastClickUtils {

    private static final String DEFAULT_TAG = "default";
    private static final Map<String, Long> LAST_CLICK = new HashMap<>();

    public static boolean isFastClick(long interval) {
        return isFastClick(interval, DEFAULT_TAG);
    }

    /**
     * @return 距该标签上一次被接受的点击不到 interval 毫秒时为 true（这次点击不记录）；否则记下这次点击并返回 false
     */
    public static synchronized boolean isFastClick(long interval, String tag) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(tag);
        // Example with interval 500: a click accepted at 1000, then a click at 1300 returns true
        // and the stored time stays 1000. A click at 1600 returns false and 1600 is stored.
        if (last != null && now - last < interval) {
            return true;
        }
        LAST_CLICK.put(tag, now);
        return false;
    }

    /**
     * 解除该标签的限制，下一次点击不再算重复（如支付有了结果）
     */
    public static synchronized void setFastClickTrue(String tag) {
        LAST_CLICK.remove(tag);
    }
}
