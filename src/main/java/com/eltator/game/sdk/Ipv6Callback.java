/*
 * HTTP callback that stores the string delivered on success into the shared static
 * TwBaseInfo.IPV6; failures are ignored, so the previous value stays in place.
 */
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.status.TwBaseInfo;

class Ipv6Callback extends CommomCallBack {
    final TWSDK sdk;

    Ipv6Callback(TWSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSucceed(String ipv6, String url, TwHttpRequest request) {
        TwBaseInfo.IPV6 = ipv6;
    }

    @Override
    public void onFailure(int errorCode, String reason) {

    }
}
