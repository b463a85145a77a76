package proguard.com.com.eltator3.eltator;

import proguard.com.com.eltator8.LoadingHelper;

/**
 * Either outcome runs the base handler, then the login dialog's handler while its view stands, and
 * then closes the loading indicator.
 */
public class PreGetTokenCallback extends OneLoginListener {
    public final LoginDialog dialog;

    public PreGetTokenCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPreGetTokenFail(int code, String msg) {
        super.onPreGetTokenFail(code, msg);
        if (this.dialog.viewStack != null) {
            LoginDialog.openPhoneLogin(this.dialog);
        }
        LoadingHelper.dismiss();
    }

    @Override
    public void onPreGetTokenSuccess(String vendor, boolean isCache) {
        super.onPreGetTokenSuccess(vendor, isCache);
        if (this.dialog.viewStack != null) {
            LoginDialog.openOneLoginView(this.dialog);
        }
        LoadingHelper.dismiss();
    }
}
