/*
 * Lazily created singleton that chooses how a login starts, sends account logins to
 * AccessRepository and finishes successful logins. login, loginOrShowDialog and showLoginFragment
 * each hide the float ball. Each then either starts the auto-login popup from saved credentials or
 * shows a login dialog fragment under the shared tag "logindialog". Callbacks such as
 * AccountLoginCallback and AutoLoginCallback store the session in TwBaseInfo.gSessionObj and then
 * call onLoginSuccess. That method may first demand device verification, then saves credentials,
 * shows a welcome toast and reports a JSON login payload to the plugin result listener.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.model.DialogDataTipsBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;

import org.json.JSONObject;

import proguard.com.com.eltator1.AccountLoginDialog;
import proguard.com.com.proguard.AccountState;
import proguard.com.com.proguard.DeviceAuthDialog;
import proguard.com.com.eltator1.LoginChannelDialog;
import proguard.com.com.floatball.FloatBallManager;
import proguard.com.com.tanwan5.LoginPopupWindow;
import proguard.com.com.eltator8.LoadingHelper;

public class LoginManager {
    public static LoginManager instance;
    /**
     * Reused while it belongs to the same activity, and replaced when startAutoLogin is called
     * with a different one.
     */
    public LoginPopupWindow loginPopup;
    /**
     * Session id that has already passed device verification, so onLoginSuccess skips the verify
     * dialog on the re-entry made by onVerifySuccess instead of showing it again.
     */
    public String deviceVerifiedSession;

    private BaseDialogFragment createLoginFragment(FragmentManager fragmentManager, Activity activity) {
        // Reuses a dialog already registered under logindialog, so repeated calls do not stack a
        // second instance; only a newly built one gets its cancelable flag set.
        BaseDialogFragment loginFragment = (BaseDialogFragment) fragmentManager.findFragmentByTag("logindialog");
        if (loginFragment == null) {
            loginFragment = new LoginDialog();
            // Cancelable unless the ELTATOR_LOGIN_UNCANCELABLE flag read by getBooleanFromMateData
            // is true.
            loginFragment.setCancelable(!TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_LOGIN_UNCANCELABLE"));
        }
        return loginFragment;
    }

    private String buildLoginJson(String openId, String sessionId, String uuid, String agentId, String siteId) {
        JSONObject loginJson = new JSONObject();
        try {
            loginJson.put("openid", openId);
            loginJson.put("sessionid", sessionId);
            loginJson.put("uuid", uuid);
            loginJson.put("agent_id", agentId);
            loginJson.put("site_id", siteId);
            // platflag is always the string "1". A put failure is only printed, and the keys added
            // before it are still returned.
            loginJson.put("platflag", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginJson.toString();
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private void showFragment(FragmentManager fragmentManager, BaseDialogFragment baseDialogFragment) {
        // Skips a fragment that is already added, visible or being removed, so calling login twice
        // in a row shows one dialog.
        if (baseDialogFragment != null && !baseDialogFragment.isAdded() && !baseDialogFragment.isVisible() && !baseDialogFragment.isRemoving()) {
            // On API 24 and later commitNow adds the dialog synchronously. Older versions commit
            // and then run executePendingTransactions for the same immediate effect, so a
            // following findFragmentByTag sees it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentManager.beginTransaction().add(baseDialogFragment, "logindialog").commitNowAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().add(baseDialogFragment, "logindialog").commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    private void startAutoLogin(Activity activity, String channelCode) {
        // A missing or finishing activity makes auto-login a no-op.
        if (activity != null && !activity.isFinishing()) {
            if (this.loginPopup == null || this.loginPopup.activity != activity) {
                this.loginPopup = new LoginPopupWindow(activity);
            }
            // An already visible popup is left alone and keeps its existing listener.
            if (!this.loginPopup.isShowing()) {
                this.loginPopup.setLoginFlowListener(new AutoLoginListener(this, activity, channelCode));
                this.loginPopup.setOutsideTouchable(false);
                this.loginPopup.showPopup();
            }
        }
    }

    /**
     * Shows a one-button dialog with the bean's message and back-button text; tapping the button
     * only dismisses it.
     */
    public void showLoginErrorDialog(Activity activity, DialogDataTipsBean dialogDataTipsBean) {
        TwCommomDialog twCommomDialog = new TwCommomDialog();
        twCommomDialog.setShowOneBtn(true);
        twCommomDialog.setDisplayType(1);
        twCommomDialog.setContentTextSize(12);
        twCommomDialog.setContent(dialogDataTipsBean.getMsge());
        twCommomDialog.setLeftBtnText(dialogDataTipsBean.getButton().getUser_back());
        twCommomDialog.setLiftClickListener(new DismissClickListener(this, twCommomDialog));
        twCommomDialog.show(activity.getFragmentManager(), "loginCommonDialog");
    }

    public void login(Activity activity, String channelCode) {
        LogUtil.e("twlogincontrol  login");
        FloatBallManager.getInstance().hideFloatBall();
        // Auto-login needs all four conditions: isautologin true, a non-empty saved account, a
        // non-empty saved password, and that account found by
        // LoginInfoUtils.isHaveAccountFormSDCard. If any one fails, the login dialog is shown
        // instead; for example, isautologin true with an empty password goes to the dialog.
        if (((Boolean) SPUtils.get(activity, "isautologin", false)).booleanValue() && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account")) && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password")) && LoginInfoUtils.isHaveAccountFormSDCard(activity.getApplication(), TwUtils.getStringKeyForValue(activity, "eltator_account"))) {
            startAutoLogin(activity, channelCode);
        } else {
            FragmentManager fragmentManager = activity.getFragmentManager();
            showFragment(fragmentManager, createLoginFragment(fragmentManager, activity));
            // A parse failure or a null anywhere in the data and uiConfig chain is caught and
            // printed. The dialog was already shown above, so such a failure does not affect it.
            String initData = (String) SPUtils.get(activity, "INITLOGINDATA", "");
            try {
                if (!TextUtils.isEmpty(initData)) {
                    InitBean initBean = JsonUtils.fromJson(initData, InitBean.class);
                    if (initBean != null) {
                        initBean.getData().getUiConfig().getRegHidden();
                    }
                    if (initBean != null) {
                        initBean.getData().getUiConfig().getOnceLoginData().getOnceLoginStatus();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLoginCompleted(Activity activity, String account, String password, boolean remember, String channelCode, int cancelResetLogin, String cancelResetMsg) {
    }

    public void onLoginCompletedReturn(Activity activity, String account, String password, boolean remember, String channelCode, LoginReturn loginReturn) {
    }

    public void loginByAccount(Context context, String account, String password, boolean switchAccount, String channelName) {
        new StringBuilder().append(SPUtils.get(TwBaseInfo.gContext, "sessionid", "")).toString();
        try {
            // The result goes to AccountLoginCallback, which acts on success only when
            // switchAccount is true. Exceptions thrown by the call itself are printed and
            // swallowed, so the caller gets no failure signal from here.
            AccessRepository.provide().loginByAccount(account, password, new AccountLoginCallback(this, switchAccount, context, account, password, channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginOrShowDialog(Activity activity, String channelCode) {
        FloatBallManager.getInstance().hideFloatBall();
        Boolean bool = false;
        LogUtil.i(((Boolean) SPUtils.get(activity, "isautologin", bool)).booleanValue() + "----" + TwUtils.getStringKeyForValue(activity, "eltator_account"));
        // Unlike login, this does not check that the account exists in LoginInfoUtils storage, and
        // its fallback dialog is a LoginChannelDialog.
        if (!((Boolean) SPUtils.get(activity, "isautologin", bool)).booleanValue() || TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account")) || TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password"))) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            BaseDialogFragment baseDialogFragment = (BaseDialogFragment) fragmentManager.findFragmentByTag("logindialog");
            if (baseDialogFragment == null) {
                baseDialogFragment = new LoginChannelDialog();
                baseDialogFragment.setCancelable(!TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_LOGIN_UNCANCELABLE"));
            }
            showFragment(fragmentManager, baseDialogFragment);
            return;
        }
        startAutoLogin(activity, channelCode);
    }

    /**
     * Called by the login callbacks after the session is stored in TwBaseInfo.gSessionObj. It is
     * called again with the same arguments from onVerifySuccess once device verification passes.
     */
    public void onLoginSuccess(final Activity activity, final String account, final String password, final boolean remember, final String channelCode, final int cancelResetLogin, final String cancelResetMsg) {
        if (activity != null && !activity.isFinishing()) {
            // Above API 17 a destroyed activity also stops the flow. At API 17 and below the
            // destroyed check is skipped.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
                // a device new to the account: the login is reported once the SMS code unlocks it
                final LoginInfoBean loginInfo = TwBaseInfo.gSessionObj == null ? null : TwBaseInfo.gSessionObj.getInfoBean();
                // Verification is required when verifyImei is 1 and this session id differs from
                // the one already verified. Example: the first call with session S shows the
                // dialog; onVerifySuccess stores S and re-enters; the ids now match, so the normal
                // path runs.
                if (loginInfo != null && loginInfo.getData() != null && loginInfo.getData().getVerifyImei() == 1
                        && !loginInfo.getData().getSessionId().equals(deviceVerifiedSession)) {
                    // Closed here because this branch returns before the later dismissLoading
                    // call.
                    LoadingHelper.dismissLoading();
                    DeviceAuthDialog deviceAuthDialog = new DeviceAuthDialog();
                    deviceAuthDialog.setMessage(loginInfo.getData().getVerifyImeiMsg());
                    deviceAuthDialog.setCallback(new DeviceAuthDialog.AuthCallback() {
                        @Override
                        public void onVerifySuccess() {
                            deviceVerifiedSession = loginInfo.getData().getSessionId();
                            onLoginSuccess(activity, account, password, remember, channelCode, cancelResetLogin, cancelResetMsg);
                        }
                    });
                    deviceAuthDialog.show(activity.getFragmentManager(), "twDeviceAuthDialog");
                    return;
                }
                // A cancelResetLogin of 1 shows cancelResetMsg in a one-button dialog, and the
                // login still continues below.
                if (cancelResetLogin == 1) {
                    TwCommomDialog.getDefault().setContent(cancelResetMsg).setShowOneBtn(true).show(activity.getFragmentManager(), "login_reset_dialog");
                }
                if (TwBaseInfo.gSessionObj != null) {
                    // An empty fcm value maps to code 0; otherwise the string is parsed as an
                    // integer, e.g. "2" becomes 2.
                    TwConnectSDK.getInstance().getAuthenticationBean().setCode(TextUtils.isEmpty(TwBaseInfo.gSessionObj.getFcm()) ? 0 : Integer.parseInt(TwBaseInfo.gSessionObj.getFcm()));
                    TwConnectSDK.getInstance().getAuthenticationBean().setAge(TwBaseInfo.gSessionObj.getAge());
                }
                String agentId = CommonFunctionUtils.getAgentId(activity);
                String siteId = CommonFunctionUtils.getSiteId(activity);
                AccountState.dismissNotice(activity);
                LogUtil.i("mAgentId = " + agentId);
                LogUtil.i("mSiteId = " + siteId);
                String deviceParams = Util.getDeviceParams(activity);
                LoadingHelper.dismissLoading();
                // Closes whichever login dialog is registered under logindialog, since all three
                // entry methods add theirs under that tag.
                BaseDialogFragment baseDialogFragment = (BaseDialogFragment) activity.getFragmentManager().findFragmentByTag("logindialog");
                if (baseDialogFragment != null) {
                    baseDialogFragment.dismissAllowingStateLoss();
                }
                // Credentials are saved only when both are non-empty and either the channel code
                // is "1" or "68" or getChannleConfigured returns 1. channelCode must not be null
                // here, since equals is called on it.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && (channelCode.equals("1") || channelCode.equals("68") || ChannelControlManager.getChannleConfigured() == 1)) {
                    LogUtil.e("save account");
                    LoginInfoUtils.addLoginInfoToSDCard(activity, account, password, remember);
                }
                // The welcome toast uses a layout and text view looked up by name at run time
                // through TwUtils.addRInfo, and is shown at the top of the screen with the account
                // name.
                View toastView = LayoutInflater.from(activity).inflate(TwUtils.addRInfo(activity, "layout", "eltator_dialog_swiaccountloading"), null);
                TextView textView = (TextView) toastView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_tv_loading_text"));
                textView.setText("亲爱的" + account + ",欢迎回来");
                Toast toast = new Toast(activity);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                // Reports the JSON from buildLoginJson to the plugin listener together with the
                // channel code. The JSON holds the stored session's name and session id, the
                // device parameters, and the agent and site ids, so this line needs gSessionObj to
                // be set.
                SDKPlugin.getInstance().getPluginResultListener().onLoginSuccess(buildLoginJson(TwBaseInfo.gSessionObj.getUname(), TwBaseInfo.gSessionObj.getSessionid(), deviceParams, agentId, siteId), channelCode);
            }
        }
    }

    public void showLoginFragment(Activity activity, String channelCode) {
        FloatBallManager.getInstance().hideFloatBall();
        // Same auto-login test as loginOrShowDialog, without the stored-account check; the
        // fallback dialog here is an AccountLoginDialog.
        if (((Boolean) SPUtils.get(activity, "isautologin", false)).booleanValue() && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account")) && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password"))) {
            startAutoLogin(activity, channelCode);
        } else {
            FragmentManager fragmentManager = activity.getFragmentManager();
            BaseDialogFragment baseDialogFragment = (BaseDialogFragment) fragmentManager.findFragmentByTag("logindialog");
            if (baseDialogFragment == null) {
                baseDialogFragment = new AccountLoginDialog();
                baseDialogFragment.setCancelable(!TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_LOGIN_UNCANCELABLE"));
            }
            showFragment(fragmentManager, baseDialogFragment);
        }
    }
}
