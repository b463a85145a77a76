/*
 * Moves the bind-phone step fragment to step 3 and redraws it when phone binding succeeds.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;

public class UserCenterStepThreeListener implements BindPhoneView.BindPhoneListener {
    public final BindPhoneStepFragment owner;

    public UserCenterStepThreeListener(BindPhoneStepFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onBindSuccess() {
        // The step is set before refreshStep so the refresh draws the new step.
        BindPhoneStepFragment.setStep(owner, 3);
        BindPhoneStepFragment.refreshStep(owner);
    }
}
