/*
 * Each entry point is void, so an implementation reports every outcome through the public
 * pluginResultListener field instead of a return value. Most methods take the Activity to show on,
 * plus any server data the screen needs. Examples are the pre-init bean for the agreement and
 * account deletion, update and announcement beans, and the order for pay.
 */
package com.eltator.game.sdk.plugin;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.TWOrder;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.net.model.VersionUpdateBean;

/**
 * UI 插件（插件类型 5）：SDK 核心通过 SDKPlugin 调用的全部界面入口。
 * 实现类由 PluginManager.initPlugin(5) 按 SDK 参数文件中的类名反射创建（需无参构造），
 * 界面结果通过 pluginResultListener 交回核心
 */
public abstract class PluginListener {
    /**
     * Null when the plugin is created, so an implementation cannot report results through it from
     * its constructor; it works only after the field is assigned.
     */
    public PluginResultListener pluginResultListener;

    /** 初始化前数据加载完成：隐私协议与权限流程，完成后回调 onAgreementAndPermissionSuccess */
    public abstract void initBeforeEvent(Activity activity, InitBeforeBean bean);

    /** 再次查看隐私协议 */
    public abstract void showAgreement(Activity activity, InitBeforeBean initBeforeBean);

    /**
     * pageName selects what to open; the default user plugin passes the channel id here.
     */
    public abstract void sdkLogin(Activity activity, String pageName);

    /**
     * The bean carries the pre-init data; a completed deletion is reported back through
     * onDeleteAccountSuccess.
     */
    public abstract void sdkDeleteAccount(Activity activity, TwUser user, InitBeforeBean bean);

    public abstract void showUpdate(Activity activity, VersionUpdateBean versionUpdateInfoBean);

    public abstract void showAnnouncement(Activity activity, AnnouncementBean announcementBean);

    public abstract void initFloatView(Activity activity);

    public abstract void showFloatView(Activity activity);

    public abstract void destroyFloatView(Activity activity);

    public abstract void showUserCenterDialog(Activity activity);

    public abstract void showBindPhoneDialog(Activity activity);

    /**
     * twOrder is the server order made for twPayParams. Pay codes go back through
     * pluginResultListener.onResult, and an unconfirmed result goes back through checkOrderResult
     * with the payment json.
     */
    public abstract void sdkPay(Activity activity, TWPayParams twPayParams, TWOrder twOrder);

    public abstract void showAntiAddictionTips(Activity activity, AntiOauthContent antiOauthContent, String msg);

    /** 登录过期（业务错误码 30060009） */
    public abstract void loginOverdue(Activity activity);

    public abstract void showAuthenticationDialog(Activity activity, boolean antiOauthFce);

    public abstract void showErrorDialogTips(Activity activity, String msg);
}
