/*
 * Builds the account login screen inside a FrameLayout. It inflates a named layout, binds its
 * widgets, prefills the last used account and reacts to clicks. Either dialog constructor runs
 * init: it migrates accounts from an old preference, reverses the initial account list, then
 * either prefills from the last login or requests a UUID. Static accessors let the listener
 * classes in this package reach the fields. The nested ViewAdapter shows the same initialAccounts
 * list in a drop-down popup, whose rows use AccountItemClickListener and AccountDeleteListener.
 * The login button posts username, password and type and passes the reply to LoginCallback2.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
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

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proguard.com.com.eltator1.AccountLoginDialog;
import proguard.com.com.proguard.ForgetPsdDialog;
import proguard.com.com.eltator8.LoadingHelper;

public class AccountLoginView extends FrameLayout implements View.OnClickListener {
    /**
     * Activity used for inflation, resources, preferences and the forget-password dialog; fixed at
     * construction.
     */
    public final Activity activity;
    /**
     * Hosting dialog, used here only to switch to the register input view; the AttributeSet
     * constructor leaves it null.
     */
    public AccountLoginDialog callback;
    public ImageView clearAccountButton;
    public ImageView clearPasswordButton;
    public EditText accountEdit;
    public EditText passwordEdit;
    public CheckBox rememberPasswordBox;
    public CheckBox autoLoginBox;
    public ViewAdapter accountAdapter;
    public Button loginButton;
    /**
     * Drop-down of saved accounts; showAccountPopup creates it on first use and dismissPopup sets
     * it back to null, so the next show builds a new window.
     */
    public PopupWindow accountPopup;
    /**
     * Created once together with the adapter and reused as the content of every new popup window.
     */
    public ListView accountList;
    /**
     * With the dialog constructors, inflate attaches the layout and returns this view itself; the
     * AttributeSet constructor keeps the detached layout.
     */
    public final View rootView;
    /**
     * Written only through the static setUuidBean and read only through getUuidBean.
     */
    public GetUuidBean uuidBean;
    public TextView registerText;
    public ImageView moreAccountsButton;
    public TextView forgetPasswordText;
    public LinearLayout accountContainer;
    /**
     * Accounts shown in the popup, possibly null; init reverses it in place, and the adapter and
     * row listeners read and edit it directly.
     */
    public List<LoginInfo> initialAccounts;
    /**
     * Starts as an empty list during migration and is replaced by whatever the old preference
     * parses to, which may be null.
     */
    public List<LoginInfo> savedAccounts;

    public AccountLoginView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        this.activity = activity;
        // This path inflates without attaching and never calls init, so no widget is bound and no
        // listener is set.
        this.rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_login_account_tencent"), null);
    }

    /**
     * Leaves initialAccounts null, so the popup stays hidden until setInitialAccounts supplies a
     * non-empty list.
     */
    public AccountLoginView(Activity activity, AccountLoginDialog accountLoginDialog) {
        super(activity);
        this.callback = accountLoginDialog;
        this.activity = activity;
        this.rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_login_account_tencent"), this);
        init();
    }

    /**
     * The given list becomes initialAccounts itself, so the reversal in init also changes the
     * order seen by the caller.
     */
    public AccountLoginView(Activity activity, AccountLoginDialog accountLoginDialog, List<LoginInfo> list) {
        super(activity);
        this.callback = accountLoginDialog;
        this.activity = activity;
        this.rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_login_account_tencent"), this);
        this.initialAccounts = list;
        init();
    }

    public static GetUuidBean getUuidBean(AccountLoginView accountLoginView) {
        return accountLoginView.uuidBean;
    }

    /**
     * Returns its argument so a caller can assign and use the value in one expression;
     * setInitialAccounts does the same.
     */
    public static GetUuidBean setUuidBean(AccountLoginView accountLoginView, GetUuidBean getUuidBean) {
        accountLoginView.uuidBean = getUuidBean;
        return getUuidBean;
    }

    public static List setInitialAccounts(AccountLoginView accountLoginView, List list) {
        accountLoginView.initialAccounts = list;
        return list;
    }

    public static List getInitialAccounts(AccountLoginView accountLoginView) {
        return accountLoginView.initialAccounts;
    }

    /**
     * Only a showing popup is dismissed and dropped; a popup that is already hidden is kept, and
     * showAccountPopup shows it again.
     */
    private void dismissPopup() {
        PopupWindow popupWindow = this.accountPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.accountPopup.dismiss();
            this.accountPopup = null;
        }
    }

    public static PopupWindow getAccountPopup(AccountLoginView accountLoginView) {
        return accountLoginView.accountPopup;
    }

    /**
     * Looks up each widget by resource name through TwUtils.addRInfo. It needs rootView to hold
     * the inflated layout and must run before setListeners and any setText, since those use these
     * fields.
     */
    private void bindViews() {
        this.accountEdit = (EditText) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        this.passwordEdit = (EditText) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        this.rememberPasswordBox = (CheckBox) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_remember_pad"));
        this.autoLoginBox = (CheckBox) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_auto_login"));
        // Auto-login starts from the stored isautologin preference, and is unchecked when the
        // preference is unset.
        this.autoLoginBox.setChecked(((Boolean) SPUtils.get(this.activity, "isautologin", Boolean.valueOf(false))).booleanValue());
        this.accountContainer = (LinearLayout) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_account"));
        this.loginButton = (Button) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
        this.clearAccountButton = (ImageView) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_account"));
        this.clearPasswordButton = (ImageView) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_password"));
        this.moreAccountsButton = (ImageView) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_more"));
        this.forgetPasswordText = (TextView) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_forget_password"));
        this.registerText = (TextView) this.rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_regaccount"));
    }

    public static ViewAdapter getAccountAdapter(AccountLoginView accountLoginView) {
        return accountLoginView.accountAdapter;
    }

    /**
     * Button and text clicks all go to this view's onClick; focus changes of the two fields go to
     * separate listener objects.
     */
    private void setListeners() {
        this.loginButton.setOnClickListener(this);
        this.clearAccountButton.setOnClickListener(this);
        this.clearPasswordButton.setOnClickListener(this);
        this.moreAccountsButton.setOnClickListener(this);
        this.registerText.setOnClickListener(this);
        this.forgetPasswordText.setOnClickListener(this);
        this.accountEdit.setOnFocusChangeListener(new AccountFocusListener2(this));
        this.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener3(this));
    }

    public static EditText getAccountEdit(AccountLoginView accountLoginView) {
        return accountLoginView.accountEdit;
    }

    /**
     * Posts the getuuid action; UuidCallback receives the reply with GetUuidBean as the expected
     * response type.
     */
    private void requestUuid() {
        TwHttpUtils.getInstance().postBASE_URL().addDo("getuuid").build().execute(new UuidCallback(this, GetUuidBean.class));
    }

    public static EditText getPasswordEdit(AccountLoginView accountLoginView) {
        return accountLoginView.passwordEdit;
    }

    /**
     * Migration runs first, bindViews must come before any field text is set, and the list is
     * reversed in place before the last login is looked up from it.
     */
    private void init() {
        getOldVersionAccount();
        bindViews();
        if (this.initialAccounts != null) {
            Collections.reverse(this.initialAccounts);
        }
        // In isEltator mode the fields are prefilled from the last login; otherwise a UUID request
        // is sent instead.
        if (TwConnectSDK.isEltator()) {
            LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(this.activity, this.initialAccounts);
            // A null or empty list leaves both fields untouched here.
            if (!(this.initialAccounts == null || this.initialAccounts.size() == 0)) {
                this.accountEdit.setText(lastLoginInfo.getU());
                this.passwordEdit.setText(lastLoginInfo.getP());
            }
        } else {
            requestUuid();
        }
        setListeners();
        // This prefill runs in both modes after the listeners are attached; a null or empty list
        // again leaves the fields as they are.
        LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(this.activity, this.initialAccounts);
        if (!(this.initialAccounts == null || this.initialAccounts.size() == 0)) {
            this.accountEdit.setText(lastLoginInfo.getU());
            this.passwordEdit.setText(lastLoginInfo.getP());
        }
    }

    public static void hidePopup(AccountLoginView accountLoginView) {
        accountLoginView.dismissPopup();
    }

    // Moves accounts kept in the old "eltator_info" preference to the SD card store, then clears it.
    private void getOldVersionAccount() {
        this.savedAccounts = new ArrayList();
        String info = TwUtils.getStringKeyForValue(this.activity, "eltator_info");
        if (!TextUtils.isEmpty(info)) {
            // The parsed result replaces the empty list and may be null, hence the null and size
            // check before copying.
            this.savedAccounts = TwUtils.getLoginInfo(this.activity, info);
            if (this.savedAccounts != null && this.savedAccounts.size() > 0) {
                for (int index = 0; index < this.savedAccounts.size(); index++) {
                    Log.i("eltator", this.savedAccounts.get(index).getU());
                    LoginInfoUtils.addLoginInfoToSDCard(this.activity, this.savedAccounts.get(index).getU(), this.savedAccounts.get(index).getP(), true);
                }
            }
            // The preference is cleared even when parsing yields no accounts, so a stored value is
            // migrated at most once.
            TwUtils.setSharePreferences(this.activity, "eltator_info", null);
        }
    }

    public static ImageView getClearAccountButton(AccountLoginView accountLoginView) {
        return accountLoginView.clearAccountButton;
    }

    public static ImageView getClearPasswordButton(AccountLoginView accountLoginView) {
        return accountLoginView.clearPasswordButton;
    }

    public static Activity getActivity(AccountLoginView accountLoginView) {
        return accountLoginView.activity;
    }

    public static CheckBox getAutoLoginBox(AccountLoginView accountLoginView) {
        return accountLoginView.autoLoginBox;
    }

    public static CheckBox getRememberPasswordBox(AccountLoginView accountLoginView) {
        return accountLoginView.rememberPasswordBox;
    }

    /**
     * A null or empty list does nothing. An existing popup is toggled: dismissed if showing,
     * otherwise shown again under accountContainer. Without one, the adapter and list are created
     * on first use and a new popup is built.
     */
    public void showAccountPopup() {
        if (this.initialAccounts != null && this.initialAccounts.size() >= 1) {
            if (this.accountPopup != null) {
                if (this.accountPopup.isShowing()) {
                    this.accountPopup.dismiss();
                } else {
                    this.accountPopup.showAsDropDown(this.accountContainer);
                }
                return;
            }
            if (this.accountAdapter == null) {
                this.accountAdapter = new ViewAdapter();
                this.accountList = new ListView(this.activity);
                this.accountList.setFooterDividersEnabled(true);
                this.accountList.setHeaderDividersEnabled(true);
                // Empty header and footer views, with their dividers enabled, add a divider above
                // the first row and below the last.
                this.accountList.addHeaderView(new View(this.activity));
                this.accountList.addFooterView(new View(this.activity));
                this.accountList.setDivider(this.activity.getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_divider")));
                this.accountList.setAdapter(this.accountAdapter);
            }
            // Width matches accountContainer and height is 3.5 times its height; a 40-pixel
            // container gives a 140-pixel popup. Both are read now, so the container must already
            // be laid out.
            this.accountPopup = new PopupWindow(this.accountList, this.accountContainer.getWidth(), (int) (((double) this.accountContainer.getHeight()) * 3.5d));
            // Focusable and outside-touchable with a background drawable, the popup closes when
            // the user taps outside it.
            this.accountPopup.setOutsideTouchable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            this.accountPopup.setFocusable(true);
            this.accountPopup.setBackgroundDrawable(colorDrawable);
            this.accountPopup.showAsDropDown(this.accountContainer);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.loginButton) {
            // A loading indicator is shown before the asynchronous login request starts.
            LoadingHelper.showLoading(this.activity, "登陆中...", true);
            String account = this.accountEdit.getText().toString();
            String password = this.passwordEdit.getText().toString();
            // A 32-character password is sent as an already hashed value (type 2)
            int loginType = password.length() != 32 ? 1 : 2;
            // Account and password go out untrimmed; LoginCallback2 receives both, with
            // LoginReturn as the expected response type.
            TwHttpUtils.getInstance().postBASE_URL().addDo("login").addParams("uname", account).addParams("pwd", password).addParams("type", "" + loginType).build().execute(new LoginCallback2(this, LoginReturn.class, account, password));
        } else if (view == this.clearAccountButton) {
            // Clearing the account also empties the password field, but only the account clear
            // icon is hidden.
            this.accountEdit.setText("");
            this.passwordEdit.setText("");
            this.clearAccountButton.setVisibility(View.GONE);
        } else if (view == this.moreAccountsButton) {
            showAccountPopup();
        } else if (view == this.clearPasswordButton) {
            this.passwordEdit.setText("");
            this.clearPasswordButton.setVisibility(View.GONE);
        } else if (view == this.forgetPasswordText) {
            new ForgetPsdDialog().show(this.activity.getFragmentManager(), "twForgetPsdDialog");
        } else if (view == this.registerText) {
            // callback is null only after the AttributeSet constructor, which never registers this
            // listener.
            this.callback.showAccountInputView();
        }
    }

    /**
     * Popup adapter over initialAccounts. Each call reads the list afresh, so edits made by the
     * row listeners appear after notifyDataSetChanged.
     */
    class ViewAdapter extends BaseAdapter {
        /**
         * The literal service name is the value of Context.LAYOUT_INFLATER_SERVICE.
         */
        public final LayoutInflater inflater = ((LayoutInflater) AccountLoginView.getActivity(AccountLoginView.this).getSystemService("layout_inflater"));
        // Outer view, used by the row click listeners.
        final AccountLoginView loginView = AccountLoginView.this;

        public ViewAdapter() {
        }

        @Override
        public int getCount() {
            // When deletions empty the list, a showing popup is dismissed before the count of zero
            // is returned; initialAccounts must not be null here.
            if (AccountLoginView.getInitialAccounts(AccountLoginView.this).size() == 0) {
                if (AccountLoginView.getAccountPopup(AccountLoginView.this) != null) {
                    if (AccountLoginView.getAccountPopup(AccountLoginView.this).isShowing()) {
                        AccountLoginView.getAccountPopup(AccountLoginView.this).dismiss();
                    }
                }
            }
            return AccountLoginView.getInitialAccounts(AccountLoginView.this).size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView reads entries from initialAccounts instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            String account = ((LoginInfo) AccountLoginView.getInitialAccounts(AccountLoginView.this).get(position)).getU();
            String password = ((LoginInfo) AccountLoginView.getInitialAccounts(AccountLoginView.this).get(position)).getP();
            ((LoginInfo) AccountLoginView.getInitialAccounts(AccountLoginView.this).get(position)).isS();
            // A new row is inflated only when there is no view to recycle. Its three children are
            // cached in a ViewHolder kept as the view's tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(TwUtils.addRInfo("layout", "eltator_login_history_popup"), null);
                viewHolder = new ViewHolder();
                viewHolder.accountText = (TextView) convertView.findViewById(TwUtils.addRInfo("id", "eltator_history_account"));
                viewHolder.selectIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo("id", "eltator_account_is_select"));
                viewHolder.deleteIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo("id", "eltator_iv_del_account"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder != null) {
                // The row and its three children all get the list position as their id.
                convertView.setId(position);
                viewHolder.bindPosition(position);
                Log.i("eltator", "name : " + account);
                viewHolder.accountText.setText(((LoginInfo) AccountLoginView.getInitialAccounts(AccountLoginView.this).get(position)).getU());
                // The check icon marks the row whose username exactly equals the untrimmed account
                // field text.
                if (account.equals(AccountLoginView.getAccountEdit(AccountLoginView.this).getText().toString())) {
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
                // Fresh listeners capture this row's account and password, replacing those left on
                // a recycled view by an earlier position.
                viewHolder.accountText.setOnClickListener(new AccountItemClickListener(this, account, password));
                // The delete icon is visible only in isEltator mode; its listener is attached in
                // both, but a GONE view gets no clicks.
                if (!TwConnectSDK.isEltator()) {
                    viewHolder.deleteIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                }
                viewHolder.deleteIcon.setOnClickListener(new AccountDeleteListener(this, account));
            }
            return convertView;
        }

        /**
         * Holds the three child views of a row so a recycled row needs no new findViewById
         * lookups.
         */
        class ViewHolder {
            public ImageView deleteIcon;
            public TextView accountText;
            public ImageView selectIcon;

            public ViewHolder() {
            }

            public void bindPosition(int position) {
                this.accountText.setId(position);
                this.selectIcon.setId(position);
                this.deleteIcon.setId(position);
            }
        }
    }
}
