package com.pritario.h5game.sdk;

import android.app.Activity;

import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.utils.JsonUtils;

/**
 * The game's role data (create role, enter server, level up, ...) that the page reports, handed to
 * TwAPI.submitExtendData with the activity MainActivity sets once the page is ready.
 */
public class DevInfo {
    private static final DevInfo INSTANCE = new DevInfo();

    private Activity activity;

    public static DevInfo getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** roleJson holds the TWUserExtraData fields by name (dataType 0..6, role and server). */
    public void submitExtendData(String roleJson) {
        final TWUserExtraData data = JsonUtils.fromJson(roleJson, TWUserExtraData.class);
        if (data == null) {
            // no or unparsable JSON: nothing to report, as a pay call without params
            return;
        }
        LoginXJ.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().submitExtendData(activity, data);
            }
        });
    }
}
