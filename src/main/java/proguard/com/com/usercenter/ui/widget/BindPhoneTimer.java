/*
 * Runs the resend countdown on the get-code label of a BindPhoneView. Each tick shows the current
 * seconds value and then decrements it; on finish the counter is reset to 60, and the label gets
 * its prompt text, clickability and text colour back.
 */
package proguard.com.com.usercenter.ui.widget;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;

public class BindPhoneTimer extends CountDownTimer {
  public final BindPhoneView view;

  public BindPhoneTimer(BindPhoneView bindPhoneView, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.view = bindPhoneView;
  }

  @Override
  public void onFinish() {
      BindPhoneView.setCountdownSeconds(view, 60);
      BindPhoneView.getTvGetCode(view).setText("获取验证码");
      BindPhoneView.getTvGetCode(view).setClickable(true);
      BindPhoneView.getTvGetCode(view).setTextColor(Color.parseColor("#FFA201"));
  }

  @Override
  public void onTick(long millisUntilFinished) {

      BindPhoneView.getTvGetCode(view).setText(BindPhoneView.getCountdownSeconds(view) + " s");
      BindPhoneView.decrementCountdownSeconds(view);
  }
}
