package com.eltator.gamesdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.PluginListener;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.TWOrder;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.net.model.VersionUpdateBean;

import proguard.com.com.proguard.MessageDialog;
import proguard.com.com.proguard.NoticeWebDialog;

/**
 * The UI plugin (type 5) that PluginManager.initPlugin(5) creates from the SDK params file: it
 * opens the SDK's screens for the core and reports their results through pluginResultListener.
 */
public class EltatorUIPlugin extends PluginListener {

    @Override
    public void initBeforeEvent(Activity activity, InitBeforeBean bean) {
    }

    @Override
    public void showAgreement(Activity activity, InitBeforeBean initBeforeBean) {
    }

    @Override
    public void sdkLogin(Activity activity, String pageName) { }

    @Override
    public void sdkDeleteAccount(Activity activity, TwUser user, InitBeforeBean bean) { }

    @Override
    public void showUpdate(Activity activity, VersionUpdateBean versionUpdateInfoBean) { }

    @Override
    public void showAnnouncement(Activity activity, AnnouncementBean announcementBean) {
        // The popup loads the announcement page; the address is also the fragment tag.
        if (announcementBean != null && announcementBean.getData() != null
                && !TextUtils.isEmpty(announcementBean.getData().getUrl())) {
            new NoticeWebDialog().show(activity, announcementBean.getData().getUrl());
        }
    }

    @Override
    public void initFloatView(Activity activity) { }

    @Override
    public void showFloatView(Activity activity) { }

    @Override
    public void destroyFloatView(Activity activity) { }

    @Override
    public void showUserCenterDialog(Activity activity) { }

    @Override
    public void showBindPhoneDialog(Activity activity) { }

    @Override
    public void sdkPay(Activity activity, TWPayParams twPayParams, TWOrder twOrder) { }

    @Override
    public void showAntiAddictionTips(Activity activity, AntiOauthContent antiOauthContent, String msg) { }

    @Override
    public void loginOverdue(Activity activity) { }

    @Override
    public void showAuthenticationDialog(Activity activity, boolean antiOauthFce) { }

    @Override
    public void showErrorDialogTips(Activity activity, String msg) {
        // MessageDialog is one shared instance: every field a use relies on is set again.
        MessageDialog.getInstance().setDialogTitle(null).setContentText(msg).setHideCancel(true)
                .setConfirmListener(null).setCancelListener(null).show(activity.getFragmentManager(), "twErrorTipsDialog");
    }
}
