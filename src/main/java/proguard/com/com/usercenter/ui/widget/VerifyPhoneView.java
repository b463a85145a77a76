/*
 * A layout for checking a verification code sent to the account's phone. It inflates its children,
 * fills in the masked phone number from the session, and wires the get-code label, confirm button
 * and service label to onClick. onClick hands requests to a VerifyCodeViewModel, whose callbacks
 * call back into onCodeSent, onVerifySuccess or showError. A VerifyCountDownTimer locks the
 * get-code label after a code is sent, and setType supplies the verify type sent with both
 * requests.
 */
package proguard.com.com.usercenter.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator3.eltator1.account.VerifyCodeViewModel;
import proguard.com.com.eltator8.LoadingHelper;

public class VerifyPhoneView extends RelativeLayout implements View.OnClickListener {
  public Button confirmButton;
  public EditText codeInput;
  public TextView codeTextView;
  public CountDownTimer countDownTimer;
  /**
   * Seconds shown on the next countdown tick; decremented on each tick and reset to 60 when the
   * timer finishes.
   */
  public int countdownSeconds = 60;
  /**
   * Read from the cached init data; it stays null when none is stored, and then the service label
   * only shows a toast.
   */
  public String customerServiceUrl;
  public EditText phoneInput;
  public TextView serviceTextView;
  public String type;
  public VerifyCodeListener verifyCodeListener;
  public VerifyCodeViewModel viewModel;

  public interface VerifyCodeListener {
    void onVerified();
  }

  public VerifyPhoneView(Context context) {
    this(context, null);
  }

  public VerifyPhoneView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

    public VerifyPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Resources are looked up by name through TwUtils.addRInfo, so the layout and the ids must
        // exist under exactly these names.
        LayoutInflater.from(context).inflate(
                TwUtils.addRInfo(context, "layout", "eltator_view_verify_phone"), this);
        this.phoneInput = (EditText) findViewById(
                TwUtils.addRInfo(context, "id", "eltator_et_phone"));
        this.codeInput = (EditText) findViewById(
                TwUtils.addRInfo(context, "id", "eltator_et_verify_code"));
        this.codeTextView = (TextView) findViewById(
                TwUtils.addRInfo(context, "id", "eltator_tv_get_code"));
        this.confirmButton = (Button) findViewById(
                TwUtils.addRInfo(context, "id", "eltator_btn_ok"));
        this.serviceTextView = (TextView) findViewById(
                TwUtils.addRInfo(context, "id", "eltator_tv_service"));
        this.codeTextView.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.serviceTextView.setOnClickListener(this);
        // Created after the click listeners are set, so it exists before any click can reach
        // onClick; it holds this view weakly.
        this.viewModel = new VerifyCodeViewModel(this);

        // With a phone number in the session, the number is shown masked and the field is made
        // unfocusable so it cannot be edited; otherwise only a toast is shown and the field stays
        // empty and editable.
        if (!TextUtils.isEmpty(com.eltator.gamesdk.status.TwBaseInfo.gSessionObj.getPhone())) {
            this.phoneInput.setText(TwUtils.hideNumberForPhone(com.eltator.gamesdk.status.TwBaseInfo.gSessionObj.getPhone()));
            this.phoneInput.setFocusable(false);
            this.phoneInput.setFocusableInTouchMode(false);
        } else {
            ToastUtils.toastShow(getContext(), "手机号码信息获取异常");
        }
        // Cached init JSON under INITLOGINDATA supplies the customer service URL; an empty value,
        // a null bean or null data leaves the URL null.
        String initData = (String) SPUtils.get(getContext(), "INITLOGINDATA", "");
        if (!TextUtils.isEmpty(initData)) {
            InitBean initBean = JsonUtils.fromJson(initData, InitBean.class);
            if (!(initBean == null || initBean.getData() == null)) {
                this.customerServiceUrl = initBean.getData().getCustomer().getOnkf();
            }
        }
        // The timer ticks every second for a minute, matching the starting countdownSeconds of 60;
        // only onCodeSent starts it.
        this.countDownTimer = new VerifyCountDownTimer(this, 60000, 1000);
    }

  // Accessors used by the countdown timer; the decrement returns the previous value.
  public static int decrementCountdownSeconds(VerifyPhoneView verifyPhoneView) {
    // Returns the value before decrementing, like a post-decrement: for 60 it returns 60 and
    // leaves 59.
    int previous = verifyPhoneView.countdownSeconds;
    verifyPhoneView.countdownSeconds = previous - 1;
    return previous;
  }

  public static int getCountdownSeconds(VerifyPhoneView verifyPhoneView) {
    return verifyPhoneView.countdownSeconds;
  }

  public static int setCountdownSeconds(
      VerifyPhoneView verifyPhoneView, int seconds) {
    verifyPhoneView.countdownSeconds = seconds;
    return seconds;
  }

  public static TextView getCodeTextView(
      VerifyPhoneView verifyPhoneView) {
    return verifyPhoneView.codeTextView;
  }

  public void onVerifySuccess() {
    // Each result handler dismisses the shared loading dialog first, including for check-code
    // results, where onClick did not show one.
    LoadingHelper.dismiss();
    VerifyCodeListener listener = this.verifyCodeListener;
    if (listener != null) {
      listener.onVerified();
    }
  }

  public void showError(int code, String msg) {
    LoadingHelper.dismiss();
    ToastUtils.toastShow(getContext(), "错误码：" + code + "  " + msg);
  }

  public void onCodeSent(BaseDataV2 baseDataV2) {
    LoadingHelper.dismiss();
    // The server message from the response is toasted, then the countdown starts and the get-code
    // label is disabled and greyed until onFinish restores it.
    ToastUtils.toastShow(getContext(), baseDataV2.getErrorMessage());
    CountDownTimer timer = this.countDownTimer;
    if (timer != null) {
      timer.start();
      this.codeTextView.setClickable(false);
      this.codeTextView.setTextColor(Color.parseColor("#999999"));
    }
  }

  @Override
  public void onClick(View view) {
    if (view == this.codeTextView) {
      // Sending a code uses the session user name and the stored type; the loading dialog is shown
      // after the request is issued, and the cast requires the context to be an Activity.
      this.viewModel.sendVerifyCode(TwBaseInfo.gSessionObj.getUname(),
          this.type);
      LoadingHelper.show((Activity) getContext());
    } else if (view == this.confirmButton) {
      // An empty code is rejected locally with a toast before any request is made.
      if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
        ToastUtils.toastShow(getContext(), "请输入验证码");
        return;
      }
      this.viewModel.checkVerifyCode(this.codeInput.getText().toString(),
          this.type);
    } else if (view == this.serviceTextView) {
      if (TextUtils.isEmpty(this.customerServiceUrl)) {
        ToastUtils.toastShow(getContext(), "没配置客服信息");
      } else {
        Intent intent = new Intent(getContext(), TwCommonWebActivity.class);
        intent.putExtra("url", this.customerServiceUrl);
        getContext().startActivity(intent);
      }
    }
  }

  @Override
  public void onDetachedFromWindow() {
    // Cancelling on detach stops further ticks from updating the label after the view has left the
    // window.
    super.onDetachedFromWindow();
    CountDownTimer timer = this.countDownTimer;
    if (timer != null) {
      timer.cancel();
    }
  }

  public void setOnVerifyCodeListener(
      VerifyCodeListener listener) {
    this.verifyCodeListener = listener;
  }

  public void setType(String type) {
    this.type = type;
  }
}
