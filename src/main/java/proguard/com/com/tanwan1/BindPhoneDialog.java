/*
 * Binds a phone number to the logged-in account in two steps. First the user enters a phone number
 * and requests a code; then the user enters the code and submits the bind. Each step first checks
 * that its fields are filled and logs an interval report. It then posts to the base URL with the
 * session's user name and session id, and SendCodeCallback or BindPhoneCallback handles the reply.
 * Those callbacks get this dialog, and the static accessors let them reach the countdown button
 * and the caller's BindPhoneListener. setCancelable(false) stops back press and outside touch from
 * closing it; the close button calls dismiss().
 */
package proguard.com.com.tanwan1;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;
import com.eltator.gamesdk.widget.CustomEditText;

public class BindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
  public TextView titleView;
  public ImageView closeButton;
  public CustomEditText phoneInput;
  public CustomEditText codeInput;
  public CountDownTimerButton getCodeButton;
  public Button bindButton;
  /**
   * Other classes read this through getListener; it stays null unless setListener is called.
   */
  public BindPhoneListener listener;

  @Override
  public String getLayoutId() {
    return "eltator_dialog_binding_phone";
  }

  @Override
  public void initView(View rootView) {
    closeButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
    closeButton.setOnClickListener(this);
    phoneInput =
        (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_phone"));
    codeInput =
        (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_et_input_code"));
    getCodeButton =
        (CountDownTimerButton) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_get_code"));
    getCodeButton.setOnClickListener(this);
    bindButton = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_bind_phone"));
    bindButton.setOnClickListener(this);
    titleView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
    // Every channel except "1" and "68" gets the flat blue 0xff3389ec style, unless
    // ChannelControlManager.isEltator(). The title's background drawable is cleared first so the
    // plain colour replaces it.
    if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")&& !ChannelControlManager.isEltator()) {
      titleView.setBackground(null);
      titleView.setBackgroundColor(0xff3389ec);
      bindButton.setBackgroundColor(0xff3389ec);
      getCodeButton.setTextColor(0xff3389ec);
    }

    // Reports that the view has been inflated, tagged with event code "310".
    addViewInflateFinishReport(rootView, new String[] {"310"});
    setCancelable(false);
  }

  @Override
  public void onClick(View v) {
    // An empty phone field shows the field's hint as a toast and sends no request and no report.
    if (v == getCodeButton) {
      if (TextUtils.isEmpty(phoneInput.getText())) {
        Toast.makeText(getActivity(), phoneInput.getHint(), Toast.LENGTH_SHORT).show();
        return;
      }

      LogReportUtils.getDefault().onIntervalReport("320");
      requestVerifyCode();
    } else if (v == bindButton) {
      if (TextUtils.isEmpty(phoneInput.getText())) {
        Toast.makeText(getActivity(), phoneInput.getHint(), Toast.LENGTH_SHORT).show();
        return;
      } else if (TextUtils.isEmpty(codeInput.getText())) {
        Toast.makeText(getActivity(), codeInput.getHint(), Toast.LENGTH_SHORT).show();
        return;
      }
      LogReportUtils.getDefault().onIntervalReport("330");
      requestBindPhone();
    } else if (v == closeButton) {
      dismiss();
    }
  }

  /** 获取验证码 * */
  private void requestVerifyCode() {
    // Sends the trimmed phone number to the "bind_phone_code" action and shows a progress dialog
    // while it waits. The reply goes to SendCodeCallback, which is given this dialog.
    TwHttpUtils.getInstance()
        .postBASE_URL()
        .addDo("bind_phone_code")
        .addParams("uname", TwBaseInfo.gSessionObj.getUname())
        .isShowprogressDia(true, mContext, "正在获取验证码...")
        .addParams("phone", phoneInput.getText().toString().trim())
        .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
        .build()
        .execute(new SendCodeCallback(this, BaseData.class));
  }

  /** 绑定手机 * */
  private void requestBindPhone() {
    // This request carries only the trimmed code and the session values; the phone number was sent
    // with the earlier code request.
    TwHttpUtils.getInstance()
        .postBASE_URL()
        .addDo("bind_phone")
        .addParams("uname", TwBaseInfo.gSessionObj.getUname())
        .isShowprogressDia(true, mContext, "正在绑定手机...")
        .addParams("code", codeInput.getText().toString().trim())
        .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
        .build()
        .execute(new BindPhoneCallback(this, BaseData.class));
  }

  public void setListener(BindPhoneListener listener) {
    this.listener = listener;
  }

  /**
   * Static accessor so callbacks in this package can reach the listener; it returns null if none
   * was set.
   */
  public static BindPhoneListener getListener(BindPhoneDialog dialog) {
    return dialog.listener;
  }

  /**
   * Static accessor that gives callbacks the countdown button for the code request.
   */
  public static CountDownTimerButton getCountDownButton(BindPhoneDialog dialog) {
    return dialog.getCodeButton;
  }

  /**
   * Receives the bind outcome as a result code and a message.
   */
  public interface BindPhoneListener {
    void bindPhone(int code, String msg);
  }
}
