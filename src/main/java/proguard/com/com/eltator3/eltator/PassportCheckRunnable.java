/*
 * Carries a VerificationDialogHelper and the parsed InitBean onto the UI thread, where run shows
 * the verification dialog through VerificationDialogHelper.showVerification.
 */
package proguard.com.com.eltator3.eltator;

import com.eltator.gamesdk.net.model.InitBean;

public class PassportCheckRunnable implements Runnable {
    public final VerificationDialogHelper owner;

    public final InitBean bean;

    @Override
    public void run() {
        VerificationDialogHelper.showVerification(this.owner, this.bean);
    }

    public PassportCheckRunnable(VerificationDialogHelper verificationDialogHelper, InitBean initBean) {
        this.owner = verificationDialogHelper;
        this.bean = initBean;
    }
}
