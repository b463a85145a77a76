/*
 * Runs the resend countdown on the get-code label of a VerifyPhoneView, which creates it with
 * 60000 ms and a 1000 ms interval. Each tick writes the view's seconds counter and then decrements
 * it, so the first tick shows "60 s" and leaves 59. Finishing resets the counter to 60 and
 * restores the label's text, clickability and colour.
 */
package proguard.com.com.usercenter.ui.widget;

import android.graphics.Color;
import android.os.CountDownTimer;

public class VerifyCountDownTimer extends CountDownTimer {
    public final VerifyPhoneView verifyPhoneView;

    public VerifyCountDownTimer(VerifyPhoneView verifyPhoneView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.verifyPhoneView = verifyPhoneView;
    }

    @Override
    public void onFinish() {
        VerifyPhoneView.setCountdownSeconds(this.verifyPhoneView, 60);
        VerifyPhoneView.getCodeTextView(this.verifyPhoneView).setText("获取验证码");
        VerifyPhoneView.getCodeTextView(this.verifyPhoneView).setClickable(true);
        VerifyPhoneView.getCodeTextView(this.verifyPhoneView).setTextColor(Color.parseColor("#FFA201"));
    }

    @Override
    public void onTick(long millisUntilFinished) {

        VerifyPhoneView.getCodeTextView(this.verifyPhoneView).setText(VerifyPhoneView.getCountdownSeconds(this.verifyPhoneView) + " s");
        VerifyPhoneView.decrementCountdownSeconds(this.verifyPhoneView);
    }
}
