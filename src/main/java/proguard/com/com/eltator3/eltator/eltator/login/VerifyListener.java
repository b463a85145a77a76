/*
 * Verification callback for PhoneLoginView. A passed check posts the code 15 login event with the
 * phone field's text, the same event the view posts directly when no check is needed.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;

public class VerifyListener implements VerificationDialogHelper.VerificationCallback {

    public final PhoneLoginView owner;

    public VerifyListener(PhoneLoginView phoneLoginView) {
        owner = phoneLoginView;
    }

    @Override
    public void onVerified() {
        // The number is read from the field when the callback fires.
        EventBus.getDefault().post(new LoginEvent(PhoneLoginView.getPhoneEdit(owner).getText().toString(), 15));
    }

    /**
     * Cancelling posts nothing, so no login event follows.
     */
    @Override
    public void onCancelled() {

    }
}
