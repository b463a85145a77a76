/*
 * An account and password login panel inflated from a named layout resource. Construction migrates
 * accounts saved under an old preference key into the SD card store, binds the views, and then
 * fills the fields with the last saved account. That account comes either from the list passed in
 * or from a "getuuid" request, depending on the build and on the IS_YYB_GUIDE meta-data. A
 * drop-down popup lists loginInfos, and its delete and select actions update both the SD card
 * store and that in-memory list. The login button goes through passport verification first when
 * the connect SDK requires it.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proguard.com.com.com.AccountHistoryAdapter;
import proguard.com.com.com.AccountHistoryViewHolder;
import proguard.com.com.proguard.ForgetPsdDialog;
import proguard.com.com.eltator1.eltator.PassportVerifier;
import proguard.com.com.tanwan6.LoadingDialog;

public class AccountLoginView extends FrameLayout implements View.OnClickListener {

    /**
     * When inflated with this view as parent, inflate returns this view itself, so findViewById on
     * rootView searches the attached layout.
     */
    public final View rootView;
    public EditText accountInput, passwordInput;
    public CheckBox
            rememberPasswordBox,
            autoLoginBox,
            agreementBox,
            showPasswordBox;
    public TextView agreementLink, forgetPasswordView;
    public LinearLayout accountLayout, checkboxLayout;
    public Button loginButton;
    public ImageView
            clearAccountButton, moreButton,
            clearPasswordButton;
    public PopupWindow historyPopup;
    /**
     * loginInfos is the history shown in the popup. It is replaced by the getuuid response,
     * reversed in place by autoFillLastAccount, and edited by the popup's delete action.
     */
    public List<LoginInfo> loginInfos, oldVersionAccounts;
    public GetUuidBean uuidBean;
    public AccountHistoryAdapter<LoginInfo> historyAdapter;
    public ListView historyListView;
    /**
     * Read from manifest meta-data in initialize. When it is true in Eltator builds, history comes
     * from the network, the delete control is turned off and account-type icons are shown.
     */
    public boolean isYybGuide = false;
    public View agreementView;
    public Activity activity;

    public AccountLoginView(Activity context) {
        super(context);
        this.activity = context;
        rootView = inflate(context, TwUtils.addRInfo("layout", "eltator_login_account"), this);
        initialize();
    }

    /**
     * This constructor inflates without attaching and never calls initialize, so every view field
     * stays null and no listener is bound.
     */
    public AccountLoginView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        rootView = inflate(context, TwUtils.addRInfo("layout", "eltator_login_account"), null);
    }


    public AccountLoginView(Activity context, List<LoginInfo> infos) {
        super(context);
        this.activity = context;
        rootView = inflate(context, TwUtils.addRInfo("layout", "eltator_login_account"), this);
        // loginInfos must be set before initialize, because autoFillLastAccount reads it.
        this.loginInfos = infos;
        initialize();
    }


    /**
     * 升级版本后，以前保存本地的账号信息转存
     */
    private void getOldVersionAccount() {
        // Each old account is copied to the SD card store, and then the old key is cleared so the
        // same values are not migrated again.
        oldVersionAccounts = new ArrayList<>();
        String accountInfos = TwUtils.getStringKeyForValue(activity, "eltator_info");
        LogUtil.i("getOldVersionAccount--" + !TextUtils.isEmpty(accountInfos));
        if (!TextUtils.isEmpty(accountInfos)) {
            oldVersionAccounts = TwUtils.getLoginInfo(activity, accountInfos);
            if (oldVersionAccounts != null && oldVersionAccounts.size() > 0) {
                for (int i = 0; i < oldVersionAccounts.size(); i++) {
                    LogUtil.i(oldVersionAccounts.get(i).getU());
                    LoginInfoUtils.addLoginInfoToSDCard(activity, oldVersionAccounts.get(i).getU(), oldVersionAccounts.get(i).getP(), true);
                }
            }
            //强制清空旧版sharedPerferences里面的变量
            TwUtils.setSharePreferences(activity, "eltator_info", null);
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the five views registered in bindListeners, picked by identity
        // comparison. When verification is required, login runs only after PassportVerifier
        // reports success.
        if (view == loginButton) {
            if (TwConnectSDK.getInstance().isNeedVerification()) {
                verifyAndLogin();
            } else {
                login();
            }
        } else if (view == clearAccountButton) {
            // Clearing the account also clears the password, since the two belong to one saved
            // entry.
            accountInput.setText("");
            passwordInput.setText("");
            clearAccountButton.setVisibility(GONE);
        } else if (view == moreButton) {
            toggleHistoryPopup();
        } else if (view == clearPasswordButton) {
            passwordInput.setText("");
            clearPasswordButton.setVisibility(GONE);
        } else if (view == forgetPasswordView) {
            LogReportUtils.getDefault().onIntervalReport("110");
            new ForgetPsdDialog().show(activity.getFragmentManager(), "twForgetPsdDialog");
        }
    }

    /**
     * The reference is nulled only when a showing popup is dismissed, so the next
     * toggleHistoryPopup builds a new popup sized to the current account row.
     */
    private void dismissHistoryPopup() {
        if (historyPopup != null && historyPopup.isShowing()) {
            historyPopup.dismiss();
            historyPopup = null;
        }
    }

    /**
     * Each view is found by resource name through TwUtils.addRInfo, so the layout must define all
     * of these ids.
     */
    private void initViews() {
        //账号
        accountInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        //密码
        passwordInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        //记住密码
        rememberPasswordBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_remember_pad"));
        //自动登录
        autoLoginBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_auto_login"));
        // The auto-login box is restored from the "isautologin" preference, which defaults to
        // false.
        boolean isautologin = (Boolean) SPUtils.get(activity, "isautologin", false);
        autoLoginBox.setChecked(isautologin);
        //框框
        accountLayout = (LinearLayout) rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_account"));
        //登入按钮
        loginButton = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
        //清空账号按钮
        clearAccountButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_account"));
        //清空密码按钮
        clearPasswordButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_password"));
        moreButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_more"));
        //忘记密码
        forgetPasswordView = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_forget_password"));
        checkboxLayout = (LinearLayout) rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_checkbox_login"));
        //隐私协议勾选按钮
        agreementView = rootView.findViewById(TwUtils.addRInfo("id", "ilAcceptAgreement"));
        //显示密码
        showPasswordBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_show_password"));
        // Toggling swaps the input type between plain text and the password variation, then moves
        // the cursor back to the end of the text.
        showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                int length = passwordInput.getText().length();
                passwordInput.setSelection(length);
            }
        });
        //隐私协议复选框
        if (TwConnectSDK.getInstance().isCheck() && agreementView != null) {
            rememberPasswordBox.setVisibility(GONE);
            autoLoginBox.setVisibility(GONE);
            agreementBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_accept_agreement"));
            agreementLink = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_accept_agreement"));
            if (agreementLink != null) {
                //下划线
                agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                agreementLink.getPaint().setAntiAlias(true);
                agreementLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), TwCommonWebActivity.class).putExtra("directLoad", true).putExtra("url", BaseService.XIEYIHTML));
                    }
                });
            }
        }
    }

    /**
     * Pushes the current loginInfos to the adapter, which must already exist from
     * initHistoryPopup.
     */
    private void notifyHistoryChanged() {
        historyAdapter.setData(loginInfos);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        // Any focus change on either field closes the history popup. A clear button shows only
        // while its field is focused and non-empty.
        accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String account = accountInput.getText().toString();
                dismissHistoryPopup();
                if (hasFocus) {
                    //获得焦点
                    if (account != null && !account.equals("")) {
                        clearAccountButton.setVisibility(VISIBLE);
                    }
                } else {
                    clearAccountButton.setVisibility(GONE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String password = passwordInput.getText().toString();
                dismissHistoryPopup();
                if (hasFocus) {
                    //获得焦点
                    if (password != null && !password.equals("")) {
                        clearPasswordButton.setVisibility(VISIBLE);
                    }
                } else {
                    clearPasswordButton.setVisibility(GONE);
                }
            }
        });
        // Only the password field has a text watcher, so the account clear button updates on focus
        // changes alone.
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    clearPasswordButton.setVisibility(GONE);
                } else {
                    clearPasswordButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void fetchUuid() {
        // The response list is reversed in place, and that same list is both searched for the last
        // login and kept as loginInfos. An empty or null list leaves both fields untouched.
        TwHttpUtils.getInstance().postBASE_URL().addDo("getuuid").build().execute(new CallBackAdapter<GetUuidBean>(GetUuidBean.class) {

            @Override
            public void onNext(GetUuidBean getUuidBean) {
                uuidBean = getUuidBean;
                if (uuidBean.getData() != null) {
                    Collections.reverse(uuidBean.getData());
                }
                LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(), uuidBean.getData());
                loginInfos = getUuidBean.getData();
                if (loginInfos == null || loginInfos.size() == 0) {
                    return;
                }
                accountInput.setText(lastLoginInfo.getU());
                passwordInput.setText(lastLoginInfo.getP());
            }
        });
    }

    private void verifyAndLogin() {
        // A cancelled verification does nothing, so no loading dialog is shown and the fields stay
        // as they are.
        new PassportVerifier(activity, new PassportVerifier.VerificationListener() {
            @Override
            public void onVerified() {
                login();
            }

            @Override
            public void onCancelled() {
            }
        }).checkPassport();
    }

    private void initialize() {
        // The steps must run in this order: the old accounts are migrated before history is
        // loaded, and initViews must run before the fill and bindListeners, because both touch the
        // view fields. Eltator builds without the guide use the list passed to the constructor;
        // every other case fetches the list over the network.
        isYybGuide = TWHttpUtils.getBooleanFromMateData(activity, "IS_YYB_GUIDE");
        getOldVersionAccount();
        initViews();
        if (TwConnectSDK.isEltator()) {
            if (isYybGuide) {
                fetchUuid();
            } else {
                autoFillLastAccount();
            }
        } else {
            fetchUuid();
        }
        bindListeners();
    }

    private void autoFillLastAccount() {
        // This reverses the caller's own list object, so the popup shows it in the reversed order.
        if (loginInfos != null) {
            Collections.reverse(loginInfos);
        }
        final LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(), loginInfos);
        if (loginInfos == null || loginInfos.size() == 0) {
            return;
        }
        // The fill is deferred to the first global layout, and the listener then removes itself so
        // that later layouts do not overwrite what the user types. removeOnGlobalLayoutListener
        // exists only from API 16; older versions use the deprecated name.
        ViewTreeObserver vto = passwordInput.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                accountInput.setText(lastLoginInfo.getU());
                passwordInput.setText(lastLoginInfo.getP());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    passwordInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    passwordInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    private void login() {
        // Reports event "90", shows the loading dialog, and reads the entered account and the
        // password length.
        LogReportUtils.getDefault().onIntervalReport("90");
        LoadingDialog.show(activity, "登陆中...", true);
        String account = accountInput.getText().toString();
        int passwordLen = passwordInput.getText().toString().length();
    }

    public void initHistoryPopup() {
        // The adapter and list view are built once and reused by every later popup.
        if (historyAdapter == null) {
            historyAdapter = new AccountHistoryAdapter<LoginInfo>(activity,
                    TwUtils.addRInfo("layout", "eltator_login_history_popup")) {

                @Override
                public void convert(AccountHistoryViewHolder holder, LoginInfo loginInfo, int position, View v) {
                    final String account = loginInfo.getU();
                    final String password = loginInfo.getP();
                    // A row is checked when its account equals the current account field.
                    holder.setChecked(TwUtils.addRInfo("id", "eltator_account_is_select"), account.equals(AccountLoginView.this.accountInput.getText().toString()));//选中状态
                    holder.setText(TwUtils.addRInfo("id", "eltator_history_account"), account);
                    holder.setChecked(TwUtils.addRInfo("id", "eltator_iv_del_account"), TwConnectSDK.isEltator() && !AccountLoginView.this.isYybGuide);//应用宝引导不显示删除按钮
                    if (AccountLoginView.this.isYybGuide) {//显示账号类型图标
                        // Entries with getIs_yyb() equal to 1 get the yyb icon; all others get the
                        // generic user icon.
                        if (1 == loginInfo.getIs_yyb()) {
                            holder.setImageResource(TwUtils.addRInfo("id", "eltator_iv_account"), TwUtils.addRInfo("drawable", "eltator_ic_account_yyb"));
                        } else {
                            holder.setImageResource(TwUtils.addRInfo("id", "eltator_iv_account"), TwUtils.addRInfo("drawable", "eltator_user"));
                        }
                    }
                    holder.setOnClickListener(TwUtils.addRInfo("id", "eltator_iv_del_account"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//删除账号
                            // Only Eltator builds remove the account from the SD card store and
                            // from the first matching cache entry. The fields are cleared when
                            // they hold the deleted account, compared after trimming, and the list
                            // is then refreshed.
                            if (TwConnectSDK.isEltator()) {//删除历史记录
                                LoginInfoUtils.delAccountFormSDCard(AccountLoginView.this.activity.getApplication(), account);//删除 SDCard用户数据
                                if (AccountLoginView.this.loginInfos != null) {
                                    for (int i = 0; i < AccountLoginView.this.loginInfos.size(); i++) {
                                        if (AccountLoginView.this.loginInfos.get(i).getU().equals(account)) {
                                            AccountLoginView.this.loginInfos.remove(i);//删除自己内存数据缓存
                                            break;
                                        }
                                    }
                                }
                            }
                            String etContent = AccountLoginView.this.accountInput.getText().toString().trim();
                            if (account.equals(etContent)) {//清空正在删除的账号
                                AccountLoginView.this.accountInput.setText("");
                                AccountLoginView.this.passwordInput.setText("");
                            }
                            notifyHistoryChanged();
                        }
                    });
                    holder.setOnClickListener(TwUtils.addRInfo("id", "eltator_history_account"), new View.OnClickListener() {//弹框Item点击事件

                        @Override
                        public void onClick(View v) {
                            // Picking a row fills both fields. In Eltator builds without the
                            // guide, the account is deleted and re-added so it becomes the newest
                            // SD card entry, and the cached password is updated.
                            // notifyDataSetChanged then refreshes the check marks. dismiss here
                            // keeps the popup object, so the next toggle reshows it.
                            AccountLoginView.this.historyPopup.dismiss();
                            AccountLoginView.this.accountInput.setText(account);
                            AccountLoginView.this.passwordInput.setText(password);
                            if (TwConnectSDK.isEltator() && !AccountLoginView.this.isYybGuide) {
                                LoginInfoUtils.delAccountFormSDCard(AccountLoginView.this.activity.getApplication(), account);
                                LoginInfoUtils.addLoginInfoToSDCard(AccountLoginView.this.getContext(), account, password, true);//往SDCard用户数据最新数据
                                if (AccountLoginView.this.loginInfos != null) {//自己内存数据缓存
                                    for (int i = 0; i < AccountLoginView.this.loginInfos.size(); i++) {
                                        if (AccountLoginView.this.loginInfos.get(i).getU().equals(account)) {
                                            AccountLoginView.this.loginInfos.get(i).setP(password);
                                            break;
                                        }
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }

            };
            // Empty header and footer views with dividers enabled draw dividers above the first
            // row and below the last.
            historyListView = new ListView(activity);
            historyListView.setFooterDividersEnabled(true);
            historyListView.setHeaderDividersEnabled(true);
            historyListView.addHeaderView(new View(activity));
            historyListView.addFooterView(new View(activity));
            historyListView.setDivider(activity.getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_divider")));
            historyListView.setAdapter(historyAdapter);
        }
    }


    public void toggleHistoryPopup() {
        // Does nothing when there is no history. The first call builds a popup as wide as the
        // account row and 3.5 rows tall, so a 120 px row gives 420 px. It is focusable and
        // outside-touchable with a transparent background, so a tap outside dismisses it. Later
        // calls toggle between showing and hiding.
        if (loginInfos == null || loginInfos.size() < 1) {
            return;
        }
        if (historyPopup == null) {
            initHistoryPopup();
            notifyHistoryChanged();
            LogUtil.i("pop == null");
            historyPopup = new PopupWindow(historyListView, accountLayout.getWidth(), (int) ((accountLayout.getHeight()) * 3.5));
            historyPopup.setOutsideTouchable(true);
            ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
            historyPopup.setFocusable(true);
            historyPopup.setBackgroundDrawable(background);
            historyPopup.showAsDropDown(accountLayout);
        } else {
            if (historyPopup.isShowing()) {
                LogUtil.i("isShow");
                historyPopup.dismiss();
            } else {
                LogUtil.i("!isShow");
                historyPopup.showAsDropDown(accountLayout);
            }
        }
    }
}
