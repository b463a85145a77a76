/*
 * Links the verification dialog back to the phone login view. A passed check sends the phone
 * login, and a cancel does nothing.
 */
package proguard.com.com.eltator4;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;

public class PhoneLoginVerifyCallback implements VerificationDialogHelper.VerificationCallback {

    public final PhoneLoginView phoneLoginView;

    public PhoneLoginVerifyCallback(PhoneLoginView phoneLoginView) {
        this.phoneLoginView = phoneLoginView;
    }

    @Override
    public void onVerified() {
        PhoneLoginView.triggerPhoneLogin(phoneLoginView);
    }

    @Override
    public void onCancelled() {

    }
}
