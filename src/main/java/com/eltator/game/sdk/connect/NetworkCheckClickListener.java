/*
 * Click handler for the network-retry dialog. With no network it shows a toast and returns early,
 * which leaves the dialog open for another try. Otherwise the initBefore flag picks the retry:
 * requestInitBefore, or initConfig with a fresh empty Bundle. Only after that is the common dialog
 * dismissed. Any exception is printed, so a failed retry call also skips the dismiss.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.statistics.util.ToastUtils;

class NetworkCheckClickListener implements View.OnClickListener{
    private final boolean initBefore;
    private final Activity activity;
    private final TwConnectSDK sdk;

    NetworkCheckClickListener(TwConnectSDK sdk,Activity activity,boolean initBefore){
        this.sdk = sdk;
        this.activity = activity;
        this.initBefore = initBefore;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
                ToastUtils.toastShow(activity, "网络不可用");
                return;
            }
            if (this.initBefore){
                sdk.requestInitBefore();
            }else{
                sdk.initConfig(activity,new Bundle());
            }

            TwCommomDialog.getDefault().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
