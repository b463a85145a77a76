/*
 * Builds the account-and-password login screen. It inflates its layout, wires its widgets, and
 * prefills the fields from a saved login when a non-empty list is given. A login click is checked
 * for empty fields and for an unchecked agreement box. It then goes straight to the presenter, or
 * first through a verification dialog whose callback calls performLogin. Saved accounts appear in
 * a drop-down popup whose listener writes back through the static helpers. A successful login
 * stores two flags and hands the account to LoginManager.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator3.eltator.VerificationDialogHelper;
import proguard.com.com.eltator3.eltator.account.LoginPresenter;
import proguard.com.com.tanwan5.AccountPopupWindow;
import proguard.com.com.eltator7.AgreementTextHelper;
import proguard.com.com.eltator8.LoadingHelper;

public class AccountLoginView extends BaseLoginView implements View.OnClickListener {

    public View rootView;
    public Button loginButton;
    public ImageView moreButton;
    public EditText accountField;
    public CustomEditText passwordField;
    public CheckBox passwordToggle;
    public CheckBox agreementCheck;
    public TextView agreementText, resetPasswordText;
    /**
     * Created in initViews with this view passed in; doLogin sends the trimmed field values
     * through it.
     */
    public LoginPresenter presenter;
    public RelativeLayout agreementLayout;
    /**
     * Saved logins given by the caller; when null or empty, no field is prefilled and the popup
     * never opens.
     */
    public List<LoginInfo> loginInfos;
    /**
     * Built anew on every showAccountPopup call, and dismissed by AccountSelectListener.
     */
    public AccountPopupWindow accountPopup;
    /**
     * Holds the prefilled or picked account and password; it stays null until one of those
     * happens.
     */
    public Access access;
    public PercentRelativeLayout accountLayout;

    public AccountLoginView(Activity activity, List<LoginInfo> infos) {
        super(activity);
        this.loginInfos = infos;
        // initViews runs after loginInfos is set because the prefill step reads that list.
        initViews(activity);
    }

    private void initViews(Context context) {
        // The int that TwUtils.addRInfo returns for a type and a name is used as the resource id.
        // Passing this as the root attaches the inflated layout to this view.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo(context.getApplicationContext(),"layout","eltator_view_login_account"), this);
        passwordToggle = (CheckBox) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_cb_pwd_hide_show"));
        passwordField = (CustomEditText) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_ev_pwd"));
        accountField = (EditText) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_ev"));
        loginButton = (Button) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_phone_login_btn"));
        loginButton.setOnClickListener(this);
        accountLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_ll_v1"));
        moreButton = (ImageView) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_more"));
        moreButton.setOnClickListener(this);
        resetPasswordText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_account_login_tv_reset_pwd"));
        resetPasswordText.setOnClickListener(this);
        presenter = new LoginPresenter(this);
        agreementLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_cb_accept_agreement"));
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_tv_agreement_text"));
        AgreementTextHelper.applyAgreementText(getContext(), agreementText);
        // The entry used is whichever one LoginInfoUtils.getLastLoginInfo picks from the list.
        if (loginInfos != null && loginInfos.size() > 0) {
            LoginInfo info = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(),loginInfos);
            fillAccount(info.getU(), info.getP());
            access = new Access();
            access.setPassword(info.getP());
            access.setUserName(info.getU());
        }
        bindListeners();
    }

    private void bindListeners() {
        passwordToggle.setOnCheckedChangeListener(new PasswordToggleListener(this));
    }

    /**
     * Sets both fields and moves each caret to the end of its text; for example, account "abc"
     * leaves the caret at index 3.
     */
    private synchronized void fillAccount(String account, String password) {
        accountField.setText(account);
        passwordField.setText(password);
        accountField.setSelection(accountField.getText().length());
        passwordField.setSelection(passwordField.getText().length());
    }

    /**
     * Lets AccountSelectListener reach the private fillAccount.
     */
    public static void setAccountFields(AccountLoginView loginView, String account, String password) {
        loginView.fillAccount(account, password);
    }

    /**
     * Replaces access and returns the same object it was given.
     */
    public static Access setAccess(AccountLoginView loginView, Access access) {
        loginView.access = access;
        return access;
    }

    /**
     * When the connect SDK asks for verification, login waits for VerificationDialogHelper.
     * LoginVerificationCallback then calls performLogin, and a cancelled check does nothing.
     */
    private void attemptLogin() {
        if (TwConnectSDK.getInstance().isNeedVerification()) {
            new VerificationDialogHelper(getActivityReference(), new LoginVerificationCallback(this)).checkPassport();
        } else {
            doLogin();
        }
    }

    private void doLogin() {
        LoadingHelper.showLoading(getActivityReference(), "登陆中...", false);
        // Both fields are trimmed, so an account typed as "  user " is sent as "user".
        presenter.login(accountField.getText().toString().trim(), passwordField.getText().toString().trim());
    }

    /**
     * Called by LoginVerificationCallback once verification passes.
     */
    public static void performLogin(AccountLoginView loginView) {
        loginView.doLogin();
    }

    public void showAccountPopup() {
        if (loginInfos != null && loginInfos.size() > 0) {
            // The popup is as wide as the account row and 2.5 times its height, truncated to an
            // int; a 40 px row gives a 100 px popup. It also receives the current account text.
            accountPopup = new AccountPopupWindow(getContext(), loginInfos, new AccountSelectListener(this), accountField.getText().toString(), accountLayout.getWidth(), (int) (accountLayout.getHeight() * 2.5));
            accountPopup.showAsDropDown(accountLayout);
        }
    }

    public static CustomEditText getPasswordField(AccountLoginView loginView) {
        return loginView.passwordField;
    }

    public static EditText getAccountField(AccountLoginView loginView) {
        return loginView.accountField;
    }

    /**
     * Returned as a raw List, so callers cast each element to LoginInfo.
     */
    public static List getLoginInfos(AccountLoginView loginView) {
        return loginView.loginInfos;
    }


    @Override
    public void onLoginSuccess(LoginInfoBean bean) {
        super.onLoginSuccess(bean);
        // Both stored flags and the LoginManager hand-off are skipped when getActivityReference
        // returns null.
        if (getActivityReference() != null) {
            SPUtils.put(getActivityReference(), "isautologin", true);
            SPUtils.put(getActivityReference(), "savepsd", true);
            // Uses the user name and password from the response data rather than the typed fields.
            LoginManager.getInstance().onLoginSuccess(getActivityReference(), bean.getData().getUname(), bean.getData().getPwd(), true, "1", bean.getData().getCancelResetLogin(), bean.getData().getCancelResetMsg());
        }

    }

    @Override
    public void onClick(View v) {
        if (loginButton == v) {
            // The empty-field check runs before the agreement check, so when both fail only the
            // empty-field toast is shown.
            if (TextUtils.isEmpty(passwordField.getText()) || TextUtils.isEmpty(accountField.getText())) {
                ToastUtils.toastShow(getContext(), "请确认账号或密码不为空~");
                return;
            }
            if (!agreementCheck.isChecked()) {
                ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
                return;
            }
            attemptLogin();
        } else if (moreButton == v) {
            showAccountPopup();
        } else if (v == resetPasswordText) {
            // A password reset needs a non-empty account. The raw account text is then posted as a
            // LoginEvent with code 16 on the default EventBus for its subscribers.
            if (TextUtils.isEmpty(accountField.getText())) {
                ToastUtils.toastShow(getContext(), "账号为空~");
                return;
            }
            LoginEvent event = new LoginEvent(accountField.getText().toString(), 16);
            EventBus.getDefault().post(event);
        } else if (v == agreementLayout) {
            // A tap anywhere in the agreement row flips the checkbox.
            agreementCheck.setChecked(!agreementCheck.isChecked());
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        TwLogUtils.i("onVisibilityAggregated:" + isVisible);
    }

}
