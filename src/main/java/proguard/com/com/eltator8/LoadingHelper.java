package proguard.com.com.eltator8;

import android.app.Activity;

import com.eltator.gamesdk.base.dialog.WeakDialog;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.tanwan1.LoadingDialogHelper;

/**
 * The one loading dialog of the login, pay and user-centre screens: a screen shows it before a
 * request, and whichever callback answers closes it. Showing a new one closes the old one.
 */
public class LoadingHelper {
    public static WeakDialog loadingDialog;

    public static void show(Activity activity, String msg, boolean cancelable) {
        dismiss();
        loadingDialog = LoadingDialogHelper.showLoadingDialog(activity, msg, cancelable);
    }

    public static void show(Activity activity) {
        String msg = activity == null ? "" : activity.getString(TwUtils.addRInfo(activity, "string", "eltator_login_loading"));
        show(activity, msg, true);
    }

    public static void showLoading(Activity activity) {
        show(activity);
    }

    public static void showLoading(Activity activity, String msg, boolean cancelable) {
        show(activity, msg, cancelable);
    }

    public static void showLoadingWithMessage(Activity activity, String msg, boolean cancelable) {
        show(activity, msg, cancelable);
    }

    public static void dismiss() {
        WeakDialog dialog = loadingDialog;
        loadingDialog = null;
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // the activity is gone with its window
            e.printStackTrace();
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }
}
