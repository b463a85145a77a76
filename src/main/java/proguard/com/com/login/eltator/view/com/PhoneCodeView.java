/*
 * Second step of phone login: given an account name, it looks up the bound phone number, shows it
 * masked and requests an SMS code, then logs in by itself once six digits are typed. The presenter
 * answers the lookup through onPhoneQueried or onPhoneQueryFailed; each shows a number and sends a
 * code. onSendCodeResult then stores the session id that the login request carries. Error dialogs
 * also post event code 19 so the host goes back a screen, and on success a newly registered
 * account is reported.
 */
package proguard.com.com.login.eltator.view.com;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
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

import proguard.com.com.tanwan6.LoadingDialog;
import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.login.eltator.presenter.proguard.PhoneCodePresenter;

/**
 * 手机快捷登录输入验证码页面
 **/

public class PhoneCodeView extends BaseLoginView implements View.OnClickListener{

    public View rootView;
    public CountDownTimerButton sendCodeButton;
    public PhoneCodePresenter presenter;
    public TextView phoneText;
    public CodeEditView codeInput;
    public String accountName;
    /**
     * Stays null until a code send succeeds; login passes whatever value it holds at that moment.
     */
    public String sessionId;
    public String phone;

    public PhoneCodeView(Activity activity, String account) {
        super(activity);
        this.accountName = account;
        initViews(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton){
            // Resending always targets the account name, not the looked-up phone number.
            presenter.sendCode(accountName);
        }
    }

    private void initViews(Activity activity) {
        rootView = inflate(activity, TwUtils.addRInfo(activity.getApplicationContext(), "layout", "eltator_view_login_phone_code"),this);
        sendCodeButton = rootView.findViewById(TwUtils.addRInfo(activity.getApplicationContext(), "id", "eltator_phone_login_code_btn_send"));
        sendCodeButton.setOnClickListener(this);
        phoneText =  rootView.findViewById(TwUtils.addRInfo(activity.getApplicationContext(), "id", "eltator_phone_login_tv"));
        codeInput = rootView.findViewById(TwUtils.addRInfo(activity.getApplicationContext(), "id", "eltator_phone_login_ev_code"));

        codeInput.setOnInputEndCallBack(new CodeEditView.inputEndListener() {
            @Override
            public void afterTextChanged(String s) {
                // 输入满6位验证码后自动登录
                if(s.length()==6){
                    // Uses the session id from the latest successful send, which is still null if
                    // no send has succeeded yet.
                    LoadingDialog.show(getActivityReference(), "登陆中...", false);
                    presenter.login(accountName,codeInput.getText(),sessionId);
                }
            }

            @Override
            public void input(String s) {

            }
        });

        presenter = new PhoneCodePresenter(this);

        // A fully masked placeholder that is shown until the phone lookup answers.
        phoneText.setText("***********");

        // The lookup starts during construction, and both of its callbacks send a code, so the
        // first code goes out without a tap; the button only resends.
        presenter.queryPhone(activity,accountName);

    }


    @Override
    public void showErrorDialog(int code, String message) {
        super.showErrorDialog(code, message);
        EventBus.getDefault().post(new LoginEvent("back", 19));
    }



    /**
     * Falls back to showing the account name as the phone. The pattern masks digits only where it
     * finds 3, 4 and 4 digits in a row: 12345678901 becomes 123****8901, and any other text is
     * shown unchanged.
     */
    public void onPhoneQueryFailed(int code, String msg) {
        LogUtil.e("查询账号是否绑定手机异常 "+code+"  "+msg);
        phone=accountName;
        // 隐藏手机号中间四位
        phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        presenter.sendCode(accountName);
    }

    /**
     * A missing data object or an empty phone falls back to the account name. Both branches differ
     * only in which string is masked, and both send the code to accountName.
     */
    public void onPhoneQueried(CheckAccountHasPhoneBean data) {
        if (data.getData()==null||TextUtils.isEmpty(data.getData().getPhone())){
            phone = accountName;
            phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            presenter.sendCode(accountName);
        }else {
            phone=data.getData().getPhone();
            phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            presenter.sendCode(accountName);
        }

    }

    public void onSendCodeResult(BaseDataV2 baseData, String msg) {
        // A non-empty msg marks a failed send: it is shown as a toast, the countdown does not
        // start, and sessionId keeps its earlier value.
        if (!TextUtils.isEmpty(msg)){
            ToastUtils.toastShow(rootView.getContext(),msg);
        }else {
            sessionId=baseData.getSessionId();
            sendCodeButton.startCountDown();
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        super.onLoginSuccess(loginInfoBean);

        // The success screen and report run only when data is present. A reg value of 1 marks a
        // newly created account, which is reported with its name and uid as text.
        if (loginInfoBean.getData() != null) {
            LoginController.getInstance().
                    showLoginSuccess(getActivityReference(), loginInfoBean.getData().getUname(),
                            loginInfoBean.getData().getPwd(),
                            true, "1",
                    loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
            if (loginInfoBean.getData().getReg() == 1) {
                LogReportUtils.getDefault().onRegisterReport(loginInfoBean.getData().getUname(), loginInfoBean.getData().getUid()+"");
            }

        }
    }
}
