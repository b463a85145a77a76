/*
 * Bridges the verification dialog to AccountLoginView. A passed check runs the login through
 * performLogin, and a cancelled check leaves the screen unchanged.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;

public class LoginVerificationCallback implements VerificationDialogHelper.VerificationCallback {

    public final AccountLoginView owner;

    public LoginVerificationCallback(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        AccountLoginView.performLogin(owner);
    }

    @Override
    public void onCancelled() {

    }
}
