/*
 * Connects a game activity to the SDK layers. It chooses between the aggregated own-channel path
 * and a third-party channel path with isEltator, then sends login, logout, payment, exit, account
 * deletion and lifecycle events either to SDKPlugin or to EltatorUser, EltatorPay and TWSDK.
 * Startup has an order: showAgreement builds the view model, app info and listeners and then loads
 * the backup domain; requestDomainSuccess continues with either initOaid or requestInitBefore;
 * initSDK stores the activity and game callback and registers mSDKListener. Channel results come
 * back as integer codes in mSDKListener.onResult and are turned into calls on the static
 * mSDKCallBack. The class shares state through static fields, the TwBaseInfo globals and the
 * Constants.ISPAYCALLBACK flag.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.landebex.boom.Boom;
import com.eltator.game.sdk.SDKListener;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.connect.callback.ConnectViewModel;
import com.eltator.game.sdk.plugin.PluginResultListener;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.startup.StartupInitializer;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.TwAppInfo;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.base.dialog.TwLoadingDialog;
import com.eltator.gamesdk.bindphone.BindPhoneManager;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;
import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.model.bo.Intention;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.AuthenticationBean;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.GetOrderResult;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.TWOrder;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.sql.MyDatabaseHelper;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.FromMateDataUtils;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.SafeLibUtil;
import com.eltator.gamesdk.utils.SystemUtil;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TWRSAUtils;
import com.eltator.gamesdk.worker.TwWorker;
import com.google.gson.Gson;
import com.u2020.sdk.env.Tattoo;
import com.zeda.crash.CrashConfig;
import com.zeda.crash.HandleExceptionCallback;
import com.zeda.crash.ZDCrash;
import login.WeChatQqLoginPlatform;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Random;

/**
 * A single instance is created lazily by getInstance with no locking, and all callers share its
 * fields.
 */
public class TwConnectSDK {

    private static TwConnectSDK mInstance;

    /**
     * Set by both showAgreement and initSDK, and returned by getActivity; most dialogs and plugin
     * calls use this activity rather than their own argument.
     */
    Activity mActivity;
    Bundle mSavedInstanceState;
    /**
     * Guards against a second order request while one is in flight. sdkPayV2 sets it to true, and
     * setOrderInfo, getOrderFail and getOrderLimit set it back to false.
     */
    private boolean isGetOrder;
    private final int mMaxPrice = 10000;
    /**
     * Stays null until requestInitBeforeSuccess, so getAgreement returns "" and getAgreementSwitch
     * returns 0 before then.
     */
    private InitBeforeBean mInitBeforeBean;
    /**
     * Created only in showAgreement, so any method that loads through it needs showAgreement to
     * have run first.
     */
    ConnectViewModel mConnectSDKViewModel;
    private AuthenticationCallBack authenticationCallBack;
    /**
     * Read from the SDK params key "isAdvanceInitChannel" in showAgreement, with false as the
     * default. When true, the third-party channel is created and initialised early, and initOaid
     * waits until requestDomainSuccess.
     */
    private boolean mIsAdvanceInitChannel;
    private int mUseOneSwitch;
    private int mTreatySwitch;
    private String mUserExtraDataString;
    private TwSDKAgreementCallBack mTwSDKAgreementCallBack;
    private TwWorker mTwWorker;
    /**
     * Receives results that TWSDK reports and turns them into calls on the game's mSDKCallBack,
     * with some side effects on local state.
     */
    private final SDKListener mSDKListener = new SDKListener() {
        @Override
        public void onAuthResult(TwUser authResult, boolean isSucc) {
            Boom.endEvent("onAuthResult", true, new Gson().toJson(authResult));
            // A null result is reported as login error 101 and the game is not called. A non-null
            // but failed result also skips the game callback, yet on the aggregated channel it
            // still resets the post-login bind-phone switch.
            if (authResult != null) {
                if (isSucc) {
                    mSDKCallBack.onLoginResult(authResult);
                }
                if (isEltator()) {
                    BindPhoneManager.getInstance().resetBindPhoneSwitch(mActivity, BindPhoneManager.TYPE_AFTER_LOGIN);
                }
            } else {
                LogReportUtils.getDefault().onLoginErrorReport(101, 0,
                        "onAuthResult(final TWUToken authResult) get Token fail !", "", "");

            }
        }

        @Override
        public void onResult(int code, String msg) {
            LogUtil.i("code : " + code + ",message : " + msg);
            // Example on the aggregated channel: with the flag false, code 10 is not intercepted,
            // case 10 sets the flag true and the game gets the result. A later 33 is then dropped
            // here until getOrderFail or getOrderLimit clears the flag. Non-aggregated channels
            // never drop pay codes.
            if (isEltatorPayCallBack(code)) {
                LogUtil.e("pay not callback,return");
                return;
            }
            Boom.endEvent("onResult", true, code + "--" + msg);
            switch (code) {
                case 34: // 退出成功
                    // An exception thrown by the game's exit callback is caught and logged, so it
                    // does not escape the listener.
                    try {
                        TwConnectSDK.mSDKCallBack.onExitResult(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("退出异常");
                    }
                    break;
                case 1:// 初始化成功
                    mSDKCallBack.onInitResult(code);
                    mIsChannelInitSuccess = true;
                    LogUtil.e("clickFromLogin = " + clickFromLogin);
                    // If sdkLogin ran before the channel finished initialising and a login flag is
                    // already known, the pending login is started here. loginTypeResult covers the
                    // opposite order, so whichever of the two arrives last starts the login.
                    if (clickFromLogin) {
                        if (!TextUtils.isEmpty(mLoginPlatformFlag)) {
                            sdkLogin(getActivity());
                        }
                    }
                    break;
                case 2:// 初始化失败
                    mSDKCallBack.onInitResult(code);
                    break;
                case 8:// 登出成功
                    // Auto-login is turned off, and the float view and cached user are cleared,
                    // before the game hears about the logout.
                    SPUtils.put(TWSDK.getInstance().getApplication(), "isautologin", false);
                    SDKPlugin.getInstance().destroyFloatView(getActivity());
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(code);

                    LogReportUtils.getDefault().onLogoutResult();
                    break;
                case 10:
                case 11:
                case 33:// 支付
                    // The flag is set before the post, so it is already true when the next pay
                    // code reaches isEltatorPayCallBack. The game callback runs on the UI thread
                    // of mActivity.
                    Constants.ISPAYCALLBACK = true;
                    try {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TwConnectSDK.mSDKCallBack.onPayResult(code);

                                // Only code 10 resets the bind-phone switch for after recharge;
                                // codes 11 and 33 only notify the game.
                                if (code == 10) {
                                    BindPhoneManager.getInstance().resetBindPhoneSwitch(mActivity, BindPhoneManager.TYPE_AFTER_RECHARGE);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 36:// extension字段值
                    // The message text carries the extension value, which is paired with the
                    // current global channel id.
                    ExtensionBean bean = new ExtensionBean(TwBaseInfo.gChannelId, msg);
                    mSDKCallBack.onExtension(bean);
                    break;
                case 38:// 用户注销成功
                    mSDKCallBack.onDeleteAccountResult(true);
                    break;
                case 37:
                    // Code 37 is passed to the game as a logout result, but unlike code 8 it does
                    // not clear the auto-login flag or the user data.
                    mSDKCallBack.onLogoutResult(code);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Empty until loginTypeResult sets it. "1" (TWPLATFORM) and "0" (THIRDPLATFORM) are the values
     * this class compares against, and sdkLogin refuses to proceed while the flag is empty.
     */
    String mLoginPlatformFlag = "";//登录标记是哪种登录
    /**
     * Set true when code 1 arrives; the shown code never sets it back to false.
     */
    static boolean mIsChannelInitSuccess;
    private final AuthenticationBean mAuthenticationBean;

    private final String THIRDPLATFORM = "0";
    private final String TWPLATFORM = "1";
    /**
     * Set by every sdkLogin call, even a blocked one, and read when channel init succeeds to
     * decide whether to start a login.
     */
    static boolean clickFromLogin;
    /**
     * Static and assigned only in initSDK; every result delivered to the game goes through it.
     */
    static TwSDKCallBack mSDKCallBack;

    private TwConnectSDK() {
        // The authentication bean lives for the whole singleton and is filled in by
        // onRealNameSuccess.
        mAuthenticationBean = new AuthenticationBean();
    }

    public static TwConnectSDK getInstance() {
        if (mInstance == null) mInstance = new TwConnectSDK();

        return mInstance;
    }

    /**
     * SDKPlugin reports back through this listener. Most calls are forwarded to TWSDK or to this
     * singleton, so plugin results reach the game through the same path as channel results.
     */
    private class PluginResultListenerImpl implements PluginResultListener {

        @Override
        public void onLoginSuccess(String loginJson, String channelId) {
            TWSDK.getInstance().onLoginResult(loginJson, channelId);
        }

        @Override
        public void onUpdateLoginInfo() {
            // Reloads login info with the session id currently held in TwBaseInfo.
            mConnectSDKViewModel.loadLoginInfo(getActivity(), TwBaseInfo.gSessionObj.getSessionid());
        }

        @Override
        public void onLogout() {
            TwConnectSDK.getInstance().sdkLogout(TwConnectSDK.getInstance().getActivity());
        }

        @Override
        public void onResult(int code, String msg) {
            TWSDK.getInstance().onResult(code, msg);
        }

        @Override
        public void checkOrderResult(int code, String msg) {
            getTwWorker().checkOrderResult(code, msg, 5000L);
        }

        @Override
        public void deleteDatabaseOrder(TWPayParams twPayParams) {
            getTwWorker().deleteDatabaseOrder(twPayParams);
        }

        @Override
        public void onDeleteAccountSuccess() {
            // Code 38 goes out before the logout starts, so the game sees onDeleteAccountResult
            // before any logout result.
            TWSDK.getInstance().onResult(38, "delete account success");
            TwConnectSDK.getInstance().sdkLogout(TwConnectSDK.getInstance().getActivity());
        }

        @Override
        public void onRealNameSuccess(int isAdult, int age) {
            // Age and code 1 are stored on the shared bean before the authentication callback is
            // notified, so readers see the new values when it fires.
            getAuthenticationBean().setAge(age);
            getAuthenticationBean().setCode(1);
            setAuthenticationSucc(isAdult, "认证成功");
        }

        @Override
        public void onAgreementAndPermissionSuccess() {
            // Does nothing if showAgreement was never given a callback.
            if (mTwSDKAgreementCallBack != null) mTwSDKAgreementCallBack.onAccept();
        }
    }

    private class BusinessErrorCodeListener implements TwHttpUtils.OnBusinessErrorCodeListener {

        @Override
        public void onErrorCodeNotice(int errorCode, String message) {
            // Of all business error codes, only 30060009 causes an action: it sends the plugin to
            // its login-overdue handling. Every other code is ignored.
            if (errorCode == 30060009) {
                SDKPlugin.getInstance().loginOverdue(getActivity());
            }
        }
    }

    /**
     * Runs the main startup in this order: crash reporter, environment check, third-party init,
     * install and create reports, update check, init data, plugin startup, database and a
     * synthetic permission result. It is reached from initOaid and from the retry button of the
     * init-fail dialog, so it can run more than once.
     */
    final void initConfig(Activity activity, Bundle savedInstanceState) {
        CrashConfig config = new CrashConfig.Builder()
                .showLog(true)
                .setExceptionCallback(new HandleExceptionCallback() {
                    @Override
                    public void onHandleException(Throwable e) {

                    }
                })
                .setSleepSecond(3)
                .setPlatform(1)
                .setSdkVersion(TwVersion.getVersionCode() + "")
                .build();
        // Passes the stored activity, not the parameter, along with the OAID that initOaid may
        // have stored just before.
        ZDCrash.getInstance().init(getActivity(), config);
        ZDCrash.getInstance().setOaid(TwBaseInfo.gOAId);

        CommonFunctionUtils.cleanAgentIdAndSiteId();

        initSafeManager(activity);

        // Outside the advance mode the third-party channel is initialised here; in advance mode
        // initSDK has already done it.
        if (!isEltator() && !mIsAdvanceInitChannel) {
            LogUtil.e("init thrid");
            TWSDK.getInstance().init(activity);
        }

        mConnectSDKViewModel.reportInstall2(activity);
        LogReportUtils.getDefault().onCreateReport(activity, savedInstanceState);
        mConnectSDKViewModel.checkUpdate();

        // Falls back to a synchronous environment read only when the callback set up in
        // initSafeManager has not yet filled gDes. Any exception leaves gDes unchanged.
        if (TextUtils.isEmpty(TwBaseInfo.gDes)) {
            try {
                String env = SafeLibUtil.env(activity).toString();

                LogUtil.e("当前运行环境 = " + env);
                TwBaseInfo.gDes = TWRSAUtils.encryptWithDefault(env);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mConnectSDKViewModel.loadInitData2(activity);
        StartupInitializer.init(activity);

        initDb(activity);

        // Feeds a synthetic permission result into the lifecycle chain with request code 1 and
        // three grant results of PackageManager.PERMISSION_GRANTED.
        onRequestPermissionsResult(1, Constants.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Opens the writable database once so it exists before the worker starts. The isStarted check
     * keeps a repeated initConfig from starting the worker twice.
     */
    private void initDb(Activity activity) {
        //初始化数据库
        MyDatabaseHelper myDatabaseHelper = MyDatabaseHelper.getInstance(activity);
        myDatabaseHelper.getWritableDatabase();
        if (!getInstance().getTwWorker().isStarted()) {
            getInstance().getTwWorker().start();
        }
    }

    /**
     * 初始化安全启动加密--即加密环境检测
     */
    private void initSafeManager(final Context context) {
        // The result arrives through a dynamic proxy. Only an onComplete call that has arguments
        // is handled: args[0] is encrypted into gDes and the simulator report is sent. Every call
        // returns null.
        SafeLibUtil.env(context, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("onComplete") && args != null) {
                    try {
                        TwBaseInfo.gDes = TWRSAUtils.encryptWithDefault(args[0].toString());
                        mConnectSDKViewModel.reportSimulator2(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }, TwConnectSDK.class.getClassLoader());
    }

    /**
     * Always false on the aggregated channel; otherwise it asks the channel whether it supports
     * "exit".
     */
    private boolean isSupportExit() {
        if (!isEltator()) {
            return EltatorUser.getInstance().isSupport("exit");
        }
        return false;
    }

    // 判断是否走聚合自身渠道
    public static boolean isEltator() {
        boolean eltatorISAgent = false;
        if (TextUtils.isEmpty(TwBaseInfo.gChannelId)) {
            int intFromMateData = TWHttpUtils.getIntFromMateData(TWSDK.getInstance().getApplication(), "ELTATOR_CHANNELID");
            TwBaseInfo.gChannelId = Integer.toString(intFromMateData == 0 ? 67 : intFromMateData);   // 渠道id
        }

        LogUtil.i("----isEltator");

        if (FromMateDataUtils.getObjectFromMateData(TWSDK.getInstance().getApplication(), "AGENT_TYPE_ID") != null) {
            String agentTypeID = FromMateDataUtils.getObjectFromMateData(TWSDK.getInstance().getApplication(), "AGENT_TYPE_ID") + "";
            LogUtil.i("agentTypeID=" + agentTypeID);
            // Any non-empty AGENT_TYPE_ID other than "1" returns false before the channel id is
            // checked at all.
            if (!TextUtils.isEmpty(agentTypeID) && !agentTypeID.equals("1"))
                return eltatorISAgent;
        }
        eltatorISAgent = TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("67") || TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.getChannleConfigured() == 1;
        return eltatorISAgent;
    }

    /**
     * 聚合渠道下，判断支付回调是否需要拦截
     *
     * @param code 返回码
     * @return 返回true时需要拦截回调
     */
    final boolean isEltatorPayCallBack(int code) {
        // All three parts are needed: aggregated channel, a pay code of 10, 11 or 33, and the pay
        // flag already set. For example, code 34 is never intercepted.
        return isEltator() && (code == 10 || code == 33 || code == 11) && Constants.ISPAYCALLBACK;
    }

    private void setAppInfo(Activity act) {
        // Copies manifest metadata into the TwBaseInfo globals that the rest of the SDK reads.
        // Missing integer keys read as 0.
        TwAppInfo appInfo = new TwAppInfo();
        appInfo.setCtx(act);
        appInfo.setAppId(TWHttpUtils.getIntFromMateData(act, "ELTATOR_GAME_ID") + "");
        appInfo.setAppKey(TWHttpUtils.getStringFromMateData(act, "ELTATOR_APP_KEY"));
        int intFromMateData = TWHttpUtils.getIntFromMateData(act, "ELTATOR_CHANNELID");
        // Uses the same default of 67 as isEltator, and overwrites gChannelId with it below.
        appInfo.setChannelId(intFromMateData == 0 ? 67 + "" : intFromMateData + "");   // 渠道id
        appInfo.setQqAppId(TWHttpUtils.getStringFromMateData(act, "ELTATOR_QQAPPID"));
        appInfo.setWxAppId(TWHttpUtils.getStringFromMateData(act, "ELTATOR_WXAPPID"));
        appInfo.setEltatorLogo(TWHttpUtils.getStringFromMateData(act, "ELTATOR_LOGO"));

        TwBaseInfo.gAppId = appInfo.getAppId();
        TwBaseInfo.gAppKey = appInfo.getAppKey();
        TwBaseInfo.gWXAppId = appInfo.getWxAppId();
        TwBaseInfo.gQQAppId = appInfo.getQqAppId();
        TwBaseInfo.gChannelId = appInfo.getChannelId();
        TwBaseInfo.gEltatorLogo = appInfo.getEltatorLogo();

        long timestamp = System.currentTimeMillis();
        // Builds a new value on every call: the MD5 of the app key, the current milliseconds and a
        // random int from 0 to 65534.
        TwBaseInfo.requestrole = MD5.getMD5String(appInfo.getAppKey() + timestamp + new Random().nextInt(65535));

        try {
            // QQ login is set up only when both app ids are present and ELTATOR_ISTENCENT is true.
            // gContext must hold an Activity for the cast. A failure here is caught and logged,
            // and app info setup is otherwise complete.
            if (!TextUtils.isEmpty(TwBaseInfo.gWXAppId) && !TextUtils.isEmpty(TwBaseInfo.gQQAppId) && TWHttpUtils.getBooleanFromMateData(TwBaseInfo.gContext, "ELTATOR_ISTENCENT")) {
                Log.i("qqlogin", "inital qqappid : " + appInfo.getQqAppId());
                Log.i("qqlogin", "inital wxqppid : " + appInfo.getWxAppId());
                WeChatQqLoginPlatform.getInstance().initQqLogin((Activity) TwBaseInfo.gContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("gamesdk", "initQqAndQxLogin:" + e.getMessage());
        }
    }

    private void setOrderInfo(Activity act, TWPayParams params, TWOrder order) {
        // A null order only releases the order guard. lySwitch 1 sends the payment through the
        // aggregated plugin even on a third-party channel. Otherwise the lifecycle proxy hears of
        // the purchase before the channel pay call.
        if (order != null) {
            if (isEltator() || order.getLySwitch() == 1) {
                eltaTorPay(act, params, order);
            } else {
                FrameworkLifecycleProxy.of().onRequestPurchase(act, Intention.of().setObj(params));
                EltatorPay.getInstance().pay(params);
            }
            // Released right after handing off the payment, not when the payment finishes, so the
            // next order can be placed while the pay UI is still open.
            isGetOrder = false;
        } else {
            isGetOrder = false;
        }
    }

    final void setUserInfoNull() {
        // Clears the session's user info, the TWSDK user and the stored extra data that
        // submitExtendData recorded.
        TwBaseInfo.gSessionObj.setInfoBean(getActivity(), null);
        TWSDK.getInstance().setUser(null);
        if (TWSDK.getInstance().getUser() != null) {
            TWSDK.getInstance().getUser().setExtension("");
            TWSDK.getInstance().getUser().setSdkUserID("");
            TWSDK.getInstance().getUser().setSdkUserName("");
            TWSDK.getInstance().getUser().setToken("");
            TWSDK.getInstance().getUser().setUserID(0);
            TWSDK.getInstance().getUser().setUsername("");
            TWSDK.getInstance().getUser().setSuc(false);
        }
        setUserExtraDataString("");
    }

    private void eltaTorPay(Activity activity, TWPayParams payParams, TWOrder order) {
        SDKPlugin.getInstance().sdkPay(activity, payParams, order);
        // Checks the before-recharge bind-phone rule after the pay call has been made.
        BindPhoneManager.getInstance().checkBindPhone(activity, BindPhoneManager.TYPE_BEFORE_RECHARGE);
    }

    public void extraChanged(int type, String msg, Bundle bundle) {
        TWSDK.getInstance().extraChanged(type, msg, bundle);
    }


    public Activity getActivity() {
        return mActivity;
    }

    public String getAgreement() {
        // Returns the JSON of the one-time user detail only when its winSwitch is 1. It returns ""
        // when the data is missing, the switch is off, or serialisation throws.
        String agreementText = "";
        if (mInitBeforeBean != null && mInitBeforeBean.getData() != null && mInitBeforeBean.getData().getUserOnceDetail() != null) {
            if (mInitBeforeBean.getData().getUserOnceDetail().getWinSwitch() == 1) {
                try {
                    agreementText = JsonUtils.toJson(mInitBeforeBean.getData().getUserOnceDetail());
                } catch (Exception e) {
                    LogUtil.e("getAgreementText Exception = " + e.toString());
                }
            }
        }
        return agreementText;
    }

    public int getAgreementSwitch() {
        if (mInitBeforeBean != null && mInitBeforeBean.getData() != null && mInitBeforeBean.getData().getUserOnceDetail() != null) {
            return mInitBeforeBean.getData().getUserOnceDetail().getWinSwitch();
        }
        return 0;
    }

    public AuthenticationBean getAuthenticationBean() {
        return mAuthenticationBean;
    }

    public InitBeforeBean getInitBeforeBean() {
        return mInitBeforeBean;
    }

    public void getOrder(final Activity act, TWPayParams params) {
        // Uses the platform userID on the aggregated channel and the channel's sdkUserID
        // otherwise. It expects a logged-in user; sdkPayV2 checks this before calling.
        String uid = "";
        if (isEltator()) {
            uid = TWSDK.getInstance().getUser().getUserID() + "";
        } else {
            uid = TWSDK.getInstance().getUser().getSdkUserID() + "";
        }
        mConnectSDKViewModel.loadOrder2(act, uid, TWSDK.getInstance().getUser().getUsername(), params);
    }

    public void getOrderFail(int code, String msg) {
        // Clears both the order guard and the pay flag so the player can retry, and shows the
        // error code and message in a dialog and a toast.
        Boom.create("pay").status(false).message(code + "," + msg).endEvent();
        isGetOrder = false;
        String content = "亲爱的玩家，您好！下单异常，如有需要请联系客服\n错误码：" + (code) + "\n" + msg;
        SDKPlugin.getInstance().showErrorDialogTips(getActivity(), content);
        ToastUtils.toastShow(getActivity(), "下单失败，" + msg);
        LogReportUtils.getDefault().doPayErrorReport("下单失败", "", msg);
        Constants.ISPAYCALLBACK = false;
    }

    public void getOrderLimit(AntiOauthContent antiBean, String msg) {
        // Used when anti-addiction rules refuse the order; it releases the same two guards as
        // getOrderFail.
        SDKPlugin.getInstance().showAntiAddictionTips(getActivity(), antiBean, msg);
        isGetOrder = false;
        Constants.ISPAYCALLBACK = false;
    }

    public void getOrderSuccess(TWPayParams params, GetOrderResult orderResult) {
        // getData() may be null, which setOrderInfo treats as an order request that only releases
        // the guard.
        setOrderInfo(getActivity(), params, orderResult.getData());
    }

    public TwSDKAgreementCallBack getTwSDKAgreementCallBack() {
        return mTwSDKAgreementCallBack;
    }

    public TwWorker getTwWorker() {
        // Created lazily, so initDb and the plugin listener share one worker.
        if (mTwWorker == null) {
            mTwWorker = new TwWorker("TwWorker");
        }
        return mTwWorker;
    }

    public String getUserExtraDataString() {
        return mUserExtraDataString;
    }

    public void initBackupDomain() {
        mConnectSDKViewModel.loadDomain(mActivity);
    }

    public void initOaid() {
        LogUtil.e("gamesdk", "initOaid");
        try {
            // Below Android P, init runs at once without an OAID. On P and above, initConfig runs
            // only when Tattoo calls valid, posted to the UI thread after gOAId is stored. Any
            // throwable falls back to an immediate initConfig.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                initConfig(mActivity, mSavedInstanceState);
            } else {
                Tattoo.DEBUG = true;
                Tattoo.o(mActivity, new Tattoo.O() {
                    @Override
                    public void valid(String oaid) {
                        TwBaseInfo.gOAId = oaid;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initConfig(mActivity, mSavedInstanceState);
                            }
                        });
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.e("oaid 异常 = " + throwable.getMessage());
            initConfig(mActivity, mSavedInstanceState);
        }
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack callBack) {
        // Must follow showAgreement, which creates the view model that initConfig uses.
        // Registering mSDKListener here is what lets channel results reach the game callback.
        LogUtil.e("initSDK");
        mActivity = activity;
        TwBaseInfo.gContext = activity;
        mSavedInstanceState = savedInstanceState;
        mSDKCallBack = callBack;
        TWSDK.getInstance().setSDKListener(mSDKListener);

        // In advance mode only the third-party init runs here, and initOaid is left to
        // requestDomainSuccess; otherwise the OAID and init sequence starts now.
        if (mIsAdvanceInitChannel) {
            if (!isEltator()) {
                LogUtil.e("init thrid");
                TWSDK.getInstance().init(activity);
            }
        } else {
            initOaid();
        }
    }

    public boolean isCheck() {
        // Reads the cached INITLOGINDATA JSON and returns true only when uiConfig check equals 1.
        // A missing or incomplete cache gives false.
        String loginDataStr = (String) SPUtils.get(TWSDK.getInstance().getApplication(), "INITLOGINDATA", "");
        boolean isCheck = false;
        if (!TextUtils.isEmpty(loginDataStr)) {
            InitBean initBean = JsonUtils.fromJson(loginDataStr, InitBean.class);
            if (initBean != null && initBean.getData() != null && initBean.getData().getUiConfig() != null) {
                isCheck = initBean.getData().getUiConfig().getCheck() == 1;
            }
        }
        return isCheck;
    }

    public boolean isNeedVerification() {
        // Same cache read as isCheck, but it tests passportCheck.
        String loginDataStr = (String) SPUtils.get(TWSDK.getInstance().getApplication(), "INITLOGINDATA", "");
        boolean isNeedVerification = false;
        if (!TextUtils.isEmpty(loginDataStr)) {
            InitBean initBean = JsonUtils.fromJson(loginDataStr, InitBean.class);
            if (initBean != null && initBean.getData() != null && initBean.getData().getUiConfig() != null) {
                isNeedVerification = initBean.getData().getUiConfig().getPassportCheck() == 1;
            }
        }
        return isNeedVerification;
    }

    public void loginTypeResult(String flag, Activity activity) {
        // Records the login flag and starts the announcement. A TW-platform flag, the aggregated
        // channel or advance mode reports init success as code 1 through TWSDK. In any other case
        // a pending login starts only if channel init already succeeded.
        mLoginPlatformFlag = flag;
        startAnnouncementDia();
        LogUtil.i("mLoginPlatformFlag is " + mLoginPlatformFlag);
        if (mLoginPlatformFlag.equals(TWPLATFORM) || isEltator() || mIsAdvanceInitChannel) {
            TWSDK.getInstance().onResult(1, "init success");
            LogUtil.i("mLoginPlatformFlag is TW_PLATFORM");
        } else {
            if (mIsChannelInitSuccess && clickFromLogin) {
                if (!TextUtils.isEmpty(mLoginPlatformFlag)) {
                    sdkLogin(getActivity());
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FrameworkLifecycleProxy.of().onActivityResult(getActivity(), requestCode, resultCode, data);
        TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // QQ and WeChat results are forwarded under the same condition that setAppInfo uses to set
        // up QQ login: both app ids present and ELTATOR_ISTENCENT true.
        if (!TextUtils.isEmpty(TwBaseInfo.gQQAppId) && !TextUtils.isEmpty(TwBaseInfo.gWXAppId) && TWHttpUtils.getBooleanFromMateData(TWSDK.getInstance().getApplication(), "ELTATOR_ISTENCENT")) {
            WeChatQqLoginPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        LogUtil.i("sdk onConfigurationChanged");
        TWSDK.getInstance().onConfigurationChanged(configuration);
        if (isEltator()) {
            // The framework proxy gets configuration changes only on the aggregated channel; TWSDK
            // and the log report always get them.
            FrameworkLifecycleProxy.of().onConfigurationChanged(getActivity());
        }
        LogReportUtils.getDefault().onConfigurationChangedReport(configuration);
    }

    @Deprecated
    public void onCreate(Bundle savedInstanceState) {
        TWSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onDestroy() {
        LogUtil.i("sdk onDestroy");
        TWSDK.getInstance().onDestroy();
        FrameworkLifecycleProxy.of().onDestroy(getActivity());
        LogReportUtils.getDefault().onDestroyReport();
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("sdk onNewIntent");
        TWSDK.getInstance().onNewIntent(intent);
        LogReportUtils.getDefault().onNewIntentReport(intent);
    }

    public void onPause() {
        LogUtil.i("sdk onPause");
        FrameworkLifecycleProxy.of().onPause(getActivity());
        TWSDK.getInstance().onPause();
        LogReportUtils.getDefault().onPauseReport();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("sdk onRequestPermissionsResult");
        FrameworkLifecycleProxy.of().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        TWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogReportUtils.getDefault().onRequestPermissionsResultReport(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        LogUtil.i("sdk onRestart");
        TWSDK.getInstance().onRestart();
        LogReportUtils.getDefault().onRestartReport();
    }

    public void onResume() {
        LogUtil.i("sdk onResume");
        TWSDK.getInstance().onResume();
        // The framework proxy resumes only while a user is set; TWSDK and the log report always
        // get the event.
        if (TWSDK.getInstance().getUser() != null) {
            FrameworkLifecycleProxy.of().onResume(getActivity());
        }
        LogReportUtils.getDefault().onResumeReport();
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i("sdk onSaveInstanceState");
        TWSDK.getInstance().onSaveInstanceState(outState);
        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);
    }

    public void onStart() {
        LogUtil.i("sdk onStart");
        FrameworkLifecycleProxy.of().onStart(getActivity());
        TWSDK.getInstance().onStart();
    }

    public void onStop() {
        LogUtil.i("sdk onStop");
        TWSDK.getInstance().onStop();
        FrameworkLifecycleProxy.of().onStop(getActivity());
        LogReportUtils.getDefault().onStopReport();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("sdk onWindowFocusChanged");
        TWSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void requestDomainSuccess() {
        // Continues startup after the backup domain loads. Advance mode begins the deferred OAID
        // and init sequence here, and other modes fetch the init-before data.
        if (mIsAdvanceInitChannel) {
            initOaid();
        } else {
            requestInitBefore();
        }
    }

    public void requestInitBefore() {
        mConnectSDKViewModel.loadInitBeforeData2();
    }

    public void requestInitBeforeSuccess(InitBeforeBean initBeforeBean) {
        mInitBeforeBean = initBeforeBean;
        // Caches the data as JSON under the key "initbeforebean数据" before the plugin runs its
        // init-before event.
        SPUtils.put(getActivity(), "initbeforebean数据", JsonUtils.toJson(mInitBeforeBean));
        SDKPlugin.getInstance().initBeforeEvent(getActivity(), initBeforeBean);
    }

    public void sdkDeleteAccount(Activity activity) {
        SDKPlugin.getInstance().sdkDeleteAccount(activity, TWSDK.getInstance().getUser(), getInitBeforeBean());
    }

    public void sdkExit(Activity activity) {
        LogUtil.i("exit");
        // The channel's own exit is used only on a non-aggregated channel whose login flag is "0".
        // isSupportExit is always false on the aggregated channel, so it adds no other case. Every
        // other path ends in code 34, after an optional confirmation dialog when the
        // ELTATOR_SHOW_EXIT_DIALOG metadata is true.
        if (!isEltator() || isSupportExit()) {
            if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
                LogUtil.i("isSupportExit");
                EltatorUser.getInstance().exit();
                return;
            }
        }
        LogUtil.i("onResultExit");
        // Code 34 reaches mSDKListener as an exit result, which calls the game's
        // onExitResult(true).
        boolean isShowExitDialog = TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_SHOW_EXIT_DIALOG");
        if (isShowExitDialog) {
            LogReportUtils.getDefault().onIntervalReport("630");
            new TwExitDiglogFragment(new TwExitDiglogFragment.TwExitListener() {
                @Override
                public void exitSuccess(int code) {
                    TWSDK.getInstance().onResult(34, "exit success");
                }
            }).show(activity.getFragmentManager(), "退出确认");
        } else {
            TWSDK.getInstance().onResult(34, "exit success");
        }
    }

    private void qudaoLogin(Activity activity) {
    }

    // 腾讯游戏登录
    private void twTencentLogin(Activity activity, String type) {
    }

    private void eltatorLogin(final Activity activity, String flag) {
        SDKPlugin.getInstance().sdkLogin(activity, flag);
    }

    public void sdkLogin(Activity activity) {
        LogUtil.e("sdkLogin");
        // Set before any gate, so a login blocked by a missing agreement still counts as pending
        // when channel init later succeeds.
        clickFromLogin = true;

        // Each gate applies only when its switch equals 1 and the matching stored consent value is
        // empty. A blocked login only writes a log line, with no toast.
        if (mTreatySwitch == 1 && TextUtils.isEmpty((CharSequence) SPUtils.get(activity, "INSTALL_TREATY", ""))) {
            LogUtil.e("协议没同意，不允许显示登录弹窗(旧)");
        } else if (mUseOneSwitch == 1 && TextUtils.isEmpty((CharSequence) SPUtils.get(activity, "agreement", ""))) {
            LogUtil.e("协议没同意，不允许显示登录弹窗");
        } else {
            if (TextUtils.isEmpty(mLoginPlatformFlag)) {
                ToastUtils.toastShow(activity, "正在初始化，请稍后");
                return;
            }
            // A second tap within 300 ms is dropped.
            if (IsFastClickUtils.isFastClick(300L)) {
                LogUtil.e("\u591a\u6b21\u70b9\u51fb\uff0c\u8fd4\u56de...................");
                return;
            }
            LogUtil.e("TwBaseInfo.gEltatorLogo:" + TwBaseInfo.gEltatorLogo);
            if (isEltator()) {
                // 聚合自身登录
                eltatorLogin(activity, FromMateDataUtils.getObjectFromMateData(TWSDK.getInstance().getApplication(), "ELTATOR_CHANNELID") + "");
            } else {
                EltatorUser.getInstance().login();
            }
        }
    }

    public void sdkLogout(Activity activity) {
        LogUtil.i("logout");
        // Auto-login is turned off before either logout path starts, even if the server logout
        // later fails.
        SPUtils.put(mActivity, "isautologin", false);
        LogReportUtils.getDefault().onIntervalReport("370");
        // The channel's own logout is used only on a non-aggregated channel with flag "0". Every
        // other case logs out through the platform server using the current session id.
        if (!isEltator() && mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            // 第三方游戏登出
            EltatorUser.getInstance().logout();
        } else {
            // 聚合 或 同时是聚合和第三方
            LogUtil.i("logout game inner");
            TwLoadingDialog.showDialogForLoading(activity);
            AccessRepository.provide().sdkLogout(TwBaseInfo.gSessionObj.getSessionid(), new Contract.OnCommonCallback() {
                @Override
                public void onDataNotAvailable(int code, String msg) {
                    // On failure only the loading dialog is closed; the local user and session
                    // stay as they were.
                    TwLoadingDialog.cancelDialogForLoading();
                }

                @Override
                public void onRequestSuccess(BaseDataV2 data) {
                    TwLoadingDialog.cancelDialogForLoading();
                    // User data is cleared before code 8 is reported, and the home menu dialog is
                    // closed if it is showing.
                    setUserInfoNull();
                    TWSDK.getInstance().onResult(8, "logout success");
                    DialogFragment fragment = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("HomeMenuDialogFragment");
                    if (fragment != null) {
                        fragment.dismiss();
                    }
                }
            });
        }
    }

    public void sdkPayV2(Activity activity, TWPayParams payParams) {
        // A null params object is ignored with no message.
        if (payParams != null) {
            if (TWSDK.getInstance().getUser() == null || TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken()) || TWSDK.getInstance().getUser().getUserID() == 0) {
                ToastUtils.toastShow(activity, "用户未登录");
                return;
            }
            // Compares text exactly: user id 1234 and a payParams userId of "01234" do not match,
            // so the order is refused.
            if (!String.valueOf(TWSDK.getInstance().getUser().getUserID()).equals(payParams.getUserId())) {
                ToastUtils.toastShow(activity, "账户信息异常，请重新登录");
                return;
            }
            if (IsFastClickUtils.isFastClick(300L)) {
                LogUtil.e("\u591a\u6b21\u70b9\u51fb\uff0c\u8fd4\u56de...................");
                return;
            }
            // Only one order request can be outstanding; a repeat tap gets a toast until a
            // success, failure or limit callback releases the guard.
            if (!isGetOrder) {
                isGetOrder = true;
                getOrder(activity, payParams);
            } else {
                ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
            }
        }
    }

    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        this.authenticationCallBack = authenticationCallBack;
    }

    public void setAuthenticationSucc(int isAdult, String msg) {
        // Does nothing until setAuthenticationCallBack has registered a callback.
        if (authenticationCallBack != null) {
            authenticationCallBack.realNameAuthenticatSucc(isAdult, msg);
        }
    }

    public void setScreenOrientation(int orientation) {
        // Maps the three TwAPI constants to sensor-based Android orientations; any other value
        // falls back to full sensor rotation.
        switch (orientation) {
            case TwAPI.SCREEN_ORIENTATION_PORTRAIT:
                TwBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case TwAPI.SCREEN_ORIENTATION_LANDSCAPE:
                TwBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case TwAPI.SCREEN_ORIENTATION_AUTO:
            default:
                TwBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
    }

    public void setUserExtraDataString(String userExtraDataString) {
        mUserExtraDataString = userExtraDataString;
    }

    public void showAgreement(final Activity activity, TwSDKAgreementCallBack twSDKAgreementCallBack) {
        // This is the first startup call. It creates the view model, stores the activity, reads
        // advance mode, fills app info and registers the plugin and HTTP error listeners before
        // anything loads.
        mTwSDKAgreementCallBack = twSDKAgreementCallBack;
        mConnectSDKViewModel = new ConnectViewModel(this);
        mActivity = activity;
        mIsAdvanceInitChannel = TWSDK.getInstance().getSDKParams().getBoolean("isAdvanceInitChannel", false);
        setAppInfo(activity);
        SDKPlugin.getInstance().init();
        SDKPlugin.getInstance().setPluginResultListener(new PluginResultListenerImpl());
        TwHttpUtils.getInstance().setOnBusinessErrorCodeListener(new BusinessErrorCodeListener());
        int appId = TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID");
        String appKey = TWHttpUtils.getStringFromMateData(activity, "ELTATOR_APP_KEY");
        // A missing game id or app key shows a dialog that cannot be cancelled, whose only button
        // finishes the activity. The setup below still runs.
        if (appId == 0 || TextUtils.isEmpty(appKey)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("ERROR : 参数不全");
            builder.setMessage("appid : " + appId + "\n" + "appkey : " + appKey);
            builder.setCancelable(false);
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //退出游戏
                    activity.finish();
                }
            });
            builder.show();
        } else {
            // appkey 不写入日志
            LogUtil.i("appid : " + appId + "\n" + "appkey : ******");
        }

        // Advance mode creates the third-party channel now and skips the backup domain; otherwise
        // the domain load starts the chain that reaches requestDomainSuccess.
        if (mIsAdvanceInitChannel) {
            if (!isEltator()) {
                LogUtil.e("init thrid create");
                TWSDK.getInstance().create(activity);
            }
        } else {
            initBackupDomain();
        }
    }

    public void showAgreementDialog() {
        SDKPlugin.getInstance().showAgreement(getActivity(), getInitBeforeBean());
    }

    public void showAnnouncementDialog(AnnouncementBean bean) {
        // 公告返回的客服信息写回登录初始化缓存
        if (bean != null && bean.getData() != null) {
            // A non-empty onKf value from the announcement is written into the cached
            // INITLOGINDATA, but only when that cache already has a customer section.
            if (!TextUtils.isEmpty(bean.getData().getOnKf())) {
                String initLoginData = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
                InitBean initBean = JsonUtils.fromJson(initLoginData, InitBean.class);
                if (initBean != null && initBean.getData() != null && initBean.getData().getCustomer() != null) {
                    initBean.getData().getCustomer().setOnkf(bean.getData().getOnKf());
                    SPUtils.put(getActivity(), "INITLOGINDATA", JsonUtils.toJson(initBean));
                }
            }
        }
        SDKPlugin.getInstance().showAnnouncement(getActivity(), bean);
    }

    public void showErrorAuthResult(int code, String msg) {
        // Shows the code and message in brackets inside the login error text.
        String content = "亲爱的玩家，您好！登录异常" + "[" + (code) + ":" + msg + "]" + "，请尽快联系客服协助解决。";
        SDKPlugin.getInstance().showErrorDialogTips(getActivity(), content);
    }

    public void showInitFailTipsDialog(Activity act, int code, String msg, boolean isPassInit) {
        String content = "亲爱的玩家，您好！初始化异常，请检查网络，如有需要请联系客服\n错误码：" + (code) + "\n" + msg;

        TwCommomDialog dialog = TwCommomDialog.getDefault().setContent(content).setDiaCancelable(false)
                .setShowOneBtn(true).setLeftBtnText("点击重试").setLiftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a network the dialog stays open after a toast. Otherwise
                        // isPassInit picks a retry of the init-before request or a full initConfig
                        // with an empty Bundle, and the dialog is then dismissed.
                        try {
                            if (!CommonFunctionUtils.isNetWorkAvailable(act)) {
                                ToastUtils.toastShow(act, "网络不可用");
                            } else {
                                if (isPassInit) {
                                    requestInitBefore();
                                } else {
                                    initConfig(act, new Bundle());
                                }
                                TwCommomDialog.getDefault().dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // Only on Xiaomi devices running API 31 or higher, the text asks the player to check
        // network permission, and a second button opens this app's system settings page.
        if (SystemUtil.getDeviceBrand().equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dialog.setContent("亲爱的玩家，您好！初始化异常，请检查网络并重启应用，如使用MIUI13系统，请确实应用是否已允许联网权限，如有需要请联系客服\n错误码：" + (code) + "\n" + msg);
            dialog.setRightBtnText("应用设置");
            dialog.setShowOneBtn(false);
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + act.getPackageName()));
                    act.startActivity(intent);
                }
            });
        }
        dialog.show(act.getFragmentManager(), "initFailDialog");
    }

    public void startAnnouncementDia() {
        // Without a cached user name, the announcement loads with empty name and session;
        // otherwise it loads the after-login announcement for that user.
        if (TextUtils.isEmpty(TwBaseInfo.gSessionObj.getUname())) {
            mConnectSDKViewModel.loadAnnouncement("", "");
        } else {
            mConnectSDKViewModel.loadAnnouncementAfterLogin(TwBaseInfo.gSessionObj.getUname(), TwBaseInfo.gSessionObj.getSessionid());
        }
    }

    public void startGameCenter() {
        LogUtil.i("startGameCenter");
        // Third-party channels open their own game centre. On the aggregated channel, a missing
        // user, a user id of 0 or an empty token starts login instead of the user centre.
        if (!isEltator()) {
            EltatorUser.getInstance().startGameCenter(TwBaseInfo.gChannelId);
        } else {
            if (TWSDK.getInstance().getUser() == null || TWSDK.getInstance().getUser().getUserID() == 0 || TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
                TwAPI.getInstance().login(mActivity);
            } else {
                SDKPlugin.getInstance().showUserCenterDialog(getActivity());
            }
        }
    }

    //--------optional method-----------
    public void submitExtendData(Activity activity, TWUserExtraData extraData) {
        // Third-party channels receive the data before the type check below, so they also get
        // types outside 0 to 6.
        if (!isEltator()) {
            EltatorUser.getInstance().submitExtraData(extraData);
        }
        // Only data types 0 to 6 are reported; other values are logged and skipped before any
        // platform report.
        if (extraData.getDataType() < 0 || extraData.getDataType() > 6) {
            Log.e("gamesdk", "error datatype:" + extraData.getDataType() + "!上报数据datatype不能大于6也不能小于0");
            return;
        }
        String userID = extraData.getUserID() + "";
        // An extra-data user id of 0 is replaced by the logged-in user's id. The name becomes
        // "nologin" when no user is set.
        if (userID.equals("0") && TWSDK.getInstance().getUser() != null) {
            userID = TWSDK.getInstance().getUser().getUserID() + "";
        }
        mConnectSDKViewModel.reportRole(userID, TWSDK.getInstance().getUser() == null ? "nologin" : "" + TWSDK.getInstance().getUser().getUsername(), extraData);
        LogReportUtils.getDefault().submitExtendData(activity, extraData);
        // The serialised extra data is kept until setUserInfoNull clears it.
        setUserExtraDataString(JsonUtils.toJson(extraData));
    }

    public int getPolicyPermissionSwitch() {
        // Always returns 0.
        return 0;
    }
}
