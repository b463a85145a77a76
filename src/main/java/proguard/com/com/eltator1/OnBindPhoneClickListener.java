/*
 * Bind-phone link handler for the register-success dialog: stops the countdown, opens a
 * BindPhoneDialog on the same fragment manager, then closes the success dialog allowing state
 * loss.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class OnBindPhoneClickListener implements View.OnClickListener {
    public final RegisterSuccessDialog dialog;

    public OnBindPhoneClickListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (RegisterSuccessDialog.getCountdownTimer(dialog) != null) {
            // Cancelling first stops the timer from posting more ticks after dismissal.
            RegisterSuccessDialog.getCountdownTimer(dialog).cancel();
        }
        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
        bindPhoneDialog.show(dialog.getFragmentManager(), "twBindingPhoneDialog");
        dialog.dismissAllowingStateLoss();
    }
}
