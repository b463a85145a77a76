/*
 * Receives the verification result for RegisterQuickView. A passed check starts the owner's next
 * step through startVerification, and a cancelled check does nothing.
 */
package proguard.com.com.eltator4;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;

public class VerificationListener implements VerificationDialogHelper.VerificationCallback {
    public final RegisterQuickView owner;

    public VerificationListener(RegisterQuickView owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        RegisterQuickView.startVerification(owner);
    }

    @Override
    public void onCancelled() {
    }
}
