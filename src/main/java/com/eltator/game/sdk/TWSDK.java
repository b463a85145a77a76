/*
 * Keeps the SDK's shared state in one lazily created instance: the current Activity, the params
 * and meta-data from PluginManager, the logged-in user and the listener lists. App start runs
 * onAppAttachBaseContext first, which loads params and meta-data and builds the proxy
 * ApplicationListeners. onAppCreate then iterates those listeners, installs the common HTTP
 * parameter providers, fetches IP addresses and starts Boom. Activity lifecycle calls are fanned
 * out to the registered TWActivityCallbacks. Login goes from onLoginResult through
 * AccessRepository.loginConfirm to onAuthResult, which stores the user, checks pending orders and
 * notifies the token callback and every SDKListener.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landebex.boom.Boom;
import com.landebex.boomextension.BoomAdapter;
import com.landebex.boomextension.SDKParam;
import com.eltator.game.sdk.boom.BoomDelegate;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.extra.ExtraChangedListener;
import com.eltator.gamesdk.base.dialog.TwLoadingDialog;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleObserver;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.lifecycle.Lifecycle;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetTokenResult;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.sql.dao.Order;
import com.eltator.gamesdk.sql.utils.OrderDbUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.ContextHolder;
import com.eltator.gamesdk.utils.FromMateDataUtils;
import com.eltator.gamesdk.utils.GetSingInfoUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.MobileInfoUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.SafeLibUtil;
import com.eltator.gamesdk.utils.SystemUtil;
import com.eltator.gamesdk.utils.TWEncryptUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 管理SDK的核心类
 * 
 */
public class TWSDK {
	/**
	 * Set by init and create. It is read by getContext, by the pay-fail order lookup in
	 * onAuthResult and by the runOnMainThread fallback, and it stays null until one of those two
	 * methods runs.
	 */
	private Activity context;
	/**
	 * Filled from PluginManager in onAppAttachBaseContext. It is the source of the APP_PROXY_NAME
	 * entry.
	 */
	private Bundle metaData;
	/**
	 * Null until onAppAttachBaseContext runs. onResultByChannel dereferences it, so channel
	 * results must not arrive before that call.
	 */
	public TWSDKParams developInfo;

	private static TWSDK instance = null;

	/**
	 * Creates the instance on the first call and returns the same object on every later call.
	 */
	public static TWSDK getInstance() {
		if (instance == null)
			instance = new TWSDK();
		return instance;
	}

	public Application application;
	/**
	 * Copied from the TwUser in onAuthResult and exposed through getSDKUserID.
	 */
	private String sdkUserID = null;
	/**
	 * In-memory copy of the logged-in user. getUser and setUser guard it with lock, onAuthResult
	 * also assigns it, and getUser can rebuild it from preferences when it is null.
	 */
	private TwUser user = null;
	final private Object lock = new Object();
	/**
	 * Bound to the main Looper at construction, so every runnable posted through it runs on the UI
	 * thread, whichever thread posts it.
	 */
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * SDK result listeners in registration order. onAuthResult, onResult and onResultByChannel
	 * walk this list.
	 */
	private final List<SDKListener> listeners = new ArrayList<SDKListener>();
	private final List<TWActivityCallback> activityCallbacks = new ArrayList<TWActivityCallback>(1);
	/**
	 * Rebuilt on each onAppAttachBaseContext from the class names in meta-data, and then iterated
	 * by onAppCreate and onAppConfigurationChanged.
	 */
	private final List<ApplicationListener> applicationListeners = new ArrayList<ApplicationListener>(2);
	/**
	 * Single slot, replaced by setGetToketResultCallBack. It receives true or false from
	 * onAuthResult.
	 */
	private TokenResultCallback tokenResultCallback;
	/**
	 * Meta-data key whose value is a comma-separated list of ApplicationListener class names.
	 */
	private static final String APP_PROXY_NAME = "ELTATOR_APPLICATION_PROXY_NAME";

	/**
	 * Prefix for proxy class names that start with ".". A name ".Foo" becomes this prefix followed
	 * by ".Foo".
	 */
	private static final String DEFAULT_PKG_NAME = "com.a.b.c.a";

	private ExtraChangedListener extraChangedCallBackAdapter;

	private TWSDK() {

	}

	/**
	 * Does nothing when no agreement callback is registered on TwConnectSDK.
	 */
	public void acceptAgree() {
		if (TwConnectSDK.getInstance().getTwSDKAgreementCallBack() != null) {
			TwConnectSDK.getInstance().getTwSDKAgreementCallBack().onAccept();
		}
	}

	/**
	 * 添加失败订单
	 * 
	 * @param params
	 */
	public void addMediaReportOrderInfoToDBForFail(TWPayParams params) {
		// Writes a row only when no row exists yet for this order id under the query flag 1, so
		// repeated calls for one order store it once. The row is marked with isReportFail 1 and
		// holds the params as JSON text.
		LogUtil.e("添加一个媒体失败订单");
		if (OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(TwConnectSDK.getInstance().getActivity(),
				params.getOrderID(), 1) == null) {

			Order order = new Order();
			order.setOrderId(params.getOrderID());
			order.setIsReportFail(1);
			order.setPayParams(JsonUtils.toJson(params));
			OrderDbUtils.getDefault().saveOrderInfo(TwConnectSDK.getInstance().getActivity(), order);
			LogUtil.e("添加一个媒体失败订单,  添加成功");
		}
		// Runs whether or not a row was added, so each call triggers a pass over the failed
		// orders.
		TwConnectSDK.getInstance().getTwWorker().checkFailOrders();
	}

	/**
	 * 删除失败订单
	 * 
	 * @param orderId
	 */
	public void removeMediaReportOrderInfoToDB(String orderId) {
		LogUtil.e("删除一个媒体失败订单");
		// Deletes only when a matching row exists. The lookup uses TwConnectSDK's Activity and the
		// delete uses the Application, and checkFailOrders runs in both cases.
		if (OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(TwConnectSDK.getInstance().getActivity(),
				orderId, 1) != null) {
			OrderDbUtils.getDefault().delOrderInfo(getInstance().application, orderId, 1);
		}
		TwConnectSDK.getInstance().getTwWorker().checkFailOrders();
	}

	/**
	 * 初始化 SDK
	 *
	 * @param activity
	 *            Context上下文
	 */
	public void init(Activity activity) {
		// Any exception from the user plugin's init is printed and swallowed, so the caller never
		// sees it and the stored Activity stays set.
		context = activity;
		try {
			EltatorUser.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 生命周期绑定
	 * 
	 * @param ctx
	 *            Context上下文
	 */
	public void create(Activity ctx) {
		// Replaces the stored Activity and then starts the user and pay plugins in that order. An
		// exception from the first call skips the second one.
		context = ctx;
		try {
			EltatorUser.getInstance().create();
			EltatorPay.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void extraChanged(int type, String msg, Bundle bundle) {
		// Without a registered adapter the event is dropped.
		if (extraChangedCallBackAdapter != null) {
			extraChangedCallBackAdapter.onExtraChanged(type, msg, bundle);
		}

	}

	public void setExtraChangedCallBack(ExtraChangedListener extraChangedCallBackAdapter) {
		this.extraChangedCallBackAdapter = extraChangedCallBackAdapter;
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 *            SDK结果返回监听
	 */
	public void setSDKListener(SDKListener listener) {
		// contains uses equals, so a listener that is already registered, or null, is ignored and
		// each listener is notified at most once per dispatch.
		if (!listeners.contains(listener) && listener != null)
			listeners.add(listener);
	}

	/**
	 * 设置Activity生命周期回调
	 *
	 * @param callback
	 *            TWActivityCallback监听
	 */
	public void setActivityCallback(TWActivityCallback callback) {
		// Same rule as setSDKListener: a callback that is already present, or null, is not added
		// again.
		if (!activityCallbacks.contains(callback) && callback != null)
			activityCallbacks.add(callback);
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onNewIntent(Intent intent) {
		if (activityCallbacks != null) {
			// Each lifecycle method below forwards to every registered callback in the order it
			// was registered, on the caller's thread.
			for (TWActivityCallback callback : activityCallbacks)
				callback.onNewIntent(intent);
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onStart() {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onStart();
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onRestart() {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onRestart();
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onResume() {
		// Resumes Cocos2d-x before any callback sees onResume. It uses the Activity from
		// getContext, which is null until init or create has run.
		SafeLibUtil.resumeCocos2dx(getContext());
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onResume();
		}
		if (activityCallbacks != null && activityCallbacks.size() > 0) {

		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onStop() {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onStop();
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onPause() {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onPause();
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onDestroy() {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onDestroy();
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onSaveInstanceState(outState);
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onBackPressed() {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onBackPressed();
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * 触发生命周期监听 用于生命周期参数Activity页面的操作
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * 触发该方法表示老版本的sdk的onCreate方法参数
	 */
	@Deprecated
	public void onCreate(Bundle savedInstanceState) {
		// Kept for callers of the old onCreate entry point. It forwards the Bundle unchanged to
		// every callback.
		if (activityCallbacks != null) {
			for (TWActivityCallback callback : activityCallbacks)
				callback.onCreate(savedInstanceState);
		}
	}

	/**
	 * 触发该回调，返回登录结果，参数为用户渠道的UID
	 * 
	 * @param userID
	 *            用户渠道的UID
	 */
	public void onLoginResultQudao(final String userID, boolean autoLogin) {
		// Passes an empty channelId, which onLoginResult replaces with TwBaseInfo.gChannelId.
		onLoginResult(userID, "", autoLogin);
	}

	/**
	 * 触发该回调，返回登录结果，参数为用户渠道的UID
	 * 
	 * @param userID
	 *            用户渠道的UID
	 * @param channelId
	 *            渠道ID
	 */
	public void onLoginResult(final String userID, String channelId) {
		// Always reports autoLogin as true to the SDKListeners.
		onLoginResult(userID, channelId, true);
	}

	/**
	 * 触发该回调，返回微信QQ登录，渠道UID
	 * 
	 * @param userID
	 *            UID
	 * @param channelId
	 *            渠道ID
	 */
	public void onWXQQLoginResult(final String userID, String channelId) {
		// Casts TwBaseInfo.gContext to Activity, so it must hold an Activity. The string resource
		// is looked up by name through TwUtils.addRInfo.
		TwLoadingDialog.showDialogForLoading((Activity) TwBaseInfo.gContext,
				TwBaseInfo.gContext.getString(TwUtils.addRInfo("string", "eltator_serverentering")), true);
		onLoginResult(userID, channelId);
	}

	/**
	 * Re-entry guard for onLoginResult. It is set on entry and reset in both confirm callbacks and
	 * in the catch block, so a second call while a confirm request is pending returns at once.
	 */
	boolean mIsLogin;

	/**
	 * 触发该回调，返回登录结果，参数为用户渠道的UID
	 * 
	 * @param extension
	 *            用户渠道的UID
	 * @param channelId
	 *            渠道ID
	 * @param autoLogin
	 *            传递给SDK监听的标记
	 */
	public void onLoginResult(final String extension, String channelId, final boolean autoLogin) {
		try {
			if (mIsLogin) {
				return;
			}
			mIsLogin = true;
			// Clears the account-update flag on every login attempt that gets past the guard.
			if (TWConstants.ISUPDATA_ACCOUNT) {
				TWConstants.ISUPDATA_ACCOUNT = false;
			}

			// Decodes percent-escapes and "+" as UTF-8, so "a%3Db+c" becomes "a=b c". A null
			// extension throws, and the catch below then resets the guard.
			String decodedExtension = URLDecoder.decode(extension, "utf-8");
			// An empty or null channel falls back to the global channel id.
			if (TextUtils.isEmpty(channelId)) {
				channelId = TwBaseInfo.gChannelId;
			}

			StringBuilder sb = new StringBuilder();

			// Concatenates without separators. Example: appId 10, channel 5, extension "u1" and
			// app key "k" give "appID=10channelID=5extension=u1k".
			sb.append("appID=").append(TwBaseInfo.gAppId + "")
					.append("channelID=").append(channelId)
					.append("extension=").append(decodedExtension).append(TwBaseInfo.gAppKey);
			TWEncryptUtils.md5(sb.toString()).toLowerCase();

			// This dialog is cancelled in both confirm callbacks and again in onAuthResult.
			TwLoadingDialog.showDialogForLoading(getContext());
			// channelId is reassigned above, so this final copy is what the anonymous callback
			// captures.
			final String channelType = channelId;
			// The confirm request sends only the session name and session id from
			// TwBaseInfo.gSessionObj; the decoded extension is not passed to it.
			AccessRepository.provide().loginConfirm(TwBaseInfo.gSessionObj.getUname(), TwBaseInfo.gSessionObj.getSessionid(), new Contract.OnLoginConfirmCallback() {
				@Override
				public void onLoginFail(int code, String message, String detail, String extra) {
					// Resets the guard first so a retry is possible, then shows the error, reports
					// it and forwards it to the result listener if one is set.
					mIsLogin = false;
					TwLoadingDialog.cancelDialogForLoading();
					TwConnectSDK.getInstance().showErrorAuthResult(code, message);
					LogReportUtils.getDefault().onLoginErrorReport(1, code, message, detail, extra);
					if(loginForResultListern!=null){
						loginForResultListern.onError(code,message);
					}

				}

				@Override
				public void onLoginSuccess(GetTokenResult tokenResult) {
					mIsLogin = false;
					TwLoadingDialog.cancelDialogForLoading();
					// Success needs both a non-empty token and a non-zero user id. Otherwise the
					// failure branch shows and reports error code 1.
					if (!TextUtils.isEmpty(tokenResult.getData().getUserInfo().getToken()) && tokenResult.getData().getUserInfo().getUserID() != 0) {
						if(loginForResultListern!=null){
							loginForResultListern.onSucceed(tokenResult);
						}
						// The user is stored and the listeners are told before any login reports
						// are sent or the float view is created.
						TWSDK.this.onAuthResult(tokenResult.getData().getUserInfo(), channelType, autoLogin);
						/**
						 * 指定渠道下，注册成功弹框未显示时上报登录与留存
						 */
						if (tokenResult.getData() != null && TwBaseInfo.gChannelId != null
								&& (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("56")
								|| TwBaseInfo.gChannelId.equals("122")) || ChannelControlManager.isEltator()) {
							// Reached for channels 1, 56 or 122 when data is present, or whenever
							// isEltator() is true, because && binds before ||. Login and retention
							// are reported only when the register-success dialog is absent or not
							// visible, so they are not reported while that dialog is showing.
							Fragment previousTw = TwConnectSDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("twRegisterSuccessDialog");
							// The fragment found by that tag is cast to DialogFragment.
							if (previousTw != null) {
								if (!((DialogFragment) previousTw).isVisible()) {
									LogReportUtils.getDefault().onLoginResult(tokenResult.getData().getUserInfo().getUsername(), tokenResult.getData().getUserInfo().getUserID() + "");
									LogReportUtils.getDefault().onRetainedReport(tokenResult.getData().getUserInfo().getUsername(), tokenResult.getData().getUserInfo().getUserID() + "");
								}
							} else {
								LogReportUtils.getDefault().onLoginResult(tokenResult.getData().getUserInfo().getUsername(), tokenResult.getData().getUserInfo().getUserID() + "");
								LogReportUtils.getDefault().onRetainedReport(tokenResult.getData().getUserInfo().getUsername(), tokenResult.getData().getUserInfo().getUserID() + "");
							}

						}
						// Created on every accepted login, after any reports, using TwConnectSDK's
						// Activity.
						SDKPlugin.getInstance().initFloatView(TwConnectSDK.getInstance().getActivity());
						LogUtil.e("二次认证成功");
					} else {
						// The same code 1 goes to the error display, the result listener and the
						// error report.
						TwConnectSDK.getInstance().showErrorAuthResult(1, "token或用户ID为空");
						if(loginForResultListern!=null){
							loginForResultListern.onError(1, "token或用户ID为空");
						}
						LogReportUtils.getDefault().onLoginErrorReport(1, 1, "uid或token为空", "", "");
					}
				}
			});
		} catch (Throwable e) {
			// Resets the guard so the next call can proceed. No listener is told about the
			// exception.
			e.printStackTrace();
			mIsLogin = false;
		}
	}
	/**
	 * Single result listener that may be null. Each call to the setter replaces it.
	 */
	LoginForResultListern loginForResultListern;
	public void setLoginForResultListern(LoginForResultListern loginForResultListern) {
		this.loginForResultListern = loginForResultListern;
	}

	/**
	 * With a null authResult the stored user and id stay unchanged, the token callback gets false,
	 * and the SDKListeners still receive null. The announcement dialog is started in both cases.
	 */
	final void onAuthResult(TwUser authResult, String channelId, boolean autoLogin) {
		boolean result = true;
		TwLoadingDialog.cancelDialogForLoading();
		if (authResult != null) {
			sdkUserID = authResult.getSdkUserID();
			user = authResult;
			user.setSuc(true);
			// Looks up the first order that failed payment using the Activity field. If one
			// exists, the order id's hashCode, the stored pay params and 5000L are passed to
			// queryPayOrder.
			Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByPayFail(context);
			if (order != null) {
				LogUtil.e("有支付订单,发起查询");
				TwConnectSDK.getInstance().getTwWorker().queryPayOrder(order.getOrderId().hashCode(), order.getPayParams(), 5000L);
			}
			// Runs after the pay-fail lookup on every non-null login.
			TwConnectSDK.getInstance().getTwWorker().checkFailOrders();
		}
		TwConnectSDK.getInstance().startAnnouncementDia();
		if (tokenResultCallback != null) {
			// When authResult is non-null this is always true.
			tokenResultCallback.onTokenResult(authResult == null ? false : result);
		}

		// The SDKListeners are notified last, after the token callback.
		for (SDKListener listener : listeners)
			listener.onAuthResult(authResult, autoLogin);
	}

	/**
	 * 将结果分发给所有SDK监听
	 *
	 * @param result
	 *            结果码
	 * 
	 */
	public void onResult(int result, String msg) {
		// Delivers the code and message unchanged to each listener in registration order.
		for (SDKListener listener : listeners)
			listener.onResult(result, msg);
	}

	/**
	 * 渠道返回结果；提前初始化渠道时，结果为1则初始化备用域名，否则分发给所有SDK监听
	 *
	 * @param result
	 *            结果码
	 *
	 */
	public void onResultByChannel(int result, String msg) {
		// Example: a result of 1 with isAdvanceInitChannel true only starts the backup domains and
		// no listener is notified. A result of 1 with the flag false or missing goes to every
		// listener.
		boolean isAdvanceInitChannel = developInfo.getBoolean("isAdvanceInitChannel", false);
		if (result == 1 && isAdvanceInitChannel) {
			TwConnectSDK.getInstance().initBackupDomain();
		}else{
			for (SDKListener listener : listeners)
				listener.onResult(result, msg);
		}
	}

	/**
	 * 获取SDK所需配置
	 * 
	 * @return 游戏配置信息
	 */
	public TWSDKParams getSDKParams() {
		return developInfo;
	}

	/**
	 * 返回TWSDK中封装的Application对象
	 * 
	 * @return Application
	 */
	public Application getApplication() {
		// Falls back to ContextHolder's context cast to Application. onAppCreate fills
		// ContextHolder with the Application through ContextHolder.init.
		if (application == null) {
			application = (Application) ContextHolder.getContext();
		}
		return application;
	}

	/**
	 * 返回TWSDK中封装的Context对象
	 * 
	 * @return Activity 当前运行的Activity
	 */
	@Deprecated
	public Activity getContext() {
		return context;
	}

	/**
	 * Returns the handler created at construction, which never changes.
	 */
	public Handler getMainThreadHandler() {
		return mainThreadHandler;
	}

	/**
	 * 返回内部封装的TwUser对象[登录成功后返回信息] 包括用户token 用户账号 用户ID...
	 * 
	 * @return TwUser 登录成功的基本信息
	 */
	public TwUser getUser() {
		// Uses the application field directly, not getApplication. It returns null when nothing is
		// cached and the "global_user" entry is missing or empty.
		synchronized (lock) {
			if (user == null) {
				if (SPUtils.contains(application, "global_user")) {
					String json = String.valueOf(SPUtils.get(application, "global_user", ""));
					if (!TextUtils.isEmpty(json)) {
						// Caches the parsed user, so later calls skip the preference read until
						// the field changes.
						user = new Gson().fromJson(json, TwUser.class);
					}
				}
			}
			return user;
		}
	}

	/**
	 * 返回Application的meta-data配置
	 * 
	 * @return Bundle
	 */
	public Bundle getMetaData() {
		return metaData;
	}

	/**
	 * 返回渠道SDK的用户ID
	 * 
	 * @return 渠道SDK用户ID
	 */
	public String getSDKUserID() {
		return sdkUserID;
	}

	/**
	 * Receives the outcome of onAuthResult: false for a null user, true otherwise.
	 */
	public interface TokenResultCallback {
		void onTokenResult(boolean result);
	}

	public void setGetToketResultCallBack(TokenResultCallback callBack) {
		tokenResultCallback = callBack;
	}

	/**
	 * 设置TwUser对象
	 * 
	 * @param twUser
	 *            TwUser对象
	 */
	public void setUser(TwUser twUser) {

		// A null argument removes the persisted copy under "global_user" and returns at once.
		if (twUser == null) {
			SPUtils.remove(application, "global_user");
			return;
		}
		synchronized (lock) {
			user = twUser;
			// Stored as JSON under the same key that getUser reads, so getUser can rebuild the
			// user when the field is null.
			SPUtils.put(application, "global_user", JsonUtils.toJson(twUser));
		}
	}

	/**
	 * 在主线程中运行
	 * 
	 * @param runnable
	 *            new Runnable(){...}
	 */
	public void runOnMainThread(Runnable runnable) {
		// post queues the runnable, so it runs later even when called from the main thread.
		if (mainThreadHandler != null)
			mainThreadHandler.post(runnable);
		else if (context != null)
			context.runOnUiThread(runnable);
	}

	/**
	 * 解析类名,返回代理Application监听对象
	 * 
	 * @param className
	 *            完整类名，或以"."开头的相对类名
	 * @return ApplicationListener
	 */
	private ApplicationListener newApplicationInstance(String className) {
		// Null or blank names give null. Otherwise the class is loaded by name and built with its
		// no-argument constructor, and a missing class or a failing constructor is printed and
		// gives null.
		if (className == null || className.trim().length() == 0) {
			return null;
		}
		String pkgName = className;
		if (pkgName.startsWith(".")) {
			pkgName = DEFAULT_PKG_NAME + pkgName;
		}
		try {
			Class<?> applicationProxyClass = Class.forName(pkgName);
			return (ApplicationListener) applicationProxyClass.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Installs two providers on TwHttpUtils. The first uses the context passed in; the second,
	 * used for old-style requests, reads TwBaseInfo.gContext.
	 */
	private void initCommonRequestParamsListener(final Context context) {
		TwHttpUtils.getInstance().setOnCommonParamsListener(new TwHttpUtils.OnCommonParamsListener() {
			@Override
			public Map<String, String> getCommonParams(boolean appendDeviceInfo) {
				String appId = TwBaseInfo.gAppId;
				long time = System.currentTimeMillis();

				String agentTypeId = "";
				String packageName = "";
				if (context != null) {
					packageName = context.getPackageName();
					if (FromMateDataUtils.getObjectFromMateData(context, "AGENT_TYPE_ID") != null) {
						agentTypeId = FromMateDataUtils.getObjectFromMateData(context, "AGENT_TYPE_ID") + "";
					}
				}
				// IdentityHashMap compares keys by reference. Every key here is a string literal,
				// and equal literals are the same object, so a repeated put replaces the earlier
				// value.
				Map<String, String> commonMap = new IdentityHashMap<>();
				commonMap.put("placeid", CommonFunctionUtils.getSiteId(context));
				commonMap.put("agent_id", CommonFunctionUtils.getAgentId(context));
				commonMap.put("assets_placeid", CommonFunctionUtils.getAssetsSiteId(context));
				commonMap.put("assets_agent_id", CommonFunctionUtils.getAssetsAgentId(context));
				commonMap.put("time", time + "");
				commonMap.put("appid", appId);
				commonMap.put("os", "android");
				commonMap.put("mtype", TwBaseInfo.gChannelId);
				if (!TextUtils.isEmpty(agentTypeId)) {
					commonMap.put("agentTypeID", agentTypeId);
				}
				commonMap.put("json", "1");
				commonMap.put("sdk_version", "" + TwVersion.getVersionName());
				commonMap.put("sdk_version_code", "" + TwVersion.getVersionCode());
				commonMap.put("app_version", CommonFunctionUtils.getVersion(context));
				commonMap.put("app_version_code", String.valueOf(CommonFunctionUtils.getVersionCode(context)));
				commonMap.put("package_name", packageName);
				commonMap.put("signature_md5", GetSingInfoUtils.signatureMD5(context));
				commonMap.put("signature_sha1", GetSingInfoUtils.signatureSHA1(context));
				commonMap.put("signature_sha256", GetSingInfoUtils.signatureSHA256(context));
				// The random part is 0 to 65534, so two requests made in the same millisecond
				// usually still get different ids.
				commonMap.put("request_id", MD5.getMD5String(TwBaseInfo.gAppKey + time + new Random().nextInt(65535)));
				commonMap.put("trace_id", TwHttpUtils.getInstance().getTraceId());

				// Device details are sent only when the caller asks. Hardware and network fields
				// are added only for the eltator build.
				if (appendDeviceInfo) {
					if (TwConnectSDK.isEltator()) {
						commonMap.put("mnos", "" + SystemUtil.getNetwordType(context));
						commonMap.put("memory", MobileInfoUtil.getRamTotalMemory());
						commonMap.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
						commonMap.put("cpu_name", MobileInfoUtil.getCpuHardWare());
						commonMap.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
						commonMap.put("cpu_count", "" + MobileInfoUtil.getCpuCores());
						commonMap.put("disk_size", MobileInfoUtil.getRomTotalMemory());
						commonMap.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
						commonMap.put("resolution", MobileInfoUtil.getScreenResolution(context));
						commonMap.put("mac", SafeLibUtil.getMacAddress(context));
					}
					if (TwBaseInfo.gDes != null) {
						commonMap.put("des_data", TwBaseInfo.gDes);
					}
					commonMap.put("uuid", Util.getDeviceParams(context));
					commonMap.put("oaid", TwBaseInfo.gOAId);
					commonMap.put("devicebrand", SystemUtil.getDeviceBrand());
					commonMap.put("model", SystemUtil.getSystemModel());
					commonMap.put("system_version", SystemUtil.getSystemVersion());
					commonMap.put("system_version_code", SystemUtil.getSystemVersion());
					commonMap.put("sim_type", "");
					commonMap.put("ipv4",TwBaseInfo.IPV4);
					commonMap.put("ipv6",TwBaseInfo.IPV6);
				}
				// Sent only when the session id is non-empty. TwBaseInfo.gSessionObj itself must
				// be non-null.
				if (!TextUtils.isEmpty(TwBaseInfo.gSessionObj.getSessionid())) {
					commonMap.put("sessionid", TwBaseInfo.gSessionObj.getSessionid());
				}
				// getUser may read preferences the first time, and both fields come from the same
				// cached user.
				if (getInstance().getUser() != null) {
					commonMap.put("user_id",getInstance().getUser().getUserID() + "");
					commonMap.put("user_name",getInstance().getUser().getUsername());
				}
				// Falls back to "" when no media site id has been saved.
				commonMap.put("media_site_id",(String) SPUtils.get(context,SPUtils.MEDIA_SITE_ID,""));
				return commonMap;
			}
		});
		TwHttpUtils.getInstance().setOnOldCommonParamsListener(new TwHttpUtils.OnCommonParamsListener() {
			@Override
			public Map<String, String> getCommonParams(boolean appendDeviceInfo) {
				String appId = TwBaseInfo.gAppId;
				long time = System.currentTimeMillis();
				String agentTypeId = "";
				String packageName = "";
				if (TwBaseInfo.gContext != null) {
					packageName = TwBaseInfo.gContext.getPackageName();
					if (FromMateDataUtils.getObjectFromMateData(TwBaseInfo.gContext, "AGENT_TYPE_ID") != null) {
						agentTypeId = FromMateDataUtils.getObjectFromMateData(TwBaseInfo.gContext, "AGENT_TYPE_ID") + "";
					}
				}
				// The sign uses the same millisecond value that is sent under "time".
				String keyStr = TwBaseInfo.gAppKey + time;
				String md5Key = MD5.getMD5String(keyStr);
				Map<String, String> commonMap = new IdentityHashMap<>();
				commonMap.put("placeid", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext));
				commonMap.put("agent_id", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext));
				commonMap.put("assets_placeid", CommonFunctionUtils.getAssetsSiteId(TwBaseInfo.gContext));
				commonMap.put("assets_agent_id", CommonFunctionUtils.getAssetsAgentId(TwBaseInfo.gContext));
				commonMap.put("sign", md5Key);
				commonMap.put("time", time + "");
				commonMap.put("appid", appId);
				commonMap.put("os", "android");
				commonMap.put("mtype", TwBaseInfo.gChannelId);
				if (!TextUtils.isEmpty(agentTypeId)) {
					commonMap.put("agentTypeID", agentTypeId);
				}
				commonMap.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));
				commonMap.put("oaid", TwBaseInfo.gOAId);
				commonMap.put("json", "1");
				commonMap.put("sdkversion", "" + TwVersion.getVersionName());
				commonMap.put("sdkVersionCode", "" + TwVersion.getVersionCode());
				commonMap.put("appVersion", CommonFunctionUtils.getVersion(TwBaseInfo.gContext));
				commonMap.put("appVersionCode", String.valueOf(CommonFunctionUtils.getVersionCode(TwBaseInfo.gContext)));
				commonMap.put("packageName", packageName);
				commonMap.put("signatureMD5", GetSingInfoUtils.signatureMD5(TwBaseInfo.gContext));
				commonMap.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(TwBaseInfo.gContext));
				commonMap.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(TwBaseInfo.gContext));
				commonMap.put("devicebrand", SystemUtil.getDeviceBrand());
				commonMap.put("model", SystemUtil.getSystemModel());
				commonMap.put("systemversion", SystemUtil.getSystemVersion());
				commonMap.put("request_id", MD5.getMD5String(TwBaseInfo.gAppKey + time + new Random().nextInt(65535)));
				commonMap.put("trace_id", TwHttpUtils.getInstance().getTraceId());
				// This provider does not read appendDeviceInfo, so its device and hardware fields
				// depend only on the isEltator check and TwBaseInfo.gDes.
				if (TwConnectSDK.isEltator()) {
					commonMap.put("mnos", "" + SystemUtil.getNetwordType(TwBaseInfo.gContext));
					commonMap.put("memory", MobileInfoUtil.getRamTotalMemory());
					commonMap.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(TwBaseInfo.gContext));
					commonMap.put("cpu_name", MobileInfoUtil.getCpuHardWare());
					commonMap.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
					commonMap.put("cpu_count", "" + MobileInfoUtil.getCpuCores());
					commonMap.put("disk_size", MobileInfoUtil.getRomTotalMemory());
					commonMap.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
					commonMap.put("resolution", MobileInfoUtil.getScreenResolution(TwBaseInfo.gContext));
					commonMap.put("mac", SafeLibUtil.getMacAddress(TwBaseInfo.gContext));
				}
				if (TwBaseInfo.gDes != null) {
					commonMap.put("des_data", TwBaseInfo.gDes);
				}
				if (getInstance().getUser() != null) {
					commonMap.put("user_id",getInstance().getUser().getUserID() + "");
					commonMap.put("user_name",getInstance().getUser().getUsername());
				}
				commonMap.put("media_site_id",(String) SPUtils.get(TwBaseInfo.gContext,SPUtils.MEDIA_SITE_ID,""));
				return commonMap;
			}
		});
	}

	/**
	 * Both requests run asynchronously and overwrite the IP fields only on success. Requests that
	 * build common params before a response arrives carry the earlier value of TwBaseInfo.IPV4 and
	 * IPV6.
	 */
	private void loadIPV46(){
		TwHttpUtils.getInstance().postV2(false).url("http://ip.sdk.example").build().execute(new CommomCallBack() {
			@Override
			public void onSucceed(String responseObj, String url, TwHttpRequest request) {
				TwBaseInfo.IPV4 = responseObj;
			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});

		TwHttpUtils.getInstance().postV2(false).url("http://ipv6.sdk.example").build().execute(new CommomCallBack() {
			@Override
			public void onSucceed(String responseObj, String url, TwHttpRequest request) {
				TwBaseInfo.IPV6 = responseObj;
			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	/**
	 * app启动的时候,初始化
	 * 
	 * @param app
	 *            Application
	 */
	public void onAppCreate(Application app) {
		// ContextHolder is filled before anything else, so getApplication and later helpers can
		// resolve the Application.
		application = app;
		ContextHolder.init(application);
		LogUtil.init(application);
		CrashHandler.getInstance().init(application);
		// Proxies get onProxyCreate after logging and the crash handler are ready, but before the
		// HTTP params, IP lookups, lifecycle proxy and Boom are set up.
		for (ApplicationListener listener : applicationListeners) {
			listener.onProxyCreate();
		}

		/**
		 * 初始化请求公共参数
		 */
		initCommonRequestParamsListener(app);

		/**
		 * 获取ip地址
		 */
		loadIPV46();

		/**
		* 初始化生命周期
		*/
		FrameworkLifecycleProxy.of().onApp(app);

		// 初始化日志上报
		LogReportUtils.getDefault().initLogReport(application);

		/**
		 * 初始化Boom
		 */
		SDKParam param = new SDKParam(String.valueOf(1), String.valueOf(TWHttpUtils.getIntFromMateData(application, "ELTATOR_GAME_ID")), CommonFunctionUtils.getAgentId(application), CommonFunctionUtils
				.getSiteId(application), String.valueOf(TWHttpUtils.getIntFromMateData(application, "ELTATOR_CHANNELID")), TwVersion.getVersionName());

		// SDKParam gets "1", then the game id and channel id read as meta-data integers and
		// converted to strings, the agent and site ids, and the SDK version name.
		Boom.init(app, new BoomAdapter(app, new BoomDelegate(), param));
	}

	/**
	 * app attachBase的时候,初始化
	 *
	 * @param application
	 *            Application
	 * @param context
	 *            context
	 */
	public void onAppAttachBaseContext(Application application, Context context) {
		// Clearing first means a repeated attach does not register each proxy twice.
		applicationListeners.clear();

		// Both values must be loaded before the meta-data lookup below and before
		// onResultByChannel can run.
		developInfo = PluginManager.getInstance().getSDKParams(context);
		metaData = PluginManager.getInstance().getMetaData(context);

		//将生命周期代理通知注册进去
		try{
			// The observer is created by reflection and registered. Any failure is printed and
			// skipped, so startup continues without it.
			Object observer= Class.forName("com.eltator.gamesdk.eventlistener.TwLifecycleListener").newInstance();
			Lifecycle.registerObservers((FrameworkLifecycleObserver) observer);
		}catch (Exception e){
			e.printStackTrace();
		}
		// 获取渠道被代理的Application ,支持多个
		if (metaData.containsKey(APP_PROXY_NAME)) {
			String nameStr = metaData.getString(APP_PROXY_NAME);
			// Example: "a.B,,.C" yields "a.B" and ".C". The empty piece is skipped, and ".C" is
			// prefixed with DEFAULT_PKG_NAME.
			String[] names = nameStr.split(",");
			for (String name : names) {
				if (TextUtils.isEmpty(name))
					continue;
				LogUtil.d("add a new application listener:" + name);
				ApplicationListener listener = newApplicationInstance(name);
				if (listener != null) {
					applicationListeners.add(listener);
				}
			}
		}

		// 代理开始 执行
		for (ApplicationListener listener : applicationListeners) {
			// Proxies get attachBaseContext in meta-data order, before the framework lifecycle
			// proxy does.
			listener.onProxyAttachBaseContext(context);
		}

		/**
		 * 初始化生命周期
		 */
		FrameworkLifecycleProxy.of().attachBaseContext(context);
	}

	/**
	 * Application配置变化时通知代理
	 */
	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		// Only proxy ApplicationListeners get this. Activity callbacks get configuration changes
		// through onConfigurationChanged instead.
		for (ApplicationListener listener : applicationListeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}
}
