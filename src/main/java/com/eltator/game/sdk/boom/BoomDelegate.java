/*
 * Builds a fresh map of event parameters on each call, from the current TWSDK user and the global
 * TwBaseInfo session and OAID.
 */
package com.eltator.game.sdk.boom;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.landebex.boomextension.BoomAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Boom 事件的动态参数：当前用户、会话与设备标识
 */
public class BoomDelegate implements BoomAdapter.Delegate {

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        TwUser user = TWSDK.getInstance().getUser();
        // With no logged-in user, both user keys are left out of the map.
        if (user != null) {
            params.put("user_id", String.valueOf(user.getUserID()));
            params.put("user_name", user.getUsername());
        }
        if (TwBaseInfo.gSessionObj != null) {
            params.put("sessionid", TwBaseInfo.gSessionObj.getSessionid());
        }
        // Always put, so the key is present even when no OAID has been read; the value may then be
        // null, which HashMap allows.
        params.put("oaid", TwBaseInfo.gOAId);
        return params;
    }
}
