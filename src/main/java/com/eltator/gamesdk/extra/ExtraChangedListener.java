/*
 * Callback receiving extra data changes as a type, a message and a Bundle.
 */
package com.eltator.gamesdk.extra;

import android.os.Bundle;

/**
 * 扩展数据变化监听（TwAPI.extraChanged）
 */
public interface ExtraChangedListener {
    void onExtraChanged(int type, String msg, Bundle bundle);
}
