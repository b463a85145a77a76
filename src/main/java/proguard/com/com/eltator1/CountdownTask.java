package proguard.com.com.eltator1;

import java.util.TimerTask;

/**
 * Runs on the Timer thread once a second, so button updates go through post.
 */
public class CountdownTask extends TimerTask {
    public final RegisterSuccessDialog dialog;

    public CountdownTask(RegisterSuccessDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {

        RegisterSuccessDialog.getEnterGameButton(dialog).post(new CountdownRunnable(this));

        // Once the posted decrements push the count below zero, the count is reset to 3 and the
        // dialog dismisses itself from this timer thread.
        if (RegisterSuccessDialog.getCountdown(dialog) < 0) {
            RegisterSuccessDialog.setCountdown(dialog, 3);
            dialog.dismissAllowingStateLoss();
        }
    }
}
