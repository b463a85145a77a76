/*
 * Sends the connect SDK's network requests through the business, access and order repositories and
 * routes each asynchronous result back to the TwConnectSDK view. Callbacks that touch the view
 * check isActive first, so results that arrive after the view reference empties are dropped. The
 * install and simulator reports persist a flag in SPUtils only on success, so each is sent again
 * until one succeeds. loadDomain and loadInitData2 also cache their responses as JSON in
 * preferences.
 */
package com.eltator.game.sdk.connect.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.data.source.order.OrderRepository;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.BackupDomainUrlBean;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.GetOrderResult;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.VersionUpdateBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.versionupdates.VersionUpdateManager;

public class ConnectViewModel  extends AbsViewModel<TwConnectSDK> {
    /**
     * Preferences key for the cached domain JSON. DomainCallback writes the same literal, so the
     * two must change together.
     */
    private final String domainTagKey;
    public ConnectViewModel(TwConnectSDK view) {
        super(view);
        this.domainTagKey = "localDomaintag";
    }

    @Override
    protected boolean isActive() {
        // Active means the view reference still yields an SDK. Callbacks that touch the view test
        // this and otherwise drop the result.
        return view.get()!=null;
    }

    /**
     * On failure this shows the init-fail dialog with the last flag true, marking it as the
     * init-before step. On success it hands the bean to requestInitBeforeSuccess.
     */
    public void loadInitBeforeData2() {
        BusinessRepository.provide().loadInitBeforeData(new Contract.GetInitBeforeDataCallBack() {

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                if (isActive()){
                    view.get().showInitFailTipsDialog(view.get().getActivity(), errorCode, errorMsg, true);
                }
            }

            @Override
            public void onInitBeforeDataLoad(InitBeforeBean result) {
                if (isActive()){
                    view.get().requestInitBeforeSuccess(result);
                }
            }
        });
    }

    /**
     * Sends the install report until one succeeds. Success stores yes under tanwanflag plus the
     * app id, for example tanwanflag100 for app 100, and later calls then return early. The
     * empty-string prefix turns any stored value, even null, into text before the comparison.
     * Offline calls and failed requests store nothing, so a later call retries.
     */
    public void reportInstall2(Context context) {
        if ("yes".equals("" + SPUtils.get(context, "tanwanflag" + TwBaseInfo.gAppId, "no"))) {
            return;
        }
        if (Util.isNetworkConnected(context)) {
            BusinessRepository.provide().reportInstall(new Contract.GetInstallCallBack() {
                @Override
                public void onDataNotAvailable(int errorCode, String errorMsg) {

                }

                @Override
                public void onInstallSuccess(BaseDataV2 result) {
                    SPUtils.put(context, "tanwanflag" + TwBaseInfo.gAppId, "yes");
                }
            });
        }
    }

    /**
     * Runs only when gDes is non-empty (ReflectCompleteHandler sets it) and no earlier success has
     * stored SIMULATOR. Like the install report, it needs a connection, and only a success writes
     * the flag.
     */
    public void reportSimulator2(Context context) {
        if (TextUtils.isEmpty(TwBaseInfo.gDes)){
            return;
        }
        if (("" + SPUtils.get(context, "SIMULATOR", "")).equals("SIMULATOR")){
            return;
        }
        if (Util.isNetworkConnected(context)){
            BusinessRepository.provide().reportSimulator(new Contract.GetSimulatorCallBack(){

                @Override
                public void onDataNotAvailable(int errorCode, String errorMsg) {

                }

                @Override
                public void onReportSuccess(BaseDataV2 result) {
                    SPUtils.put(context, "SIMULATOR", "SIMULATOR");
                }
            });
        }
    }

    /**
     * Either outcome calls requestDomainSuccess, so startup continues even without backup domains.
     * Failure sets the backup bean to null but leaves any JSON already cached under domainTagKey.
     * Success stores the bean and refreshes that cache.
     */
    public void loadDomain(Context context) {
        BusinessRepository.provide().loadDomainData(new Contract.GetDomainDataCallBack() {
            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                BaseService.setBackupDomainUrlBean(context, null);
                if (isActive()){
                    view.get().requestDomainSuccess();
                }

            }

            @Override
            public void onLoadDomainDataSuccess(BackupDomainUrlBean result) {
                BaseService.setBackupDomainUrlBean(context, result);
                SPUtils.put(context, domainTagKey, JsonUtils.toJson(result));
                if (isActive()){
                    view.get().requestDomainSuccess();
                }
            }
        });
    }
    /**
     * On failure this shows the init-fail dialog with the flag false. On success it caches the
     * whole bean as JSON under INITLOGINDATA. It replaces XIEYIHTML only when every object on the
     * path exists and the privacy URL is non-empty, then calls loginTypeResult with 1. All of this
     * sits in one try, so an exception while caching also skips loginTypeResult.
     */
    public void loadInitData2(Activity activity) {
        BusinessRepository.provide().loadInitData(new Contract.GetInitCallBack() {
            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                if (isActive()){
                    view.get().showInitFailTipsDialog(activity, errorCode, errorMsg, false);
                }
            }

            @Override
            public void onInitSuccess(InitBean result) {
                try {
                    SPUtils.put(activity, "INITLOGINDATA", JsonUtils.toJson(result));
                    if (result != null && result.getData() != null && result.getData().getUiConfig() != null
                            && !TextUtils.isEmpty(result.getData().getUiConfig().getUserPrivacyUrl()))
                        BaseService.XIEYIHTML = result.getData().getUiConfig().getUserPrivacyUrl();
                    if (isActive()){
                        view.get().loginTypeResult("1", activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Takes channelId then appId. Errors are ignored, and the dialog appears only on success while
     * the view is active.
     */
    public void loadAnnouncement(String channelId,String appId){
        BusinessRepository.provide().loadAnnouncementDialog(channelId, appId, new Contract.GetAnnouncementDialogCallback() {
            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {

            }

            @Override
            public void onAnnouncementDialogSuccess(AnnouncementBean result) {
                if (isActive()){
                    view.get().showAnnouncementDialog(result);
                }
            }
        });
    }
    /**
     * There is no isActive check here, because the update bean goes straight to
     * VersionUpdateManager and never touches the view; errors are ignored.
     */
    public void checkUpdate(){
        BusinessRepository.provide().loadUpdateData(new Contract.GetUpdateDataCallBack() {
            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {

            }

            @Override
            public void onUpdateDataSuccess(VersionUpdateBean result) {
                VersionUpdateManager.getInstance().checkVersionUpdate(result);
            }
        });
    }
    /**
     * While the view is active, success replaces the session's login info, and failure shows a
     * toast with the error code and message.
     */
    public void loadLoginInfo(Context context,String token) {
        AccessRepository.provide().loadLoginInfoData(token, new com.eltator.gamesdk.data.source.access.Contract.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginInfoBean data) {
                if (isActive()){
                    TwBaseInfo.gSessionObj.setInfoBean(context, data);
                }
            }

            @Override
            public void onLoginFail(int errorCode, String errorMsg, String account, String console) {
                if (isActive()){
                    ToastUtils.toastShow(context, "更新信息失败（错误码：" + errorCode + "   " + errorMsg + "） ");
                }
            }
        });
    }
    /**
     * Takes appId then channelId, the reverse of loadAnnouncement, and passes them on in that
     * order.
     */
    public void loadAnnouncementAfterLogin(String appId,String channelId){
        BusinessRepository.provide().loadAnnouncementDialogAfterLogin(appId, channelId, new Contract.GetAnnouncementDialogCallback() {
            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {

            }

            @Override
            public void onAnnouncementDialogSuccess(AnnouncementBean result) {
                if (isActive()){
                    view.get().showAnnouncementDialog(result);
                }
            }
        });
    }
    /**
     * The role report's success and failure are both ignored.
     */
    public void reportRole(String uid,String uname,TWUserExtraData extraData){
        BusinessRepository.provide().roleReport(uid, uname, extraData, new Contract.GetDataCommonCallBack() {
            @Override
            public void onDataNotAvailable(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseDataV2 data) {

            }
        });
    }

    /**
     * One of three calls reaches the view: getOrderSuccess with the original pay params and the
     * result, getOrderLimit for a limit dialog, or getOrderFail. A plain request failure passes
     * the callback's own code and message.
     */
    public void loadOrder2(Context context, String uid, String uname, TWPayParams twPayParams) {
        OrderRepository.provide().loadOrder(uid, uname, twPayParams, new com.eltator.gamesdk.data.source.order.Contract.LoadOrderCallback() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()){
                    view.get().getOrderFail(code,msg);
                }
            }

            @Override
            public void onGetOrderFailData(GetOrderResult data) {
                if (isActive()){
                    // The limit dialog is used only when getPlayero equals dialog and the inner
                    // data exists; the constant-first equals tolerates a null value. Every other
                    // shape falls back to getOrderFail with the result's error code and message.
                    if (data.getData() != null && data.getData().getDialogData() != null && "dialog".equals(data.getData().getDialogData().getPlayero())) {
                        if (data.getData().getDialogData().getData() != null) {
                            AntiOauthContent content = data.getData().getDialogData().getData().getButton();
                            view.get().getOrderLimit(content,data.getData().getDialogData().getData().getMsge());
                        } else {
                            view.get().getOrderFail(data.getErrorCode(),data.getErrorMessage());
                        }
                    } else {
                        view.get().getOrderFail(data.getErrorCode(),data.getErrorMessage());
                    }
                }
            }

            @Override
            public void onGetOrderSuccess(GetOrderResult data) {
                if (isActive()){
                    view.get().getOrderSuccess(twPayParams,data);
                }
            }
        });
    }
}
