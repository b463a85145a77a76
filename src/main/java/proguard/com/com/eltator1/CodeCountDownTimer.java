/*
 * A CountDownTimer tied to one PayDialogFragment: it calls queryPayStatus with false on every
 * tick, and when the countdown ends it passes true to setQrShown and then queries once more.
 */
package proguard.com.com.eltator1;

import android.os.CountDownTimer;

public class CodeCountDownTimer extends CountDownTimer {
    public final PayDialogFragment dialog;

    public CodeCountDownTimer(PayDialogFragment payDialogFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = payDialogFragment;
    }

    @Override
    public void onFinish() {
        PayDialogFragment.setQrShown(dialog, true);
        PayDialogFragment.queryPayStatus(dialog, false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PayDialogFragment.queryPayStatus(dialog, false);
    }
}
