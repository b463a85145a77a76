/*
 * Moves the bind-phone step fragment to step 2 and redraws it once the phone code is verified.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import proguard.com.com.usercenter.ui.widget.VerifyPhoneView;

public class UserCenterStepTwoListener implements VerifyPhoneView.VerifyCodeListener {
    public final BindPhoneStepFragment owner;

    public UserCenterStepTwoListener(BindPhoneStepFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onVerified() {
        // The step is set before refreshStep so the refresh draws step 2.
        BindPhoneStepFragment.setStep(owner, 2);
        BindPhoneStepFragment.refreshStep(owner);
    }
}
