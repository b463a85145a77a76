/*
 * Runnable that asks the connect SDK to exit with the stored activity; run does not read the
 * stored API reference.
 */
package com.eltator.gamesdk;

import android.app.Activity;

import com.eltator.game.sdk.connect.TwConnectSDK;

class ExitRunnable implements Runnable {

    final TwAPI api;
    final Activity activity;
    ExitRunnable(TwAPI twAPI, Activity activity) {
        this.api = twAPI;
        this.activity = activity;
    }

    @Override
    public void run() {
        TwConnectSDK.getInstance().sdkExit(activity);
    }
}
