/*
 * Drives the order polling for a PayDialog QR code. Every tick queries the order without cache,
 * and the end of the timer also marks the QR as loaded.
 */
package proguard.com.com.eltator3.com.com;

import android.os.CountDownTimer;

public class DialogCountDownTimer extends CountDownTimer {

    public final PayDialog dialog;

    public DialogCountDownTimer(PayDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // Setting qrLoaded first lets onPayQueryResult act on this last answer instead of dropping
        // it.
        PayDialog.setQrLoaded(dialog, true);
        PayDialog.queryOrderFor(dialog, false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PayDialog.queryOrderFor(dialog, false);
    }
}
