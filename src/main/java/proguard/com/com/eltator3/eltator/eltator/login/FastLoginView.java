/*
 * Account quick-login screen built on BaseLoginView. The layout and each widget are looked up by
 * resource name at runtime. When a saved account list is given, the most recent account is shown
 * and its name and password become the pending credentials. Clicks route by view: the account row
 * or more icon opens a popup of saved accounts, and the login button runs an optional passport
 * verification before the presenter login. The more-choose text posts a phone-login event, and the
 * agreement row toggles its checkbox. Static accessors let this package's listener classes read
 * the list, swap the selected credentials and trigger the login directly.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.model.vo.Access;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.percent.PercentRelativeLayout;
import de.greenrobot.event.EventBus;

import java.util.List;

import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator3.eltator.VerificationDialogHelper;
import proguard.com.com.eltator3.eltator.account.AccountLoginPresenter;
import proguard.com.com.tanwan5.AccountPopupWindow;
import proguard.com.com.eltator7.AgreementTextHelper;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * 账号登录视图
 */
public class FastLoginView extends BaseLoginView implements View.OnClickListener {
    public ImageView moreIcon;
    /**
     * Credentials for the next login. They stay null until the list constructor prefills them or a
     * listener sets them, and while null the login button only logs a warning.
     */
    public Access accessInfo;
    public Button loginButton;
    public TextView chooseMoreText;
    public PercentRelativeLayout accountLayout;
    public TextView selectedAccount;
    public Activity activity;
    /**
     * Saved accounts. Only the list constructor sets this, so with the other constructors nothing
     * is prefilled and the popup receives null.
     */
    public List<LoginInfo> loginInfos;
    public View rootView;

    public CheckBox agreementCheck;
    public TextView agreementText;
    public AccountLoginPresenter presenter;
    public RelativeLayout agreementLayout;
    public AccountPopupWindow accountPopup;

    public FastLoginView(Activity context) {
        super(context);
        initViews(context);
    }

    public FastLoginView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FastLoginView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FastLoginView(Activity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The list is assigned before initViews because initViews reads it to prefill the last
     * account.
     */
    public FastLoginView(Activity context, List<LoginInfo> loginInfos) {
        super(context);
        this.loginInfos = loginInfos;
        initViews(context);
    }

    // Accessors used by the listener classes of this package
    public static Access setAccessInfo(FastLoginView view, Access accessInfo) {
        view.accessInfo = accessInfo;
        return accessInfo;
    }

    public static List getLoginInfos(FastLoginView view) {
        return view.loginInfos;
    }

    public static TextView getSelectedAccount(FastLoginView view) {
        return view.selectedAccount;
    }

    public static Access getAccessInfo(FastLoginView view) {
        return view.accessInfo;
    }

    /**
     * Goes straight to doLogin, bypassing the passport check in login().
     */
    public static void performLogin(FastLoginView view) {
        view.doLogin();
    }

    /**
     * The cast needs an Activity, which every constructor's parameter type guarantees. The
     * presenter is created before the prefill, and resources are resolved through TwUtils.addRInfo
     * by type and name.
     */
    public void initViews(Context context) {
        activity = (Activity) context;
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo(context.getApplicationContext(), "layout", "eltator_view_account_fast_login"), this);
        moreIcon = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_fast_login_more"));
        loginButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_fast_login_btn"));
        loginButton.setOnClickListener(this);
        chooseMoreText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_fast_login_tv_more_choose"));
        chooseMoreText.setOnClickListener(this);
        accountLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_fast_login_ll_v1"));
        accountLayout.setOnClickListener(this);
        selectedAccount = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_fast_login_tv_selected"));
        agreementLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_cb_accept_agreement"));
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_tv_agreement_text"));
        AgreementTextHelper.applyAgreementText(getContext(), agreementText);
        presenter = new AccountLoginPresenter(this);
        if (loginInfos != null) {
            // getLastLoginInfo picks one entry from the list. Its getU value becomes both the
            // shown name and the user name, and getP becomes the password.
            LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(context, loginInfos);
            selectedAccount.setText(lastLoginInfo.getU());
            accessInfo = new Access();
            accessInfo.setPassword(lastLoginInfo.getP());
            accessInfo.setUserName(lastLoginInfo.getU());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountLayout || v == moreIcon) {
            showAccountPopup();
        } else if (v == loginButton) {
            login();
        } else if (v == chooseMoreText) {
            // Posts event code 11 on the default EventBus; this view does not switch screens
            // itself.
            LoginEvent loginEvent = new LoginEvent("phone login", 11);
            EventBus.getDefault().post(loginEvent);
        } else if (v == agreementLayout) {
            agreementCheck.setChecked(!agreementCheck.isChecked());
        }
    }

    /**
     * The passport check only runs when credentials exist. The verification helper is given a
     * ReloginVerificationCallback holding this view.
     */
    private void login() {
        if (accessInfo != null) {
            if (isPassportCheckNeeded(getContext())) {
                new VerificationDialogHelper(getActivityReference(), new ReloginVerificationCallback(this)).checkPassport();
            } else {
                doLogin();
            }
        } else {
            TwLogUtils.w("account info is null");
        }
    }

    private void doLogin() {
        // BaseLoginView's onLoginSuccess and onLoginError dismiss this spinner.
        LoadingHelper.show(getActivityReference(), "登陆中...", false);
        presenter.login(accessInfo);
    }

    public void showAccountPopup() {
        TwLogUtils.i(accountLayout.getWidth() + "," + (int) (accountLayout.getHeight() * 3.5));
        // The popup is as wide as the account row and 2.5 times its height; a 80 px row gives a
        // 200 px popup. The shown account name is passed along with a selection listener holding
        // this view.
        accountPopup = new AccountPopupWindow(getContext(), loginInfos, new ReloginAccountSelectListener(this),
                selectedAccount.getText().toString(), accountLayout.getWidth(),
                (int) (accountLayout.getHeight() * 2.5));
        accountPopup.showAsDropDown(accountLayout);
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        // Base handling runs first. LoginManager is then told only while the Activity still
        // exists, with the user name, the password, the flag true, the fixed value "1" and the
        // getCancelResetLogin and getCancelResetMsg values.
        super.onLoginSuccess(loginInfoBean);
        if (getActivityReference() != null) {
            LoginManager.getInstance().onLoginSuccess(getActivityReference(), loginInfoBean.getData().getUname(), loginInfoBean.getData().getPwd(), true,
                    "1", loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
        }
    }
}
