/*
 * SMS-code login screen for one phone number. On creation it shows a masked placeholder and asks
 * the presenter whether the account has a bound phone. The result, or a failed check, shows the
 * masked number and requests a code. A successful send stores the session id and starts the button
 * countdown, and CodeInputListener logs in with that id once the code is complete. Success extends
 * the base handling with LoginManager and a register report, and the error dialog also posts a
 * back event.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalmetia.library.CodeEditView;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator3.eltator.account.PhoneLoginPresenter;

/**
 * 登录视图
 * phone_code
 */
public class PhoneCodeView extends BaseLoginView implements View.OnClickListener {
    public CountDownTimerButton sendCodeButton;
    public TextView phoneText;
    public CodeEditView codeInput;
    public String phoneNumber;
    /**
     * The number displayed: the bound phone from the check when present, otherwise the
     * constructor's number.
     */
    public String phone;
    /**
     * Set by each successful send-code result. It is null until the first one, and whatever it
     * holds is what the login call receives.
     */
    public String sessionId;
    public View rootView;
    public PhoneLoginPresenter presenter;

    /**
     * phoneNumber must be set before initViews, which passes it to checkPhone.
     */
    public PhoneCodeView(Activity context, String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
        initViews(context);
    }

    // Accessors used by the listener classes of this package
    public static String getPhoneNumber(PhoneCodeView view) {
        return view.phoneNumber;
    }

    public static CodeEditView getCodeInput(PhoneCodeView view) {
        return view.codeInput;
    }

    public static String getSessionId(PhoneCodeView view) {
        return view.sessionId;
    }

    public static PhoneLoginPresenter getPresenter(PhoneCodeView view) {
        return view.presenter;
    }

    private void initViews(Activity context) {
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo(context.getApplicationContext(), "layout", "eltator_view_login_phone_code"), this);
        sendCodeButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_code_btn_send"));
        sendCodeButton.setOnClickListener(this);
        phoneText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_tv"));
        codeInput = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_ev_code"));
        codeInput.setOnInputEndCallBack(new CodeInputListener(this));
        presenter = new PhoneLoginPresenter(this);
        phoneText.setText("***********");
        presenter.checkPhone(context, phoneNumber);
    }

    public void onSendCodeResult(BaseDataV2 baseData, String errorMsg) {
        // An empty error message means success. On failure only a toast shows and no countdown
        // starts.
        if (TextUtils.isEmpty(errorMsg)) {
            sessionId = baseData.getSessionId();
            sendCodeButton.startCountDown();
        } else {
            ToastUtils.toastShow(rootView.getContext(), errorMsg);
        }
    }

    /**
     * 处理绑定手机返回结果
     *
     * @param checkAccountHasPhoneBean 一账号及该账号绑定的手机号
     */
    public void onCheckPhoneResult(CheckAccountHasPhoneBean checkAccountHasPhoneBean) {
        // The server's phone is used only when data is present and its phone is non-empty. In both
        // branches the code is requested for the constructor's number.
        if (checkAccountHasPhoneBean.getData() != null
                && !TextUtils.isEmpty(checkAccountHasPhoneBean.getData().getPhone())) {
            phone = checkAccountHasPhoneBean.getData().getPhone();
            // Masks the middle four digits of an eleven-digit run, so "13812345678" becomes
            // "138****5678". Text with no such run is shown unchanged.
            phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            presenter.requestPhoneCode(phoneNumber);
        } else {
            phone = phoneNumber;
            phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            presenter.requestPhoneCode(phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            presenter.requestPhoneCode(phoneNumber);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        super.onLoginSuccess(loginInfoBean);
        // LoginManager and the register report run only when data is present.
        if (loginInfoBean.getData() != null) {
            LoginManager.getInstance().onLoginSuccess(getActivityReference(), loginInfoBean.getData().getUname(), loginInfoBean.getData().getPwd(), true,
                    "1", loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
            // A reg value of 1 sends a register report with the user name and the uid as text.
            if (loginInfoBean.getData().getReg() == 1) {
                LogReportUtils.getDefault().onRegisterReport(loginInfoBean.getData().getUname(), loginInfoBean.getData().getUid() + "");
            }
        }
    }

    @Override
    public void showErrorDialog(int code, String msg) {
        // After the base report and dialog, a back event with code 19 is posted.
        super.showErrorDialog(code, msg);
        EventBus.getDefault().post(new LoginEvent("back", 19));
    }

    /**
     * A failed check falls back to the constructor's number, the same path as an account with no
     * bound phone.
     */
    public void onCheckPhoneError(int code, String msg) {
        LogUtil.e("查询账号是否绑定手机异常 " + code + "  " + msg);
        phone = phoneNumber;
        phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        presenter.requestPhoneCode(phoneNumber);
    }
}
