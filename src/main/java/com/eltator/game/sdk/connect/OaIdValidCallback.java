/*
 * Stores the received OAID in TwBaseInfo.gOAId, then posts InitConfigRunnable to the UI thread, so
 * the value is set before initConfig runs.
 */
package com.eltator.game.sdk.connect;

import com.eltator.gamesdk.status.TwBaseInfo;
import com.u2020.sdk.env.Tattoo;

class OaIdValidCallback implements Tattoo.O{
    final TwConnectSDK sdk;
    public OaIdValidCallback(TwConnectSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void valid(String oaId) {
        TwBaseInfo.gOAId = oaId;
        sdk.mActivity.runOnUiThread(new InitConfigRunnable(this));
    }
}
