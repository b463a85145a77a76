package proguard.com.com.eltator8;

import android.app.Activity;

import com.eltator.gamesdk.base.dialog.TwLoadingDialog;

/**
 * The loading dialog of the login, pay and user-centre screens: the SDK's one loading dialog
 * (TwLoadingDialog), shown before a request and closed by whichever callback answers.
 */
public class LoadingHelper {

    public static void show(Activity activity, String msg, boolean cancelable) {
        TwLoadingDialog.showDialogForLoading(activity, msg, cancelable);
    }

    public static void show(Activity activity) {
        TwLoadingDialog.showDialogForLoading(activity);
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
        TwLoadingDialog.cancelDialogForLoading();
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
