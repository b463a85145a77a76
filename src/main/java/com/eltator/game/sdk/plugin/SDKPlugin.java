/*
 * Singleton facade for the UI plugin. init loads plugin 5 through the plugin manager once and
 * keeps it as the delegate. Each overridden PluginListener method then passes its arguments
 * unchanged to that delegate, adding no checks of its own. The result listener is read and written
 * on the delegate's field, not on this object's inherited one. Every method except init and
 * getInstance needs a successful init first, because the delegate is null until then.
 */
package com.eltator.game.sdk.plugin;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.PluginManager;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.TWOrder;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.net.model.VersionUpdateBean;

public class SDKPlugin extends PluginListener {
    /**
     * Set by init and kept from then on. Later init calls see it is non-null and do not reload.
     */
    private PluginListener mPluginListener;

    public PluginResultListener getPluginResultListener() {
        // Reads the field on the delegate, so this returns what setPluginResultListener stored
        // there.
        return mPluginListener.pluginResultListener;
    }

    public void init() {
        if (mPluginListener == null) {
            // 5: UI plugin
            mPluginListener = (PluginListener) PluginManager.getInstance().initPlugin(5);
        }
        // A null from the loader is raised at once as a NullPointerException with a message,
        // instead of at the first forwarded call.
        if (mPluginListener == null) {
            throw new NullPointerException("UI插件反射生成失败");
        }
    }

    public void setPluginResultListener(PluginResultListener pluginResultListener) {
        // Writes onto the delegate so the UI plugin itself sees the listener. This wrapper's own
        // inherited field is not touched.
        mPluginListener.pluginResultListener = pluginResultListener;
    }

    @Override
    public void initBeforeEvent(Activity activity, InitBeforeBean bean) {
        mPluginListener.initBeforeEvent(activity, bean);
    }

    @Override
    public void sdkLogin(Activity activity, String pageName) {
        mPluginListener.sdkLogin(activity, pageName);
    }

    @Override
    public void sdkDeleteAccount(Activity activity, TwUser user, InitBeforeBean bean) {
        mPluginListener.sdkDeleteAccount(activity, user, bean);
    }



    @Override
    public void showUpdate(Activity activity, VersionUpdateBean versionUpdateInfoBean) {
        mPluginListener.showUpdate(activity, versionUpdateInfoBean);
    }

    @Override
    public void showAgreement(Activity activity, InitBeforeBean initBeforeBean) {
        mPluginListener.showAgreement(activity,initBeforeBean);
    }

    @Override
    public void showAnnouncement(Activity activity, AnnouncementBean announcementBean) {
        mPluginListener.showAnnouncement(activity,announcementBean);
    }

    @Override
    public void showFloatView(Activity activity) {
        mPluginListener.showFloatView(activity);
    }

    @Override
    public void destroyFloatView(Activity activity) {
        mPluginListener.destroyFloatView(activity);
    }

    @Override
    public void initFloatView(Activity activity) {
        mPluginListener.initFloatView(activity);
    }

    @Override
    public void showUserCenterDialog(Activity activity) {
        mPluginListener.showUserCenterDialog(activity);
    }

    @Override
    public void showBindPhoneDialog(Activity activity) {
        mPluginListener.showBindPhoneDialog(activity);
    }

    @Override
    public void sdkPay(Activity activity, TWPayParams twPayParams, TWOrder twOrder) {
        mPluginListener.sdkPay(activity, twPayParams, twOrder);
    }

    @Override
    public void showAntiAddictionTips(Activity activity, AntiOauthContent antiOauthContent, String msg) {
        mPluginListener.showAntiAddictionTips(activity, antiOauthContent, msg);
    }

    @Override
    public void loginOverdue(Activity activity) {
        mPluginListener.loginOverdue(activity);
    }


    @Override
    public void showAuthenticationDialog(Activity activity, boolean antiOauthFce) {
        mPluginListener.showAuthenticationDialog(activity, antiOauthFce);
    }

    @Override
    public void showErrorDialogTips(Activity activity, String msg) {
        mPluginListener.showErrorDialogTips(activity, msg);
    }

    public static SDKPlugin getInstance() {
        return SInstanceHolder.sInstance;
    }

    /**
     * The holder class creates the single instance when getInstance first touches it, so creation
     * is lazy and happens once under the JVM's class-initialisation rules.
     */
    private static final class SInstanceHolder {
        static final SDKPlugin sInstance = new SDKPlugin();
    }
}
