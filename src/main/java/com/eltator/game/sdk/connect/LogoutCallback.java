/*
 * Handles the result of the logout request. Both outcomes close the loading dialog, and only
 * success goes further. On success the user info is cleared first, then the game is sent code 8,
 * the value ResultCallback names CODE_LOGOUT_SUCCESS. Last, the menu fragment tagged
 * HomeMenuDialogFragment is dismissed if the SDK's activity holds one.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.app.DialogFragment;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.dialog.TwLoadingDialog;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

class LogoutCallback implements Contract.OnCommonCallback{
    private final TwConnectSDK sdk;
    LogoutCallback(TwConnectSDK sdk){
        this.sdk = sdk;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        TwLoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void onRequestSuccess(BaseDataV2 result) {
        TwLoadingDialog.cancelDialogForLoading();
        sdk.setUserInfoNull();
        // 通知游戏登出成功
        TWSDK.getInstance().onResult(8, "logout success");
        Activity activity = sdk.getActivity();
        DialogFragment dialogFragment =  (DialogFragment) activity.getFragmentManager().findFragmentByTag("HomeMenuDialogFragment");
        if (dialogFragment!=null){
            dialogFragment.dismiss();
        }
    }
}
