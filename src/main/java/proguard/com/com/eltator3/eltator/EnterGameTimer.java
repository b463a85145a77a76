/*
 * Runs the countdown on the register-success dialog: each tick rewrites its OK button label with
 * the whole seconds left, and the finish callback dismisses the dialog.
 */
package proguard.com.com.eltator3.eltator;

import android.os.CountDownTimer;

//注册成功后进入游戏倒计时
public class EnterGameTimer extends CountDownTimer {

    public final RegisterSuccessDialog dialog;

    public EnterGameTimer(RegisterSuccessDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left shows as "2s".
        int time = (int) (millisUntilFinished / 1000L);
        RegisterSuccessDialog.getOkButton(dialog).setText("进入游戏（" + time + "s）");
    }
}
