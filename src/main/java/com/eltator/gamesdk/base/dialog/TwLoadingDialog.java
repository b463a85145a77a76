/*
 * Tracks the current loading dialog in one static field; both synchronized methods lock on the
 * class, so a show and a cancel from different threads run one after the other.
 */
package com.eltator.gamesdk.base.dialog;

import android.app.Activity;

import proguard.com.com.tanwan1.LoadingDialogHelper;

/**
 * 全局加载框：同一时刻只显示一个，新的替换旧的
 */
public class TwLoadingDialog {
    private static WeakDialog loadingDialog;

    public static void showDialogForLoading(Activity activity) {
        showDialogForLoading(activity, null, false);
    }

    /**
     * Does nothing without a live activity. A null msg shows the default text.
     */
    public static synchronized void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        cancelDialogForLoading();
        loadingDialog = LoadingDialogHelper.showLoadingDialog(activity, msg == null ? "加载中..." : msg, cancelable);
    }

    public static synchronized void cancelDialogForLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset even if cancel threw, so the next show or cancel never touches that dialog
            // again.
            loadingDialog = null;
        }
    }
}
