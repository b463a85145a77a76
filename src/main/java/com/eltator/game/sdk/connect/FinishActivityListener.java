/*
 * Dialog button listener that finishes the activity given at construction for any button, since
 * onClick ignores both the dialog and which.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener{
    private final Activity activity;
    private final TwConnectSDK sdk;
    FinishActivityListener(TwConnectSDK sdk,Activity activity){
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
