/*
 * Lets a player log in with a saved account: the list passed in is shown as the current selection,
 * defaulting to the most recently used entry. A dropdown popup lets the player switch accounts or
 * delete them, and the login button hands the chosen name and password to the presenter. All
 * clicks go through one onClick, and moves to other screens are made by posting LoginEvent codes
 * on EventBus. When the cached init config asks for it, a passport check runs first, and login
 * goes ahead only after it reports success.
 */
package proguard.com.com.login.eltator.view.com;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import proguard.com.com.agreement.AgreementHelper;
import proguard.com.com.tanwan6.LoadingDialog;
import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.eltator1.eltator.PassportVerifier;
import proguard.com.com.login.eltator.presenter.proguard.FastLoginPresenter;
import proguard.com.com.popup.AccountPopup;

/**
 * 快速登录视图
 **/

public class FastLoginView extends BaseLoginView implements View.OnClickListener{
    public View rootView;
    public ImageView moreImage;
    public TextView phoneLoginText;
    public PercentRelativeLayout accountLayout;
    /**
     * Credentials sent on login. They stay null when no account list was given and nothing has
     * been picked; in that case the login button only logs a warning.
     */
    public Access account;
    public TextView selectedAccountText;
    public AccountPopup accountPopup;
    public Button loginButton;
    public FastLoginPresenter presenter;
    /**
     * Handed to the popup. The delete callback reads this list's size and first entry to decide
     * what to show after a removal.
     */
    public List<LoginInfo> loginInfos;
    public CheckBox agreementCheckBox;
    public RelativeLayout agreementLayout;
    public TextView agreementText;
    /**
     * Set by casting the constructor's Context in initViews, so every constructor here must
     * receive an Activity.
     */
    public Activity activity;

    public FastLoginView(@NonNull Activity context) {
        super(context);
        initViews(context);
    }

    /**
     * The only constructor that supplies accounts. The list is stored before initViews runs
     * because initViews reads it to preselect the last used account.
     */
    public FastLoginView(Activity activity,List<LoginInfo> loginInfos) {
        super(activity);
        this.loginInfos = loginInfos;
        initViews(activity);
    }

    public FastLoginView(@NonNull Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FastLoginView(@NonNull Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FastLoginView(@NonNull Activity context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        // The account row and the more icon both open the popup. Code 11 asks the host to switch
        // to phone login. Tapping the agreement row flips its checkbox, so the whole row works as
        // the tap target.
        if (v == accountLayout|| v == moreImage) {
            showAccountPopup();
        }else if (v == loginButton){
            attemptLogin();
        }else if (v== phoneLoginText){
            LoginEvent loginEvent = new LoginEvent("phone login", 11);
            EventBus.getDefault().post(loginEvent);
        }else if (v == agreementLayout){
            agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
        }
    }

    /**
     * The cached config is read again on every attempt. If the passport check is cancelled, no
     * loading dialog is shown and no login request is made.
     */
    private void attemptLogin() {

        if (account==null){
            TwLogUtils.w("account info is null");
            return;
        }

        if (isPassportCheckRequired(getContext())){
            PassportVerifier verifier=new PassportVerifier(getActivityReference(), new PassportVerifier
                    .VerificationListener() {
                @Override
                public void onVerified() {
                   performLogin();
                }

                @Override
                public void onCancelled() {

                }
            });
            verifier.checkPassport();
        }else {
            performLogin();
        }
    }

    /**
     * The loading dialog cannot be cancelled by the user; it is closed by the base class's
     * onLoginSuccess, showErrorDialog or showErrorToast.
     */
    private void performLogin() {
        LoadingDialog.show(getActivityReference(), "登陆中...", false);
        presenter.login(account);
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        // super runs first so credentials and session are saved before the success screen opens.
        // If the Activity has been collected, only the saving happens.
        super.onLoginSuccess(loginInfoBean);
        if(getActivityReference() != null) {
            LoginController.getInstance().
                    showLoginSuccess(getActivityReference(),loginInfoBean.getData().getUname(),
                            loginInfoBean.getData().getPwd(),
                            true,"1",
                            loginInfoBean.getData().getCancelResetLogin(),
                            loginInfoBean.getData().getCancelResetMsg());
        }
    }

    /**
     * Layouts and view ids are looked up by resource name through TwUtils.addRInfo, so the names
     * used here must match the layout resources exactly.
     */
    public void initViews(Context context) {
          activity = (Activity) context;
        rootView = inflate(context, TwUtils.addRInfo(context.getApplicationContext(),"layout","eltator_view_account_fast_login"),this);
        accountLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_fast_login_ll_v1"));
        moreImage = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_fast_login_more"));
        loginButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_fast_login_btn"));
        phoneLoginText= rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_fast_login_tv_more_choose"));
        phoneLoginText.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        selectedAccountText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_fast_login_tv_selected"));

        agreementLayout = (RelativeLayout) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementCheckBox = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_cb_accept_agreement"));
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id","eltator_tv_agreement_text"));
        AgreementHelper.setup(getContext(),agreementText);
        // The presenter is created after every view is bound, so it receives a fully built view.
        presenter = new FastLoginPresenter(this);

        // 默认选中最近一次登录的账号
        if (null!=this.loginInfos){
            // The chosen entry's u value becomes both the visible label and the user name sent on
            // login, and its p value becomes the password.
            LoginInfo loginInfo = LoginInfoUtils.getLastLoginInfo(context, loginInfos);
            selectedAccountText.setText(loginInfo.getU());
            account = new Access();
            account.setPassword(loginInfo.getP());
            account.setUserName(loginInfo.getU());
        }
    }

    /**
     * A new popup is built on each call. It is sized to the account row's width and 2.5 times its
     * height and anchored below the row; for example, a 600 by 120 pixel row gives a 600 by 300
     * popup. The logged numbers use a 3.5 factor and go only to the log.
     */
    public void showAccountPopup() {
        TwLogUtils.i(accountLayout.getWidth()+","+ ((int)(accountLayout.getHeight()*3.5)));
        accountPopup = new AccountPopup(getContext(),loginInfos , new AccountPopup.Listener() {
            @Override
            public void onAccountSelected(String name, String password) {
                TwLogUtils.i(name);
                accountPopup.dismiss();
                selectedAccountText.setText(name);
                account = new Access();
                account.setPassword(password);
                account.setUserName(name);
            }

            @Override
            public void onAccountDeleted(String name) {
                if (loginInfos.size() == 0){
                    accountPopup.dismiss();
                    LoginEvent loginEvent = new LoginEvent("clear stack to reopen", 21);
                    EventBus.getDefault().post(loginEvent);
                }else if (name.equals(selectedAccountText.getText().toString().trim())){
                    LoginInfo loginInfo = loginInfos.get(0);
                    selectedAccountText.setText(loginInfo.getU());
                    account = new Access();
                    account.setPassword(loginInfo.getP());
                    account.setUserName(loginInfo.getU());
                }
            }
        },selectedAccountText.getText().toString(),accountLayout.getWidth(), (int) (accountLayout.getHeight() *2.5));
        accountPopup.showAsDropDown(accountLayout);
    }

}
