package com.eltator.gamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.PluginListener;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.TWOrder;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.net.model.VersionUpdateBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.eltator1.agreement.AgreementDialog;
import proguard.com.com.eltator3.permission.AgreementActionListener;
import proguard.com.com.eltator3.permission.PermissionManager;
import proguard.com.com.eltator1.DeleteAccountTipsDialog;
import proguard.com.com.eltator3.eltator.AuthenticationDialog;
import proguard.com.com.eltator3.eltator.ControlCenter;
import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.proguard.LogoutCountdownDialog;
import proguard.com.com.floatball.FloatBallManager;
import proguard.com.com.proguard.BindPhoneDialog;
import proguard.com.com.proguard.MessageDialog;
import proguard.com.com.proguard.NoticeWebDialog;
import proguard.com.com.proguard.UpdateDialog;

/**
 * The UI plugin (type 5) that PluginManager.initPlugin(5) creates from the SDK params file: it
 * opens the SDK's screens for the core and reports their results through pluginResultListener.
 */
public class EltatorUIPlugin extends PluginListener {

    /**
     * The privacy agreement (unless this version was already accepted), then the permissions the
     * init-before config lists; when both are through the core creates the game SDK.
     */
    @Override
    public void initBeforeEvent(Activity activity, InitBeforeBean bean) {
        PermissionManager permissionManager = new PermissionManager(bean);
        permissionManager.setListener(new PermissionManager.PermissionFlowListener() {
            @Override
            public void onPermissionManagerSuccess() {
                pluginResultListener.onAgreementAndPermissionSuccess();
            }
        });
        permissionManager.checkAgreement();
    }

    /**
     * The agreement again: with only an OK button once accepted; not yet accepted, it offers
     * accept and refuse as at the start.
     */
    @Override
    public void showAgreement(Activity activity, InitBeforeBean initBeforeBean) {
        AgreementDialog agreementDialog = new AgreementDialog();
        agreementDialog.setAgreementBean(initBeforeBean);
        agreementDialog.setListener(new AgreementActionListener(new PermissionManager(initBeforeBean)));
        agreementDialog.setCancelable(false);
        agreementDialog.show(activity.getFragmentManager(), "TwAgreementDialog");
    }

    @Override
    public void sdkLogin(Activity activity, String pageName) {
        LoginManager.getInstance().login(activity, pageName);
    }

    @Override
    public void sdkDeleteAccount(final Activity activity, TwUser user, InitBeforeBean bean) {
        // Asks first; on agree the logged-in account is deleted, then the core reports 38 and logs out.
        if (user == null || TwBaseInfo.gSessionObj == null) {
            return;
        }
        DeleteAccountTipsDialog tipsDialog = new DeleteAccountTipsDialog();
        tipsDialog.setListener(new DeleteAccountTipsDialog.DeleteAccountListener() {
            @Override
            public void onConfirm() {
                AccessRepository.provide().deleteAccount(TwBaseInfo.gSessionObj.getUid(), TwBaseInfo.gSessionObj.getSessionid(),
                        new Contract.OnCommonCallback() {
                            @Override
                            public void onRequestSuccess(BaseDataV2 baseDataV2) {
                                pluginResultListener.onDeleteAccountSuccess();
                            }

                            @Override
                            public void onDataNotAvailable(int code, String msg) {
                                ToastUtils.toastShow(activity, "错误码：" + code + "  " + msg);
                            }
                        });
            }
        });
        tipsDialog.show(activity.getFragmentManager(), "TwDeleteAccountTipsDialog");
    }

    @Override
    public void showUpdate(Activity activity, VersionUpdateBean versionUpdateInfoBean) {
        if (versionUpdateInfoBean == null || versionUpdateInfoBean.getData() == null) {
            return;
        }
        VersionUpdateBean.Data data = versionUpdateInfoBean.getData();
        Bundle bundle = new Bundle();
        bundle.putString(UpdateDialog.KEY_UPDATE_TIP, data.getUpdateTip());
        bundle.putString(UpdateDialog.KEY_DOWNLOAD_PATH, data.getDownloadPath());
        bundle.putString(UpdateDialog.KEY_UPDATE_TYPE, data.getUpdateType());
        bundle.putString(UpdateDialog.KEY_VERSION_NAME, data.getVersionName());
        bundle.putString(UpdateDialog.KEY_DOWNLOAD_TYPE, data.getDownloadType());
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(bundle);
        dialog.show(activity, "twUpdateDialog");
    }

    @Override
    public void showAnnouncement(Activity activity, AnnouncementBean announcementBean) {
        // The popup loads the announcement page; the address is also the fragment tag.
        if (announcementBean != null && announcementBean.getData() != null
                && !TextUtils.isEmpty(announcementBean.getData().getUrl())) {
            new NoticeWebDialog().show(activity, announcementBean.getData().getUrl());
        }
    }

    @Override
    public void initFloatView(Activity activity) {
        FloatBallManager.getInstance().init(activity);
        // Called after each confirmed login: an account not yet real-named gets the form, which it may close.
        if (TwBaseInfo.gSessionObj != null && !"1".equals(TwBaseInfo.gSessionObj.getFcm())) {
            showAuthenticationDialog(activity, false);
        }
    }

    @Override
    public void showFloatView(Activity activity) {
        FloatBallManager.getInstance().showFloatBall();
    }

    @Override
    public void destroyFloatView(Activity activity) {
        FloatBallManager.getInstance().destroy();
    }

    @Override
    public void showUserCenterDialog(Activity activity) {
        FloatBallManager.getInstance().openHomeMenu(activity);
    }

    @Override
    public void showBindPhoneDialog(Activity activity) {
        // A bound phone changes the session: the core reloads it.
        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
        bindPhoneDialog.setCallback(new BindPhoneDialog.BindPhoneCallback() {
            @Override
            public void onResult(int code, String msg) {
                pluginResultListener.onUpdateLoginInfo();
            }
        });
        bindPhoneDialog.show(activity.getFragmentManager(), "twBindingPhoneDialog");
    }

    @Override
    public void sdkPay(Activity activity, TWPayParams twPayParams, TWOrder twOrder) {
        // The sheet pays, saves and queries the server's order: its id goes into the params.
        if (twOrder != null && !TextUtils.isEmpty(twOrder.getOrderID())) {
            twPayParams.setOrderID(twOrder.getOrderID());
        }
        ControlCenter.getInstance().showPayFragment(activity, twPayParams);
    }

    @Override
    public void showAntiAddictionTips(Activity activity, AntiOauthContent antiOauthContent, String msg) {
        // The order limit shows the server's text on the real-name dialog's refuse panel; it may be closed.
        AuthenticationDialog.createDialog(msg, true).show(activity, "twAuthenticationDialog");
    }

    @Override
    public void loginOverdue(Activity activity) {
        // The countdown dialog logs out (pluginResultListener.onLogout) when it runs out or is tapped.
        LogoutCountdownDialog dialog = new LogoutCountdownDialog();
        dialog.setMessage("登录已过期，请重新登录");
        dialog.show(activity.getFragmentManager(), "TwLogoutAfterUpdataAccountDialog");
    }

    @Override
    public void showAuthenticationDialog(Activity activity, boolean antiOauthFce) {
        // The name and ID form; a forced check cannot be closed, only left by logging out.
        AuthenticationDialog.createDialog(null, !antiOauthFce).show(activity.getFragmentManager(), "TwAuthenticationDialog");
    }

    @Override
    public void showErrorDialogTips(Activity activity, String msg) {
        // MessageDialog is one shared instance: every field a use relies on is set again.
        MessageDialog.getInstance().setDialogTitle(null).setContentText(msg).setHideCancel(true)
                .setConfirmListener(null).setCancelListener(null).show(activity.getFragmentManager(), "twErrorTipsDialog");
    }
}
