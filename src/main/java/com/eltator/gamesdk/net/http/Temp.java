package com.eltator.gamesdk.net.http;

import android.app.Activity;

import com.eltator.gamesdk.base.dialog.TwLoadingDialog;

/**
 * The loading dialog RequestCall shows while a request runs: TwLoadingDialog's.
 */
public class Temp {

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        TwLoadingDialog.showDialogForLoading(activity, msg, cancelable);
    }

    public static void cancelDialogForLoading() {
        TwLoadingDialog.cancelDialogForLoading();
    }
}
