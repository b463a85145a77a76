/*
 * Enter-game button handler for the register-success dialog: cancels the countdown timer so no
 * further ticks arrive, then dismisses the dialog allowing state loss.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class OnEnterGameClickListener implements View.OnClickListener {
    public final RegisterSuccessDialog dialog;

    public OnEnterGameClickListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (RegisterSuccessDialog.getCountdownTimer(dialog) != null) {
            RegisterSuccessDialog.getCountdownTimer(dialog).cancel();
        }
        dialog.dismissAllowingStateLoss();
    }
}
