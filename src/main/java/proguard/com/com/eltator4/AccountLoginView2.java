/*
 * Builds an account-and-password login form inside a FrameLayout and wires its child views, the
 * remembered-account popup and the button clicks. The two Activity constructors inflate the layout
 * and run init. init moves accounts stored under the older preference key, binds the views, then
 * either requests a uuid from the server or pre-fills the last login, and attaches the listeners
 * last. The history in loginInfos, the popup and its adapter are created lazily and shared between
 * showHistoryPopup, dismissPopup and notifyHistoryChanged. The static accessors give code outside
 * the class access to the fields and to the private doLogin, dismissPopup and
 * notifyHistoryChanged.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ForgetPsdDialog;
import proguard.com.com.eltator3.eltator.VerificationDialogHelper;
import proguard.com.com.eltator8.LoadingHelper;

public class AccountLoginView2 extends FrameLayout implements View.OnClickListener
{
    public final View rootView;
    public EditText accountEdit;
    public EditText passwordEdit;
    public Button loginButton;
    public ImageView moreAccountButton;
    public ImageView clearAccountButton;
    public ImageView clearPasswordButton;
    public TextView forgetPasswordText;
    public LinearLayout checkboxLayout;
    public CheckBox showPasswordBox;
    public CheckBox rememberPasswordBox;
    public CheckBox autoLoginBox;
    public View agreementView;
    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public LinearLayout accountLayout;
    public Activity activity;
    /**
     * Response of the getuuid request; it is stored from outside through setUuidBean.
     */
    public GetUuidBean uuidBean;
    /**
     * Remembered accounts shown in the history popup. While this is null or empty,
     * showHistoryPopup does nothing, and autoFillLastLogin reverses the list in place.
     */
    public List<LoginInfo> loginInfos;
    /**
     * Accounts read from the older preference key during init. It starts as an empty list and is
     * replaced by whatever the parse returns, which may be null.
     */
    public List<LoginInfo> oldAccounts;
    /**
     * Created on the first showHistoryPopup and reset to null by dismissPopup, so the next show
     * builds a new popup.
     */
    public PopupWindow historyPopup;
    public ListView historyListView;
    public BaseListAdapter<LoginInfo> historyAdapter;
    /**
     * Read from the IS_YYB_GUIDE manifest metadata in init. When true, the branch of init guarded
     * by the SDK check requests a uuid instead of pre-filling the last login.
     */
    public boolean isYybGuide = false;

    // Constructor utilities
    public AccountLoginView2(Activity activity) 
    {
        super(activity);
        this.activity = activity;
        this.activity = activity;
        // Inflating with this view as the parent attaches the layout to the FrameLayout, so the
        // rootView lookups in bindViews find the form's children.
        rootView = inflate(activity, TwUtils.addRInfo("layout", "eltator_login_account"), this);
        init();
    }

    public AccountLoginView2(Activity activity, List<LoginInfo> loginInfos) 
    {
        super(activity);
        this.activity = activity;
        this.activity = activity;
        rootView = inflate(activity, TwUtils.addRInfo("layout", "eltator_login_account"), this);
        // The history is assigned before init so that autoFillLastLogin and the popup can see it;
        // the one-argument constructor leaves it null.
        this.loginInfos = loginInfos;
        init();
    }

    public AccountLoginView2(Activity activity, AttributeSet attrs) 
    {
        super(activity, attrs);
        this.activity = activity;
        rootView = inflate(activity, TwUtils.addRInfo("layout", "eltator_login_account"), null);
    }

    public static EditText getAccountEdit(AccountLoginView2 owner) {
        return owner.accountEdit;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression;
     * setLoginInfos below works the same way.
     */
    public static GetUuidBean setUuidBean(AccountLoginView2 owner, GetUuidBean uuidBean) {
        owner.uuidBean = uuidBean;
        return uuidBean;
    }

    public static List<LoginInfo> setLoginInfos(AccountLoginView2 owner, List<LoginInfo> loginInfos) {
        owner.loginInfos = loginInfos;
        return loginInfos;
    }

    public static EditText getPasswordEdit(AccountLoginView2 owner) {
        return owner.passwordEdit;
    }

    /**
     * historyAdapter is null until initHistoryPopup has run, so calling this earlier fails with a
     * NullPointerException.
     */
    public static void refreshHistory(AccountLoginView2 owner) {
        owner.notifyHistoryChanged();
    }

    public static PopupWindow getHistoryPopup(AccountLoginView2 owner) {
        return owner.historyPopup;
    }

    public static GetUuidBean getUuidBean(AccountLoginView2 owner) {
        return owner.uuidBean;
    }

    public static List<LoginInfo> getLoginInfos(AccountLoginView2 owner) {
        return owner.loginInfos;
    }

    public static void dismissPopupFor(AccountLoginView2 owner) {
        owner.dismissPopup();
    }

    public static ImageView getClearAccountButton(AccountLoginView2 owner) {
        return owner.clearAccountButton;
    }

    public static ImageView getClearPasswordButton(AccountLoginView2 owner) {
        return owner.clearPasswordButton;
    }

    public static void login(AccountLoginView2 owner) {
        owner.doLogin();
    }

    public static boolean isYybGuide(AccountLoginView2 owner) {
        return owner.isYybGuide;
    }

    public static Activity getActivity(AccountLoginView2 owner) {
        return owner.activity;
    }

    /**
     * Order matters: bindViews must run before autoFillLastLogin, because the pre-fill is attached
     * to passwordEdit, and the listeners are bound only after any pre-fill has been scheduled.
     */
    private void init() {
        isYybGuide = TWHttpUtils.getBooleanFromMateData(this.activity,
                "IS_YYB_GUIDE");
        getOldVersionAccount();
        bindViews();

        // A uuid is requested whenever the SDK check is false or isYybGuide is true; only the
        // remaining case pre-fills from loginInfos.
        if (TwConnectSDK.isEltator()) {
            if (isYybGuide) {
                this.requestUuid();
            } else {
                autoFillLastLogin();
            }
        } else {
            this.requestUuid();
        }
        bindListeners();
    }

    /**
     * Looks up each child by resource name through TwUtils.addRInfo and attaches the show-password
     * toggle before the agreement block.
     */
    private void bindViews() {
        this.accountEdit = (EditText) rootView.findViewById(TwUtils.addRInfo(
                "id", "eltator_account_login_account"));
        this.passwordEdit = (EditText) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_account_login_password"));
        this.rememberPasswordBox = (CheckBox) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_cb_remember_pad"));
        this.autoLoginBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo(
                "id", "eltator_cb_auto_login"));
        // Restores the auto-login choice saved under isautologin, left unchecked when nothing was
        // saved.
        this.autoLoginBox.setChecked((boolean) SPUtils.get(activity,
                "isautologin", false));
        this.accountLayout = (LinearLayout) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_linearlayout_account"));

        this.loginButton = (Button) rootView.findViewById(TwUtils.addRInfo("id",
                "eltator_btn_login_account"));
        this.clearAccountButton = (ImageView) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_login_del_account"));
        this.clearPasswordButton = (ImageView) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_login_del_password"));
        this.moreAccountButton = (ImageView) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_account_login_more"));
        this.forgetPasswordText = (TextView) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_login_forget_password"));
        this.checkboxLayout = (LinearLayout) rootView.findViewById(TwUtils
                .addRInfo("id", "eltator_linearlayout_checkbox_login"));
        agreementView = rootView.findViewById(TwUtils.addRInfo("id",
                "ilAcceptAgreement"));
        // 密码明文密文显示控制
        showPasswordBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id",
                "eltator_login_show_password"));
        showPasswordBox.setOnCheckedChangeListener(new LoginPasswordToggleListener(this));

        // When isCheck is true and the layout has the agreement row, the remember and auto-login
        // boxes are hidden and the agreement text becomes clickable. In every other case
        // agreeCheckBox and agreementText stay null.
        if (TwConnectSDK.getInstance().isCheck()) {
            if (agreementView != null) {
                this.rememberPasswordBox.setVisibility(View.GONE);
                this.autoLoginBox.setVisibility(View.GONE);
                agreeCheckBox = (CheckBox) rootView.findViewById(TwUtils
                        .addRInfo("id", "eltator_cb_accept_agreement"));
                agreementText = (TextView) rootView.findViewById(TwUtils
                        .addRInfo("id", "eltator_tv_accept_agreement"));
                if (agreementText != null) {
                    // setFlags replaces every paint flag with the underline flag alone, so
                    // anti-aliasing has to be switched back on in the next line.
                    agreementText.getPaint().setFlags(
                            Paint.UNDERLINE_TEXT_FLAG);
                    agreementText.getPaint().setAntiAlias(true);
                    agreementText.setOnClickListener(new LoginAgreementListener(this));
                }
            }
        }
    }

    /**
     * This view handles the clicks of five controls in onClick. Focus changes and password text
     * changes go to separate listener objects built with this view.
     */
    private void bindListeners() {
        this.loginButton.setOnClickListener(this);
        this.clearAccountButton.setOnClickListener(this);
        this.clearPasswordButton.setOnClickListener(this);
        this.moreAccountButton.setOnClickListener(this);
        this.forgetPasswordText.setOnClickListener(this);
        this.accountEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
        this.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * Builds the adapter and the list only once; a later call returns early because historyAdapter
     * is already set.
     */
    public void initHistoryPopup() {
        if (historyAdapter != null) {
            return;
        }
        historyAdapter = new AccountListAdapter(this, activity,
                TwUtils.addRInfo("layout", "eltator_login_history_popup"));
        historyListView = new ListView(activity);
        historyListView.setFooterDividersEnabled(true);
        historyListView.setHeaderDividersEnabled(true);
        // The empty header and footer views, together with the enabled header and footer dividers,
        // make the divider drawable appear above the first row and below the last.
        historyListView.addHeaderView(new View(activity));
        historyListView.addFooterView(new View(activity));
        historyListView.setDivider(activity.getResources().getDrawable(
                TwUtils.addRInfo("drawable", "eltator_divider")));
        historyListView.setAdapter(historyAdapter);
    }

    /**
     * Each parsed old account is copied into the newer on-device store through LoginInfoUtils.
     * Afterwards the old key is cleared, so the copy happens only once.
     */
    private void getOldVersionAccount() {
        oldAccounts = new ArrayList<>();
        String info = TwUtils.getStringKeyForValue(activity, "eltator_info");
        LogUtil.i("getOldVersionAccount--" + !TextUtils.isEmpty(info));
        // When the key is empty, oldAccounts stays an empty list. When the parse returns null, the
        // loop is skipped but the old key is still cleared.
        if (!TextUtils.isEmpty(info)) {
            oldAccounts = TwUtils.getLoginInfo(activity, info);
            if (oldAccounts != null && oldAccounts.size() > 0) {
                for (int i = 0; i < oldAccounts.size(); i++) {
                    LogUtil.i(oldAccounts.get(i).getU());
                    // 将旧版本的账号存到新版本的文中
                    LoginInfoUtils.addLoginInfoToSDCard(activity,
                            oldAccounts.get(i).getU(), oldAccounts.get(i).getP(),
                            true);
                }
            }
            // 将旧版本的账号存到新版本的文件后，清空旧版本的存储
            TwUtils.setSharePreferences(activity, "eltator_info", null);
        }
    }

    /**
     * Toggles the history dropdown below the account row. The first call builds the adapter and a
     * popup as wide as the row and 3.5 times its height, so a 40 px row gives a 140 px popup.
     * Later calls dismiss the popup if it is showing or show it again if it is not.
     */
    public void showHistoryPopup() {
        if (loginInfos != null && loginInfos.size() >= 1) {
            if (this.historyPopup == null) {
                initHistoryPopup();
                notifyHistoryChanged();
                LogUtil.i("pop == null");
                this.historyPopup = new PopupWindow(historyListView,
                        accountLayout.getWidth(),
                        (int) (accountLayout.getHeight() * 3.5));
                // Outside touch, focusability and a transparent background drawable together let
                // the popup close when the user taps elsewhere.
                this.historyPopup.setOutsideTouchable(true);
                ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
                this.historyPopup.setFocusable(true);
                this.historyPopup.setBackgroundDrawable(background);
                this.historyPopup.showAsDropDown(accountLayout);
            } else if (this.historyPopup.isShowing()) {
                LogUtil.i("isShow");
                this.historyPopup.dismiss();
            } else {
                LogUtil.i("!isShow");
                this.historyPopup.showAsDropDown(accountLayout);
            }
        }
    }

    /**
     * Only a showing popup is dismissed and cleared. Because the field becomes null, the next
     * showHistoryPopup builds a new popup and reloads the adapter from loginInfos.
     */
    private void dismissPopup() {
        if (this.historyPopup != null && this.historyPopup.isShowing()) {
            this.historyPopup.dismiss();
            this.historyPopup = null;
        }
    }

    /**
     * Hands the current loginInfos reference to the adapter; the adapter must already exist.
     */
    private void notifyHistoryChanged() {
        historyAdapter.setData(this.loginInfos);
    }

    /**
     * Returns at once when there is no history, so nothing is pre-filled.
     */
    private void autoFillLastLogin() {
        if (this.loginInfos == null || this.loginInfos.size() == 0) {
            return;
        }
        // The reversal is in place, so the list the popup later shows is in reversed order too.
        Collections.reverse(this.loginInfos); // 将集合进行反转
        LoginInfo loginAccount = LoginInfoUtils.getLastLoginInfo(
                TWSDK.getInstance().getApplication(), this.loginInfos);
        // Filling is handed to AccountFillListener as a global-layout listener on passwordEdit, so
        // it happens at layout time and not during init.
        this.passwordEdit
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new AccountFillListener(this, loginAccount));
    }

    /**
     * Runs the passport check, and LoginVerifyCallback receives the result.
     */
    private void showVerification() {
        new VerificationDialogHelper(activity,
                new LoginVerifyCallback(this))
                .checkPassport();
    }

    /**
     * Sends an interval report and then shows the loading indicator with the text "logging in".
     */
    private void doLogin() {
        LogReportUtils.getDefault().onIntervalReport("90");
        LoadingHelper.showLoading(activity, "登陆中...", true);
        accountEdit.getText().toString();
        passwordEdit.getText().toString().length();
    }

    /**
     * Finds the control by comparing references with the bound views; clicks on any other view are
     * ignored.
     */
    @Override
    public void onClick(View clicked) {
        if (clicked == loginButton) {
            // When the connect SDK requires verification, the login goes through showVerification
            // instead of calling doLogin directly.
            if (TwConnectSDK.getInstance().isNeedVerification()) {
                showVerification();
            } else {
                doLogin();
            }
        } else if (clicked == clearAccountButton) {
            // Clearing the account also empties the password and hides only the clear-account
            // button.
            this.accountEdit.setText("");
            this.passwordEdit.setText("");
            this.clearAccountButton.setVisibility(View.GONE);
        } else if (clicked == moreAccountButton) {
            showHistoryPopup();
        } else if (clicked == clearPasswordButton) {
            this.passwordEdit.setText("");
            this.clearPasswordButton.setVisibility(View.GONE);
        } else if (clicked == forgetPasswordText) {
            // Sends an interval report, then opens ForgetPsdDialog on the activity's fragment
            // manager under a fixed tag.
            LogReportUtils.getDefault().onIntervalReport("110");
            new ForgetPsdDialog().show(activity.getFragmentManager(),
                    "twForgetPsdDialog");
        }
    }

    /**
     * Posts a getuuid request to the base URL. AccountListCallback, built with this view and typed
     * to GetUuidBean, handles the reply.
     */
    private void requestUuid() {
        //请求获取uuid
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("getuuid")
                .build()
                .execute(new AccountListCallback(this, GetUuidBean.class));

    }
}
