/*
 * Links the verification dialog back to the account login view. A passed check runs the login, and
 * a cancel does nothing, which leaves the form as it was.
 */
package proguard.com.com.eltator4;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;

public class LoginVerifyCallback implements VerificationDialogHelper.VerificationCallback {

    public final AccountLoginView2 loginView;

    public LoginVerifyCallback(AccountLoginView2 loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onVerified() {
        AccountLoginView2.login(loginView);
    }

    @Override
    public void onCancelled() {

    }
}
