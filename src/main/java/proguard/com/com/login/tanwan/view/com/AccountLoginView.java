/*
 * Builds the account-and-password login screen. It inflates a layout by resource name, wires the
 * click targets and fills the fields from the most recent saved login. A login click needs both
 * fields filled and the agreement checked, may run a passport verification, and then hands the
 * trimmed credentials to LoginPresenter. Success comes back through onLoginSuccess, which stores
 * auto-login flags and hands off to LoginController. The more button opens an AccountPopup over
 * the saved logins, and the reset link posts a LoginEvent carrying the typed account.
 */
package proguard.com.com.login.tanwan.view.com;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.model.vo.Access;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;
import com.eltator.gamesdk.widget.percent.PercentRelativeLayout;
import de.greenrobot.event.EventBus;

import java.util.List;

import proguard.com.com.agreement.AgreementHelper;
import proguard.com.com.tanwan6.LoadingDialog;
import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.eltator1.eltator.PassportVerifier;
import proguard.com.com.login.tanwan.presenter.proguard.LoginPresenter;
import proguard.com.com.popup.AccountPopup;

public class AccountLoginView extends BaseLoginView implements View.OnClickListener {
    public AccountPopup accountPopup;
    public CheckBox agreementCheck;
    public RelativeLayout agreementLayout;
    public TextView agreementText;
    public EditText accountInput;
    public Button loginButton;
    public CheckBox pwdHideShowCheck;
    public CustomEditText passwordInput;
    public PercentRelativeLayout inputLayout;
    public ImageView moreButton;
    public TextView resetPwdView;
    /**
     * Credentials of the account last filled in, set from the saved list in initViews or from a
     * popup selection.
     */
    public Access access;
    public LoginPresenter presenter;

    /**
     * Saved logins supplied by the caller. When null or empty, the fields are not prefilled and
     * the account popup does not open.
     */
    public List<LoginInfo> loginInfos;
    public View rootView;

    public AccountLoginView(Activity activity, List<LoginInfo> loginInfos) {
        super(activity);
        // The list must be stored before initViews runs, because initViews reads it to prefill the
        // fields.
        this.loginInfos = loginInfos;
        initViews(activity);
    }

    private void initViews(Context context) {
        // Layout and views are looked up by resource name through TwUtils.addRInfo rather than by
        // generated R constants.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo(context.getApplicationContext(), "layout", "eltator_view_login_account"), this);
        pwdHideShowCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_cb_pwd_hide_show"));
        passwordInput = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id","eltator_account_login_ev_pwd"));
        accountInput = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_ev"));
        loginButton =  rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_phone_login_btn"));
        loginButton.setOnClickListener(this);
        inputLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_ll_v1"));
        moreButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_more"));
        moreButton.setOnClickListener(this);
        resetPwdView = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_tv_reset_pwd"));
        resetPwdView.setOnClickListener(this);
        // The presenter targets this view, and its results come back through overrides such as
        // onLoginSuccess.
        presenter = new LoginPresenter(this);
        agreementLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_cb_accept_agreement"));
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_tv_agreement_text"));
        AgreementHelper.bind(getContext(), agreementText);
        List<LoginInfo> list = this.loginInfos;
        if (list != null && list.size() > 0) {
            // LoginInfoUtils decides which saved entry counts as the last one. Its account and
            // password fill the inputs and also seed access.
            LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(), this.loginInfos);
            fillFields(lastLoginInfo.getU(), lastLoginInfo.getP());
            this.access = new Access();
            this.access.setPassword(lastLoginInfo.getP());
            this.access.setUserName(lastLoginInfo.getU());
        }
        // The toggle is attached last, after any prefilled password is already in the field.
        bindPasswordToggle();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (loginButton == view) {
            // Both fields are checked before the agreement. If a field is empty, the empty-field
            // toast appears even when the agreement is unchecked.
            if (!TextUtils.isEmpty(passwordInput.getText()) && !TextUtils.isEmpty(accountInput.getText())) {
                if (!agreementCheck.isChecked()){
                    ToastUtils.toastShow(getContext(),"请先阅读并同意用户及隐私协议");
                } else {
                    verifyThenLogin();
                }

            } else {
                ToastUtils.toastShow(getContext(), "请确认账号或密码不为空~");
            }
        } else if (moreButton == view) {
            showAccountPopup();
        } else if (view == resetPwdView) {
            if (TextUtils.isEmpty(accountInput.getText())) {
                ToastUtils.toastShow(getContext(), "账号为空~");
                return;
            }
            // The account text goes into the event untrimmed. The reset flow itself is handled by
            // whatever receives LoginEvent.
            EventBus.getDefault().post(new LoginEvent(accountInput.getText().toString(), 16));
        } else if (view == agreementLayout) {
            // Tapping anywhere in the agreement row toggles the checkbox.
            agreementCheck.setChecked(!agreementCheck.isChecked());
        }
    }

    @Override // android.view.View
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        TwLogUtils.i("onVisibilityAggregated:" + isVisible);
    }

    private void verifyThenLogin() {
        // When the SDK requires verification, login proceeds only after onVerified. Cancelling
        // leaves the screen unchanged and shows no message.
        if (TwConnectSDK.getInstance().isNeedVerification()) {
            new PassportVerifier(getActivityReference(), new PassportVerifier.VerificationListener() {
                @Override
                public void onVerified() {
                    AccountLoginView.this.login();
                }

                @Override
                public void onCancelled() {

                }
            }).checkPassport();
        } else {
            login();
        }
    }

    private void login() {
        // The dialog is opened here and is never dismissed in this class.
        LoadingDialog.showMessage(getActivityReference(), "登陆中...", false);
        // Both inputs are trimmed, so leading or trailing spaces never reach the presenter.
        this.presenter.login(this.accountInput.getText().toString().trim(), this.passwordInput.getText().toString().trim());
    }

    /**
     * Called from initViews and from both popup callbacks. After setting the two texts, it moves
     * each cursor to the end so further typing appends.
     */
    private synchronized void fillFields(String account, String password) {
        this.accountInput.setText(account);
        this.passwordInput.setText(password);
        EditText editText = this.accountInput;
        editText.setSelection(editText.getText().length());
        CustomEditText customEditText = this.passwordInput;
        customEditText.setSelection(customEditText.getText().length());
    }

    public void showAccountPopup() {
        List<LoginInfo> list = this.loginInfos;
        if (list != null && list.size() > 0) {
            // The popup gets the current account text and is sized to the input row's width and
            // 2.5 times its height. For example, a row 120 px high gives a popup 300 px high.
            this.accountPopup = new AccountPopup(getContext(), this.loginInfos, new AccountPopup.AccountSelectListener() {
                @Override
                public void onAccountSelected(String account, String password) {
                    // Only the account name is logged; the password stays out of the log.
                    TwLogUtils.i(account);
                    accountPopup.dismiss();
                    fillFields(account, password);
                    access = new Access(account, password);
                }

                @Override
                public void onAccountTextChanged(String text) {
                    // If the saved list has become empty, the popup closes and both fields are
                    // cleared. Otherwise, when the changed text equals the current input, the
                    // first saved login is filled in.
                    if (loginInfos.size() == 0) {
                        accountPopup.dismiss();
                        fillFields("", "");
                    } else if (text.equals(accountInput.getText().toString().trim())) {
                        LoginInfo loginInfo = loginInfos.get(0);
                        fillFields(loginInfo.getU(), loginInfo.getP());
                    }
                }
            }, this.accountInput.getText().toString(), this.inputLayout.getWidth(), (int) (this.inputLayout.getHeight() * 2.5d));
            // The row's width and height are read at click time, so the row must already be laid
            // out for the popup to get a non-zero size.
            this.accountPopup.showAsDropDown(this.inputLayout);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        super.onLoginSuccess(loginInfoBean);
        Activity activityReference = getActivityReference();
        // With no activity reference, both the stored flags and the hand-off are skipped.
        if (activityReference != null) {
            SPUtils.put(activityReference, "isautologin", true);
            SPUtils.put(activityReference, "savepsd", true);

            // The user name and password passed on come from the response data, not from the typed
            // inputs, along with the fixed arguments true and "1".
            LoginController.getInstance().showLoginSuccess(activityReference, loginInfoBean.getData().getUname(), loginInfoBean.getData().getPwd(), true,
                    "1",loginInfoBean.getData().getCancelResetLogin() , loginInfoBean.getData().getCancelResetMsg());
        }
    }

    private void bindPasswordToggle() {
        pwdHideShowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. Either way, the
                // cursor is then placed back at the end of the text.
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordInput.setSelection(passwordInput.length());
            }
        });
    }
}
