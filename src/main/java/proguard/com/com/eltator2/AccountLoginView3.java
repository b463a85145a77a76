/*
 * Builds the account-and-password login screen inside a FrameLayout. The constructors that take a
 * LoginDialogSecondary inflate the layout into this view and run init. init copies accounts from
 * the old preference entry to storage, binds views, orders the history list and fills the inputs
 * from the last saved login. The login button posts a "login" request and passes a success to
 * LoginController; the other controls clear fields, open the forgotten-password dialog or switch
 * to quick login. The dropdown shows loginInfos in a PopupWindow through AccountAdapter, and init,
 * requestUuid and the adapter's rows all read and change that same list.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proguard.com.com.proguard.ForgetPsdDialog;
import proguard.com.com.proguard.LoginDialogSecondary;
import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.tanwan6.LoadingDialog;

/**
 * @description 账号登录的主界面
 */
public class AccountLoginView3 extends FrameLayout implements View.OnClickListener {

    /**
     * Receives the switch to quick login when registerText is clicked; the AttributeSet
     * constructor leaves it null.
     */
    public LoginDialogSecondary loginListener;

    public final View rootView;

    public final Activity activity;

    public EditText accountInput;

    public EditText passwordInput;

    public Button loginButton;

    public LinearLayout accountLayout;

    public ImageView clearAccountButton;

    public ImageView clearPasswordButton;

    public ImageView dropdownButton;

    public TextView forgetPasswordText;

    public TextView registerText;

    public CheckBox rememberCheckBox;

    public CheckBox autoLoginCheckBox;

    public PopupWindow popupWindow;

    public ListView listView;

    /**
     * Set only from the getuuid response in requestUuid, where its data list is reversed in place
     * before loginInfos is pointed at that same list.
     */
    public GetUuidBean uuidBean;

    /**
     * Saved accounts shown in the dropdown. init reverses it in place, the adapter reads rows from
     * it by position, and the row delete button removes entries from it, so the popup and this
     * field always show the same list.
     */
    public List<LoginInfo> loginInfos;

    public AccountAdapter adapter;

    /**
     * Accounts parsed from the old "eltator_info" preference in getOldVersionAccount; an empty
     * list when that preference is empty.
     */
    public List<LoginInfo> legacyLoginInfos;

    public AccountLoginView3(Activity context, LoginDialogSecondary loginDialog) {
        super(context);
        loginListener = loginDialog;
        activity = context;
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so rootView is this FrameLayout and bindViews searches its children.
        rootView = FrameLayout.inflate(
                context, TwUtils.addRInfo("layout", "eltator_login_account_tencent"), this);
        init();
    }

    public AccountLoginView3(Activity context, LoginDialogSecondary loginDialog, List<LoginInfo> list) {
        super(context);
        loginListener = loginDialog;
        activity = context;
        rootView = FrameLayout.inflate(
                context, TwUtils.addRInfo("layout", "eltator_login_account_tencent"), this);
        // The caller's list is kept by reference, so the in-place reverse in init also reorders
        // the caller's list.
        loginInfos = list;
        init();
    }

    public AccountLoginView3(Activity context, AttributeSet attrs) {
        super(context, attrs);
        activity = context;
        // No parent is given, so the inflated layout is not added to this view, and init is not
        // run from this constructor.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo("layout", "eltator_login_account_tencent"), null);
    }

    @Override
    public void onClick(View v) {
        // The loading dialog is shown before the request; in this handler only onError dismisses
        // it.
        if (v == loginButton) {
            LoadingDialog.showLoading(activity, "登陆中...", true);
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            int accountType = 1;
            // A password of exactly 32 characters is sent with type 2 and any other length with
            // type 1; for example, a 6-character password sends type=1.
            if (password.length() == 32) {
                accountType = 2;
            }
            TwHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("login")
                    .addParams("uname", account)
                    .addParams("pwd", password)
                    .addParams("type", "" + accountType)
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        public void onNext(LoginReturn loginReturn) {
                            // Both check-box states are saved before showLoginSuccess, so
                            // bindViews can restore the auto-login box the next time this view is
                            // built.
                            SPUtils.put(activity, "isautologin", autoLoginCheckBox.isChecked());
                            SPUtils.put(activity, "savepsd", rememberCheckBox.isChecked());
                            LoginController.getInstance().showLoginSuccess(
                                    activity,
                                    account,
                                    password,
                                    rememberCheckBox.isChecked(),
                                    "1",
                                    loginReturn.getCancel_reset_login(),
                                    loginReturn.getCancel_reset_msg()
                            );
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.toastShow(AccountLoginView3.this.getContext(), message);
                        }

                        @Override
                        public void onErrorData(int errorCode, String message, String data, String response) {
                            // Runs the base error handling first, then reports the failure as
                            // login type 1 with the error data and the raw response.
                            super.onErrorData(errorCode, message, data, response);
                            LogReportUtils.getDefault().onLoginErrorReport(1, errorCode, message, data, response);
                        }
                    });
        } else if (v == clearAccountButton) {
            // Clearing the account also clears its password, and the method returns here.
            accountInput.setText("");
            passwordInput.setText("");
            clearAccountButton.setVisibility(View.GONE);
            return;
        } else if (v == dropdownButton) {
            showAccountPopup();
            return;
        } else if (v == clearPasswordButton) {
            // Only the password is cleared; the account stays as typed.
            passwordInput.setText("");
            clearPasswordButton.setVisibility(View.GONE);
        } else if (v == forgetPasswordText) {
            // The dialog is shown through the activity's FragmentManager under the tag
            // "twForgetPsdDialog".
            new ForgetPsdDialog().show(activity.getFragmentManager(), "twForgetPsdDialog");
        } else if (v == registerText) {
            // Delegates to the dialog that owns this view, which switches to quick login.
            loginListener.showQuickLogin();
        }
    }

    /**
     * Adapter over loginInfos for the dropdown. Each row shows one account and marks it when it
     * equals the typed account. A delete button is shown only when TwConnectSDK.isEltator() is
     * true.
     */
    public class AccountAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        public class ViewHolder {
            // 账号
            public TextView accountText;

            // 选中图标
            public ImageView selectedIcon;

            // 删除按钮
            public ImageView deleteButton;

            /**
             * Gives the row's three views the row position as their view id.
             */
            public void setViewIds(int position) {
                this.accountText.setId(position);
                this.selectedIcon.setId(position);
                this.deleteButton.setId(position);
            }
        }

        /**
         * Besides returning the size, closes a showing popup once the list is empty, so deleting
         * the last account hides the dropdown on the next refresh.
         */
        public int getCount() {
            if (AccountLoginView3.this.loginInfos.size() == 0
                    && popupWindow != null
                    && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return AccountLoginView3.this.loginInfos.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public AccountAdapter() {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Name and password are captured as finals for this row, so the click listeners below
            // act on this account even after the list changes.
            final String name = AccountLoginView3.this.loginInfos.get(position).getU();
            final String password = AccountLoginView3.this.loginInfos.get(position).getP();
            AccountLoginView3.this.loginInfos.get(position).isS();

            ViewHolder accountItem;
            // New rows inflate the history row layout and cache their child views in the tag;
            // recycled rows read the cached holder back.
            if (convertView == null) {
                convertView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_login_history_popup"), null);
                accountItem = new ViewHolder();
                accountItem.accountText = (TextView) convertView.findViewById(TwUtils.addRInfo("id", "eltator_history_account"));
                accountItem.selectedIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo("id", "eltator_account_is_select"));
                accountItem.deleteButton = (ImageView) convertView.findViewById(TwUtils.addRInfo("id", "eltator_iv_del_account"));
                convertView.setTag(accountItem);
            } else {
                accountItem = (ViewHolder) convertView.getTag();
            }

            if (accountItem != null) {
                convertView.setId(position);
                accountItem.setViewIds(position);
                Log.i("GameSdk", "name : " + name);
                String nameAccount = AccountLoginView3.this.loginInfos.get(position).getU();
                accountItem.accountText.setText(nameAccount);
                // 当前输入的账号显示选中图标
                if (name.equals(accountInput.getText().toString())) {
                    accountItem.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    accountItem.selectedIcon.setVisibility(View.GONE);
                }
                // 账号点击事件
                accountItem.accountText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing an account closes the popup and copies that account's saved
                        // password into the inputs.
                        popupWindow.dismiss();
                        String account = name;
                        String psd = password;
                        accountInput.setText(account);
                        passwordInput.setText(psd);
                        // When isEltator is true, the stored entry is removed and added again with
                        // the same password, and only the first in-memory entry with that name
                        // gets the password.
                        if (TwConnectSDK.isEltator()) {
                            LoginInfoUtils.delAccountFormSDCard(activity.getApplication(), account);
                            LoginInfoUtils.addLoginInfoToSDCard(getContext(), account, psd, true);
                            if (loginInfos != null) {
                                for (int i = 0; i < loginInfos.size(); i++) {
                                    if (loginInfos.get(i).getU().equals(account)) {
                                        loginInfos.get(i).setP(psd);
                                        break;
                                    }
                                }
                            }
                        }
                        // Redraws the rows so the selected mark moves to the chosen account.
                        adapter.notifyDataSetChanged();
                    }
                });
                if (!TwConnectSDK.isEltator()) {
                    accountItem.deleteButton.setVisibility(View.GONE);
                } else {
                    accountItem.deleteButton.setVisibility(View.VISIBLE);
                }
                // 删除按钮
                accountItem.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage and the first matching entry in loginInfos are changed only when
                        // isEltator is true; otherwise the list is left as it is, and the button
                        // is hidden in that case.
                        if (TwConnectSDK.isEltator()) {
                            LoginInfoUtils.delAccountFormSDCard(activity.getApplication(), name);
                            if (loginInfos != null) {
                                for (int i = 0; i < loginInfos.size(); i++) {
                                    LoginInfo loginInfo = loginInfos.get(i);
                                    if (loginInfo.getU().equals(name)) {
                                        loginInfos.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // 如果删除的是当前输入的账号
                        if (name.equals(accountInput.getText().toString().trim())) {
                            accountInput.setText("");
                            passwordInput.setText("");
                        }
                        // The refresh calls getCount, which closes the popup when this delete
                        // removed the last entry.
                        notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Order matters: legacy accounts reach storage before anything reads them, and views must be
     * bound before the inputs are filled. With isEltator false, the history comes from
     * requestUuid, which fills the inputs when its response arrives.
     */
    private void init() {
        getOldVersionAccount();
        bindViews();
        if (this.loginInfos != null) {
            // Reverses the list in place; requestUuid reverses its server list the same way.
            Collections.reverse(this.loginInfos);
        }
        if (TwConnectSDK.isEltator()) {
            LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(activity, this.loginInfos);
            if (this.loginInfos != null && this.loginInfos.size() != 0) {
                accountInput.setText(lastLoginInfo.getU());
                passwordInput.setText(lastLoginInfo.getP());
            }
        } else {
            requestUuid();
        }
        bindListeners();
        // Fills the inputs again after the listeners are bound; with a null or empty list the
        // fields are left untouched.
        LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(activity, this.loginInfos);
        if (this.loginInfos != null && this.loginInfos.size() != 0) {
            accountInput.setText(lastLoginInfo.getU());
            passwordInput.setText(lastLoginInfo.getP());
        }
    }

    /**
     * Reads the old "eltator_info" preference and, when it is non-empty, parses it and writes each
     * account with its password to storage. It then sets the preference to null.
     */
    private void getOldVersionAccount() {
        // 获取旧版本存储的历史账号数据
        this.legacyLoginInfos = new ArrayList();
        //1.获取sp里面存储的历史账号，解析出来，如果有就放入到sd卡中
        String loginInfoStr = TwUtils.getStringKeyForValue(activity, "eltator_info");
        if (!TextUtils.isEmpty(loginInfoStr)) {
            this.legacyLoginInfos = TwUtils.getLoginInfo(activity, loginInfoStr);
            if (this.legacyLoginInfos != null && this.legacyLoginInfos.size() > 0) {
                for (int i = 0; i < this.legacyLoginInfos.size(); i++) {
                    Log.i("GameSdk", this.legacyLoginInfos.get(i).getU());
                    LoginInfoUtils.addLoginInfoToSDCard(
                            activity,
                            this.legacyLoginInfos.get(i).getU(),
                            this.legacyLoginInfos.get(i).getP(),
                            true
                    );

                }
            }
            // Runs whenever the stored string was non-empty, even if parsing produced no accounts.
            TwUtils.setSharePreferences(activity, "eltator_info", null);
        }
    }

    /**
     * 显示弹框
     */
    public void showAccountPopup() {
        // Does nothing when the list is null or empty. The first call builds the adapter, the list
        // and a popup the width of accountLayout and 3.5 times its height; for example, a 120 px
        // row gives a 420 px popup. Later calls toggle the popup between shown and hidden.
        if (this.loginInfos != null && this.loginInfos.size() >= 1) {
            if (this.popupWindow == null) {
                // 历史账号列表
                if (adapter == null) {
                    adapter = new AccountAdapter();
                    listView = new ListView(activity);
                    listView.setFooterDividersEnabled(true);
                    listView.setHeaderDividersEnabled(true);
                    // The empty header and footer views, with header and footer dividers enabled,
                    // put a divider above the first row and below the last row.
                    listView.addHeaderView(new View(activity));
                    listView.addFooterView(new View(activity));
                    listView.setDivider(activity.getResources().getDrawable(
                            TwUtils.addRInfo("drawable", "eltator_divider")));
                    listView.setAdapter(this.adapter);
                }

                popupWindow = new PopupWindow(
                        listView,
                        accountLayout.getWidth(),
                        (int) (accountLayout.getHeight() * 3.5));
                popupWindow.setOutsideTouchable(true);
                // A non-null background together with outside-touchable lets a touch outside the
                // popup close it; focusable lets the popup take key events such as back.
                ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(background);
                popupWindow.showAsDropDown(accountLayout);
            } else if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(accountLayout);
            }
        }
    }

    /**
     * Nulls popupWindow after closing it, so the next showAccountPopup builds a new popup at the
     * current size of accountLayout while reusing the existing adapter and list view.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        dropdownButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change closes the popup; the clear button shows only while the field
                // has focus and is not empty, and hides on focus loss.
                String account = accountInput.getText().toString();
                dismissPopup();
                if (hasFocus) {
                    if (account != null && !account.equals("")) {
                        clearAccountButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                clearAccountButton.setVisibility(View.GONE);
            }
        });
        passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule as the account field, applied to the password field and its clear
                // button.
                String psd = passwordInput.getText().toString();
                dismissPopup();
                if (hasFocus) {
                    if (psd != null && !psd.equals("")) {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                clearPasswordButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resolves each view id at runtime by resource name through TwUtils.addRInfo, and restores the
     * auto-login box from the "isautologin" preference, which defaults to false.
     */
    private void bindViews() {
        accountInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        passwordInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        rememberCheckBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_remember_pad"));
        autoLoginCheckBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_auto_login"));
        boolean isAutoLogin = (Boolean) SPUtils.get(activity, "isautologin", Boolean.valueOf(false));
        autoLoginCheckBox.setChecked(isAutoLogin);
        accountLayout = (LinearLayout) rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_account"));
        loginButton = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
        clearAccountButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_account"));
        clearPasswordButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_password"));
        dropdownButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_more"));
        forgetPasswordText = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_forget_password"));
        registerText = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_regaccount"));
    }

    // 获取登录历史
    private void requestUuid() {
        // Fetches the history with the "getuuid" action. On success it reverses the returned list
        // in place, stores it as loginInfos for the dropdown and fills the inputs from the last
        // login. Failures get only CallBackAdapter's default handling.
        TwHttpUtils.getInstance().postBASE_URL().addDo("getuuid").build()
                .execute(new CallBackAdapter<GetUuidBean>(GetUuidBean.class) {
                    public void onNext(GetUuidBean model) {
                        AccountLoginView3.this.uuidBean = model;
                        if (uuidBean.getData() != null) {
                            Collections.reverse(uuidBean.getData());
                        }
                        LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(), uuidBean.getData());
                        loginInfos = model.getData();
                        if (loginInfos != null && loginInfos.size() != 0) {
                            accountInput.setText(lastLoginInfo.getU());
                            passwordInput.setText(lastLoginInfo.getP());
                        }
                    }
                });
    }
}
