/*
 * Runs the login flow. It chooses between auto-login and a login dialog, performs account logins
 * through AccessRepository, and completes a successful login. login, startLogin and startLoginAlt
 * read the isautologin flag and the saved eltator_account and eltator_password values; when these
 * allow it, autoLogin shows an AutoLoginPopup wired to AutoLoginHandler, otherwise a dialog tagged
 * logindialog is added. Both paths end in showLoginSuccess, which expects TwBaseInfo.gSessionObj
 * to be filled already. It closes the loading and login dialogs, may save the credentials, shows a
 * welcome toast and reports a JSON payload to the plugin result listener.
 */
package proguard.com.com.eltator1.eltator;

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
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.model.DialogDataTipsBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;

import org.json.JSONObject;

import proguard.com.com.proguard.AccountState;
import proguard.com.com.tanwan.SdkConfigManager;
import proguard.com.com.tanwan3.AutoLoginPopup;
import proguard.com.com.tanwan6.LoadingDialog;

public class LoginController {
    /**
     * Lazily created singleton, shared by ControlCenter and the entry points.
     */
    public static LoginController sLoginController;
    public static LoginController getInstance() {
        if (sLoginController == null) {
            sLoginController = new LoginController();
        }
        return sLoginController;
    }
    /**
     * 登录成功回调方法
     * @param activity
     * @param account
     * @param password
     * @param isSaveAccount
     * @param channel
     */
    public void showLoginSuccess(Activity activity, String account, String password, boolean isSaveAccount, String channel, final int cancelResetLogin, final String cancelResetMsg) {
        // Activity未遭销毁防止崩溃
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            // Stops for a null, finishing or destroyed activity; isDestroyed is only called above
            // JELLY_BEAN_MR1 because older levels lack it.
            return;
        }
        //检测用户是否进行注销登录操作，如果进行了则弹框提示
        if (cancelResetLogin == 1) {
            // Only a value of 1 shows this one-button notice with the server message, and the flow
            // continues after it either way.
            TwCommomDialog.getDefault()
                    .setContent(cancelResetMsg)
                    .setShowOneBtn(true)
                    .show(activity.getFragmentManager(), "login_reset_dialog");
        }
        //设置防沉迷信息
        if (TwBaseInfo.gSessionObj != null) {
            // An empty fcm becomes code 0; otherwise it is parsed as an int, so a non-numeric fcm
            // throws NumberFormatException out of this method.
            TwConnectSDK.getInstance().getAuthenticationBean().setCode(
                    TextUtils.isEmpty(TwBaseInfo.gSessionObj.getFcm()) ? 0 : Integer.parseInt(TwBaseInfo.gSessionObj.getFcm())
            );
            TwConnectSDK.getInstance().getAuthenticationBean().setAge(TwBaseInfo.gSessionObj.getAge());
        }
        String agentId = CommonFunctionUtils.getAgentId(activity);
        String siteId = CommonFunctionUtils.getSiteId(activity);
        AccountState.update(activity);
        LogUtil.i("mAgentId = " + agentId);
        LogUtil.i("mSiteId = " + siteId);
        String uuid = Util.getDeviceParams(activity);
        LoadingDialog.dismissLoading();
        // Closes a login dialog that is still open under the tag that showLoginDialog uses.
        BaseDialogFragment dialogFragment = (BaseDialogFragment) activity.getFragmentManager().findFragmentByTag("logindialog");
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        // Credentials are written only when both are non-empty and the channel is "1" or "68" or
        // the channel config returns 1. channel must not be null, since equals is called on it.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && (channel.equals("1") || channel.equals("68") || ChannelControlManager.getChannleConfigured() == 1)) {
            LogUtil.e("save account");
            LoginInfoUtils.addLoginInfoToSDCard(activity, account, password, isSaveAccount);
        }
        TextView regTextview;
        // The toast layout and text view are looked up by resource name at run time through
        // TwUtils.addRInfo, and the text greets the account by name.
        View regToastView = LayoutInflater.from(activity).
                inflate(TwUtils
                        .addRInfo(activity, "layout",
                                "eltator_dialog_swiaccountloading"), null);

        regTextview = regToastView.findViewById(TwUtils
                .addRInfo(activity, "id",
                        "eltator_tv_loading_text"));
        regTextview.setText("亲爱的" + account + "," + "欢迎回来");
        Toast switchToast = new Toast(activity);
        switchToast.setGravity(Gravity.TOP, 0, 0);
        switchToast.setView(regToastView);
        switchToast.setDuration(Toast.LENGTH_SHORT);
        switchToast.show();
        // gSessionObj must be non-null here. The success paths in this code call setInfoBean just
        // before this method.
        String json = buildLoginParams(TwBaseInfo.gSessionObj.getUname(), TwBaseInfo.gSessionObj.getSessionid(), uuid, agentId, siteId);
        SDKPlugin.getInstance().getPluginResultListener().onLoginSuccess(json, channel);

    }
    public void onLoginResult(Activity context, String account, String password, boolean isSaveAccount, String channel, int code, String msg) {
    }
    public void onLoginReturn(Activity context, String account, String password, boolean isSaveAccount, String channel, LoginReturn loginReturn) {
    }
    /**
     * Same decision as login, but without the SD card account check, and a newly created dialog is
     * LoginDialog.
     */
    public void startLogin(Activity activity, String channel) {
        SdkConfigManager.getInstance().refresh();
        LogUtil.i((boolean) SPUtils.get(activity, "isautologin", false) + "----" + TwUtils.getStringKeyForValue(activity, "eltator_account"));
        if ((boolean) SPUtils.get(activity, "isautologin", false) && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account"))
                && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password"))
        ) {
            autoLogin(activity, channel);
        } else {
            FragmentManager fm = activity.getFragmentManager();
            // An existing dialog under this tag is reused, and showLoginDialog then skips it if it
            // is already added.
            BaseDialogFragment dialogFragment = (BaseDialogFragment) fm.findFragmentByTag("logindialog");
            if (dialogFragment == null) {
                dialogFragment = new proguard.com.com.proguard.LoginDialog();
                // A true ELTATOR_LOGIN_UNCANCELABLE meta-data value makes the dialog
                // non-cancelable; a missing or false value leaves it cancelable.
                dialogFragment.setCancelable(
                        !TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_LOGIN_UNCANCELABLE"));
            }
            showLoginDialog(fm, dialogFragment);
        }
    }
    /**
     * Same as startLogin, except that a newly created dialog is LoginDialogSecondary and nothing
     * is logged.
     */
    public void startLoginAlt(Activity activity, String channel) {
        SdkConfigManager.getInstance().refresh();
        if ((boolean) SPUtils.get(activity, "isautologin", false) && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account"))
                && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password"))
        ) {
            autoLogin(activity, channel);
        } else {
            FragmentManager fm = activity.getFragmentManager();
            BaseDialogFragment dialogFragment = (BaseDialogFragment) fm.findFragmentByTag("logindialog");
            if (dialogFragment == null) {
                dialogFragment = new proguard.com.com.proguard.LoginDialogSecondary();
                dialogFragment.setCancelable(
                        !TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_LOGIN_UNCANCELABLE"));
            }
            showLoginDialog(fm, dialogFragment);
        }

    }
    /**
     * tipsBean and its button must be non-null. The single left button uses the user_back text and
     * only dismisses the dialog.
     */
    public void showTipsDialog(Activity playGameActivity, DialogDataTipsBean tipsBean) {
        TwCommomDialog dialog = new TwCommomDialog();
        dialog.setShowOneBtn(true);
        dialog.setDisplayType(1);
        dialog.setContentTextSize(12);
        dialog.setContent(tipsBean.getMsge());
        dialog.setLeftBtnText(tipsBean.getButton().getUser_back());
        dialog.setLiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(playGameActivity.getFragmentManager(), "loginCommonDialog");
    }

    /**
     * 登录完成返回参数
     *
     * @param username
     * @param sessionId
     * @param uuid
     * @param agentId
     * @param siteId
     * @return
     */
    private String buildLoginParams(String username, String sessionId, String uuid, String agentId, String siteId) {
        // For example, user u1 gives
        // {"openid":"u1","sessionid":…,"uuid":…,"agent_id":…,"site_id":…,"platflag":"1"}. If a put
        // fails, the error is printed and the keys added so far are still returned.
        JSONObject params = new JSONObject();
        try {
            params.put("openid", username);
            params.put("sessionid", sessionId);
            params.put("uuid", uuid);
            params.put("agent_id", agentId);
            params.put("site_id", siteId);
            params.put("platflag", "1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params.toString();
    }

    public void loginByAccount(final Context context, final String account, final String password, final boolean isSaveAccount, final String channel) {
        String sessionId = "" + SPUtils.get(TwBaseInfo.gContext, "sessionid", "");
        try {
            AccessRepository.provide().loginByAccount(account, password, new Contract.LoginCallback() {
                @Override
                public void onLoginSuccess(LoginInfoBean loginInfoBean) {
                    // Success is handled only when isSaveAccount is true; with false, a successful
                    // server login leaves the session and the UI unchanged.
                    if (isSaveAccount) {
                        AccountState.accountLogin = true;
                        TwBaseInfo.gSessionObj.setInfoBean(context, loginInfoBean);
                        // context is cast to Activity here and in the next call, so the caller
                        // must pass an Activity.
                        LoginRecordUtils.saveLoginRecord((Activity) context, account, password, loginInfoBean.getData().getUname(), loginInfoBean.getData().getUid() +
                                "");
                        showLoginSuccess((Activity) context, account, password, isSaveAccount, channel, loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
                    }
                }
                @Override
                public void onLoginFail(int errorCode, String errorMessage, String data1, String data2) {
                    // Failure only shows the server message, using the global context.
                    ToastUtils.toastShow(TwBaseInfo.gContext, errorMessage);
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while starting the request, not errors that
            // arrive later through the callback.
            e.printStackTrace();
        }

    }
    /**
     * Returns the dialog already under logindialog, or a new LoginFragment whose cancelability
     * follows ELTATOR_LOGIN_UNCANCELABLE.
     */
    private BaseDialogFragment createLoginDialog(FragmentManager fm, Activity activity) {
        BaseDialogFragment dialogFragment;
        dialogFragment = (BaseDialogFragment) fm.findFragmentByTag("logindialog");
        if (dialogFragment == null) {
            dialogFragment = new LoginFragment();
            dialogFragment.setCancelable(
                    !TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_LOGIN_UNCANCELABLE"));
        }
        return dialogFragment;
    }
    private void showLoginDialog(FragmentManager fm, BaseDialogFragment dialogFragment) {
        // Adds only a dialog that is not yet added, visible or being removed. On API 24+ commitNow
        // adds it at once; older levels commit and then run executePendingTransactions to get the
        // same immediate effect.
        if (dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fm.beginTransaction().add(dialogFragment, "logindialog").commitNowAllowingStateLoss();
            } else {
                fm.beginTransaction().add(dialogFragment, "logindialog").commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        }
    }
    public void login(Activity activity, String channel) {
        LogUtil.e("twlogincontrol  login");
        SdkConfigManager.getInstance().refresh();
        // Auto-login needs all four: the flag on, a non-empty saved account and password, and that
        // account present in the SD card login store.
        if ((boolean) SPUtils.get(activity, "isautologin", false) && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account"))
                && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password"))
                && LoginInfoUtils.isHaveAccountFormSDCard(activity.getApplication(), TwUtils.getStringKeyForValue(activity, "eltator_account"))) {
            autoLogin(activity, channel);
        } else {
            FragmentManager fm = activity.getFragmentManager();
            BaseDialogFragment dialogFragment = createLoginDialog(fm, activity);
            showLoginDialog(fm, dialogFragment);
            String loginData = (String) SPUtils.get(activity, "INITLOGINDATA", "");
            // The cached init data is parsed inside try, so malformed or partial INITLOGINDATA
            // only prints a stack trace.
            try {
                if (!TextUtils.isEmpty(loginData)) {
                    InitBean initBean = JsonUtils.fromJson(loginData, InitBean.class);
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
    /**
     * The popup and the activity it was built for are cached together, so a call with a different
     * activity builds a new popup.
     */
    public AutoLoginPopup autoLoginPopup;
    private Activity autoLoginActivity;
    private void autoLogin(final Activity context, final String channel) {
        // Nothing is shown for a null or finishing activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (autoLoginPopup == null || autoLoginActivity != context) {
            autoLoginPopup = new AutoLoginPopup(context);
            autoLoginActivity = context;
        }
        // While the popup is showing, another call neither shows it again nor replaces its
        // callbacks.
        if (!autoLoginPopup.isShowing()) {
            autoLoginPopup.setAutoLoginCallbacks(new AutoLoginHandler(this,context,channel));
            autoLoginPopup.setOutsideTouchable(false);
            autoLoginPopup.show();
        }

    }
}
