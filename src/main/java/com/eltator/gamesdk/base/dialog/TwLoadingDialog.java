package com.eltator.gamesdk.base.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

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
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cancelDialogForLoading();
        View view = LayoutInflater.from(activity).inflate(TwUtils.addRInfo(activity, "layout", "eltator_dialog_loading"), null);
        ((TextView) view.findViewById(TwUtils.addRInfo(activity, "id", "tv_loadview_msg"))).setText(msg == null ? "加载中..." : msg);
        WeakDialog dialog = new WeakDialog(activity, TwUtils.addRInfo(activity, "style", "tw_CustomDialog"));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        try {
            dialog.show();
            loadingDialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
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
            loadingDialog = null;
        }
    }
}
