/*
 * Hosts the login dialog: three tab-like buttons (phone login, saved accounts, register) sit above
 * controlLayout, which holds one child view at a time. initView binds the views and reads the
 * cached init JSON to decide whether registration is hidden and whether one-click login is
 * allowed. It then posts the saved local account names to the server. The private showInitialView
 * runs only through the static displayInitialView, so the first child appears only once that is
 * called. EventBus login events either dismiss the dialog or switch to phone login.
 */
package proguard.com.com.eltator1;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWConstants;
import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.onelogin.TwOneLoginManager;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import proguard.com.com.eltator4.AccountLoginView2;
import proguard.com.com.eltator4.PhoneLoginView;
import proguard.com.com.eltator4.RegisterQuickView;
import proguard.com.com.eltator8.LoadingHelper;
import proguard.com.com.tanwan1.LoginInfoSyncCallback;

public class LoginAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Label set on phoneLoginButton each time a phone or account view is shown. The register path
     * leaves the label unchanged.
     */
    public final String loginTitle = "手机登录";
    public TextView phoneLoginButton;
    public TextView accountButton;
    public TextView registerButton;
    public LinearLayout controlLayout;
    public String initJson;
    /**
     * Set when the cached config has regHidden == 1. It hides the register button, makes
     * showInitialView default to the account list, and is passed to the one-click token request.
     */
    public boolean regHidden = false;
    /**
     * True only when the cached once-login status is 1. It gates the requestToken call when the
     * phone-login button is clicked.
     */
    public boolean oneLoginEnabled = false;
    public TextView versionText;

    /**
     * -1 means no forced screen, so showInitialView picks one from the saved accounts and flags.
     * Values 1 to 3 match the TYPE_ constants. Any other value hits no switch case and leaves
     * controlLayout empty.
     */
    public int loginType = -1;

    /**
     * Starts empty, so unless a flag overrides, the default screen is registration.
     * AccountLoginView2 is given this same list reference.
     */
    public List<LoginInfo> loginInfos = new ArrayList<>();

    /**
     * Prompts user to log in via phone number.
     */
    public static final int TYPE_PHONE_LOGIN = 1;

    /**
     * Shows the list of previously saved accounts.
     */
    public static final int TYPE_ACCOUNT_LIST = 2;

    /**
     * Goes directly to the registration screen.
     */
    public static final int TYPE_REGISTER = 3;

    public static List<LoginInfo> getLoginInfos(LoginAccountDialog dialog) {
        return dialog.loginInfos;
    }

    /**
     * Keeps the caller's list reference itself, not a copy, and returns it.
     */
    public static List<LoginInfo> setLoginInfos(LoginAccountDialog dialog, List<LoginInfo> loginInfos) {
        dialog.loginInfos = loginInfos;
        return loginInfos;
    }

    /**
     * The only route to the private showInitialView. Nothing inside this class calls it, so
     * controlLayout stays empty after initView until this runs.
     */
    public static void displayInitialView(LoginAccountDialog dialog) {
        dialog.showInitialView();
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }


    @Override
    public String getLayoutId() {
        return "eltator_login_child";
    }

    private void attachActivity(Activity activity) {
    }

    /**
     * Always dismisses allowing state loss, so a dismissal from an event or network callback after
     * the host has saved its state does not throw.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }


    @Override
    public void initView(View view) {
        // Window tweaks are skipped when there is no dialog. An animation id of 0 or less keeps
        // the default animation. Any failure is only printed, so view binding still runs.
        if (getDialog() != null) {
            try {
                getDialog().setCanceledOnTouchOutside(false);
                int animIds = TwUtils.addRInfo("style", "eltator_one_login_dialog_anim");
                if (animIds > 0) {
                    getDialog().getWindow().getAttributes().windowAnimations = animIds;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Paired with the unregister in onDestroyView. If the pair is unbalanced,
        // onEventMainThread can still be delivered to a dialog whose view is gone.
        EventBus.getDefault().register(this);
        controlLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));
        phoneLoginButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_phonelogin"));
        accountButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_alreadyaccount"));
        registerButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_registeraccount"));
        versionText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_version_code"));
        if (versionText != null) {
            versionText.setText("v" + TwVersion.getVersionCode());
        }

        // Cached init response stored under INITLOGINDATA. An empty value leaves both flags false.
        // A parse error or a missing nested section throws into the catch, so a flag set before
        // the throw stays set and the later one stays false.
        initJson = (String) SPUtils.get(this.getActivity(), "INITLOGINDATA", "");
        try {
            if (!TextUtils.isEmpty(initJson)) {
                InitBean bean = JsonUtils.fromJson(initJson, InitBean.class);
                if (bean != null && bean.getData().getUiConfig().getRegHidden() == 1) {
                    regHidden = true;
                }

                if (bean != null && bean.getData().getUiConfig().getOnceLoginData().getOnceLoginStatus() == 1) {
                    oneLoginEnabled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (regHidden) {
            registerButton.setVisibility(View.GONE);
        } else {
            registerButton.setVisibility(View.VISIBLE);
        }

        phoneLoginButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        LogUtil.e("xieyi = " + BaseService.XIEYIHTML);

        // When the ELTATOR_CHECK_AUTO_LOGIN metadata is true, isautologin is stored as true. This
        // code never writes it back to false.
        if (TWHttpUtils.getBooleanFromMateData(this.getActivity(), "ELTATOR_CHECK_AUTO_LOGIN")) {
            SPUtils.put(this.getActivity(), "isautologin", true);
        }

        // Runs last, after the listeners are attached. It reads accounts from external storage and
        // starts the server lookup.
        searchAccountsOnServer();
    }

    private void showInitialView() {
        LogUtil.i( "login showview oncreat");

        if (loginType != -1) {
            switch (loginType) {
                case TYPE_PHONE_LOGIN:
                    addPhoneLoginFallback();
                    break;
                case TYPE_ACCOUNT_LIST:
                    addAccountList();
                    break;
                case TYPE_REGISTER:
                    addRegisterView();
                    break;
            }
        } else {
            // Default choice: show the account list when any saved account exists or when the
            // account-update flag, the IS_YYB_GUIDE metadata or regHidden holds; otherwise show
            // registration. For example, zero saved accounts with regHidden true still shows the
            // list, because the register screen is hidden.
            boolean isYybGuide = TWHttpUtils.getBooleanFromMateData(mContext, "IS_YYB_GUIDE");
            if ((loginInfos != null && loginInfos.size() > 0) || TWConstants.ISUPDATA_ACCOUNT
                    || isYybGuide || regHidden) {
                addAccountList();
            } else {
                addRegisterView();
            }
        }


    }

    /**
     * Hits the server to correlate saved local accounts with server-side user records.
     */
    private void searchAccountsOnServer() {
        // Each saved account becomes {"uname": name, "pwd": ""}, so passwords are never sent; two
        // accounts give a two-element array and none gives "[]". A JSON failure while building
        // skips both the loading indicator and the request.
        List<LoginInfo> list = LoginInfoUtils.getLoginInfoFormSDCard(getActivity()
                .getApplication());
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uname", list.get(i).getU());
                jsonObject.put("pwd", "");
                jsonArray.put(jsonObject);
            }
            final String userlist = jsonArray.toString();
            // The loading indicator is shown before the request. The callback receives this dialog
            // and the same local list the payload was built from.
            LoadingHelper.showLoading(getActivity(), "检查账号...", true);
            TwHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("searchUserByGame")
                    .addParams("userList", userlist)
                    .build()
                    .execute(new LoginInfoSyncCallback(this,list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addPhoneLoginView() {
        phoneLoginButton.setText(loginTitle);
        PhoneLoginView loginView = new PhoneLoginView(mContext);
        controlLayout.addView(loginView, createLayoutParams());
    }

    /**
     * 显示账号列表
     */
    private void addAccountList() {
        phoneLoginButton.setText(loginTitle);
        // Report code 30 is attached for when the list view finishes inflating; the register view
        // uses 20 instead.
        AccountLoginView2 listView = new AccountLoginView2(mContext, loginInfos);
        addViewInflateFinishReport(listView, new String[]{"30"});
        controlLayout.addView(listView, createLayoutParams());
    }

    private void addPhoneLoginFallback() {
        phoneLoginButton.setText(loginTitle);
        PhoneLoginView fallbackLogin = new PhoneLoginView(mContext);
        controlLayout.addView(fallbackLogin, createLayoutParams());
    }

    /**
     * 切换到注册界面
     */
    private void addRegisterView() {
        RegisterQuickView registerView = new RegisterQuickView(mContext);
        addViewInflateFinishReport(registerView, new String[]{"20"});
        controlLayout.addView(registerView, createLayoutParams());
    }

    /**
     * 将 dp 值按屏幕密度转换为像素
     */
    public int dpToPx(float dipValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Every click clears the container first, so exactly one child remains after switching
        // tabs.
        controlLayout.removeAllViews();
        if (v == phoneLoginButton) {
            LogReportUtils.getDefault().onIntervalReport("70");
            // With one-click login on, the token request starts and the phone login view is still
            // added below as the fallback.
            if (oneLoginEnabled) {
                TwOneLoginManager.getInstance().getHelper().requestToken(getActivity(), BaseService.XIEYIHTML, regHidden, false);
            }
            addPhoneLoginView();
        } else if (v == registerButton) {

            addRegisterView();
        } else if (v == accountButton) {
            LogReportUtils.getDefault().onIntervalReport("100");
            addAccountList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if(controlLayout != null){
                controlLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TwLoginDialog onDestroyView:" + e.getMessage());
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogReportUtils.getDefault().onIntervalReport("40");
    }

    public void onEventMainThread(LoginEvent ev) {

        // Code 1 closes the dialog. Code 2 shows a SIM/SMS-permission hint and swaps in a phone
        // login view without changing the button label. Other codes are ignored.
        if (ev.getCode() == 1) {
            dismiss();
        } else if (ev.getCode() == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            controlLayout.removeAllViews();
            controlLayout.addView(new PhoneLoginView(mContext), createLayoutParams());
        }
    }

    /**
     * Full width and wrapped height, used for every child added to controlLayout.
     */
    private LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
