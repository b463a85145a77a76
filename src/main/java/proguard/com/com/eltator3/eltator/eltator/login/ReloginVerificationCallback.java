/*
 * Hands a passed verification back to FastLoginView.performLogin to run the login, while a
 * cancelled verification is ignored.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;

public class ReloginVerificationCallback implements VerificationDialogHelper.VerificationCallback {

    public final FastLoginView owner;

    public ReloginVerificationCallback(FastLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        FastLoginView.performLogin(owner);
    }

    @Override
    public void onCancelled() {

    }
}
