/*
 * Sends the business requests that are not account operations and reports each reply through a
 * Contract callback. These are backup domains, configuration before init, init, version update,
 * announcements, install, simulator and role reports, personal center, vip info and rights,
 * recharge history, and verification codes. provide() returns singleton.create(), and that
 * holder's of() is the only caller of the private constructor; the class itself has no instance
 * fields. Every method builds its form with post(), adds its own keys, and executes with a
 * DataCallback that forwards onData to the success method and onFail's code and message to
 * onDataNotAvailable. The two verification-code methods also copy an optional caller map into the
 * form.
 */
package com.eltator.gamesdk.data.source.business;

import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.internal.Singleton;
import com.eltator.gamesdk.net.http.DataCallback;
import com.eltator.gamesdk.net.http.PostFormBuilder;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.net.model.AnnouncementListBean;
import com.eltator.gamesdk.net.model.BackupDomainUrlBean;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.PayRecordBean;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;
import com.eltator.gamesdk.net.model.VersionUpdateBean;
import com.eltator.gamesdk.net.model.VipInfoBean;
import com.eltator.gamesdk.net.model.VipRightsBean;
import com.eltator.gamesdk.net.service.BaseService;

import java.util.Map;

/**
 * <p>
 * 功能：业务接口（域名、初始化、更新、公告、上报、个人中心、会员、充值记录、验证码）
 *
 * <p>
 * Each call is one v2 request carrying the common parameters; its answer comes back through
 * the given Contract callback (errorCode 0 = success, else onDataNotAvailable with the server's
 * code and message).
 */
public class BusinessRepository {

    /**
     * Anonymous Singleton whose of() builds the repository; provide() reaches it through create().
     */
    public static final Singleton<BusinessRepository> singleton = new Singleton<BusinessRepository>() {
        @Override
        public BusinessRepository of() {
            return new BusinessRepository();
        }
    };

    public static BusinessRepository provide() {
        return singleton.create();
    }

    /**
     * Private, so instances come only from the singleton's of().
     */
    private BusinessRepository() {
    }

    /**
     * Unlike AccessService's post(), this does not call setEncrypt; each request carries the v2
     * common parameters plus whatever the calling method adds.
     */
    private static PostFormBuilder post(String url) {
        return TwHttpUtils.getInstance().postV2().url(url);
    }

    /**
     * Adapter for plain BaseDataV2 replies to GetDataCommonCallBack, used by roleReport,
     * sendVerifyCode and checkVerifyCode.
     */
    private static DataCallback<BaseDataV2> common(final Contract.GetDataCommonCallBack callback) {
        return new DataCallback<BaseDataV2>(BaseDataV2.class) {
            @Override
            public void onData(BaseDataV2 data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg, BaseDataV2 answer) {
                callback.onDataNotAvailable(code, msg);
            }
        };
    }

    /**
     * Shared by the before-login and after-login announcement calls, which differ only in endpoint
     * and parameter order.
     */
    private static DataCallback<AnnouncementBean> announcement(final Contract.GetAnnouncementDialogCallback callback) {
        return new DataCallback<AnnouncementBean>(AnnouncementBean.class) {
            @Override
            public void onData(AnnouncementBean bean) {
                callback.onAnnouncementDialogSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, AnnouncementBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        };
    }

    /**
     * 备用域名
     */
    public void loadDomainData(final Contract.GetDomainDataCallBack callback) {
        // Only the common parameters are sent; the BackupDomainUrlBean reply goes to
        // onLoadDomainDataSuccess.
        post(BaseService.DOMAIN).build().execute(new DataCallback<BackupDomainUrlBean>(BackupDomainUrlBean.class) {
            @Override
            public void onData(BackupDomainUrlBean bean) {
                callback.onLoadDomainDataSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, BackupDomainUrlBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    /**
     * 初始化前配置（协议、权限）
     */
    public void loadInitBeforeData(final Contract.GetInitBeforeDataCallBack callback) {
        post(BaseService.INIT_BEFORE).build().execute(new DataCallback<InitBeforeBean>(InitBeforeBean.class) {
            @Override
            public void onData(InitBeforeBean bean) {
                callback.onInitBeforeDataLoad(bean);
            }

            @Override
            public void onFail(int code, String msg, InitBeforeBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    public void loadInitData(final Contract.GetInitCallBack callback) {
        // loadInitData and loadUpdateData follow the same pattern with no extra keys; only the
        // endpoint and the bean class differ.
        post(BaseService.INIT).build().execute(new DataCallback<InitBean>(InitBean.class) {
            @Override
            public void onData(InitBean bean) {
                callback.onInitSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, InitBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    public void loadUpdateData(final Contract.GetUpdateDataCallBack callback) {
        post(BaseService.UPDATE).build().execute(new DataCallback<VersionUpdateBean>(VersionUpdateBean.class) {
            @Override
            public void onData(VersionUpdateBean bean) {
                callback.onUpdateDataSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, VersionUpdateBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    /**
     * 登录前的公告弹窗
     */
    public void loadAnnouncementDialog(String channelId, String appId, Contract.GetAnnouncementDialogCallback callback) {
        // channelId goes under mtype and appId under appid; the argument order is channel first
        // here but app first in loadAnnouncementDialogAfterLogin, so callers must match each
        // signature.
        post(BaseService.ANNOUNCEMENT).addParams("mtype", channelId).addParams("appid", appId)
                .build().execute(announcement(callback));
    }

    /**
     * 登录后的公告弹窗
     */
    public void loadAnnouncementDialogAfterLogin(String appId, String channelId, Contract.GetAnnouncementDialogCallback callback) {
        post(BaseService.ANNOUNCEMENT_LOGIN).addParams("appid", appId).addParams("mtype", channelId)
                .build().execute(announcement(callback));
    }

    /**
     * 公告列表，第 page 页（从 1 起），每页 size 条
     */
    public void loadAnnouncement(int page, int size, final Contract.GetAnnouncementListCallback callback) {
        // Both numbers become strings via String.valueOf, e.g. page 2 and size 10 are sent as "2"
        // and "10"; no range check is made, so 0 or a negative value reaches the server unchanged.
        post(BaseService.ANNOUNCEMENT_LIST).addParams("page", String.valueOf(page)).addParams("size", String.valueOf(size))
                .build().execute(new DataCallback<AnnouncementListBean>(AnnouncementListBean.class) {
                    @Override
                    public void onData(AnnouncementListBean bean) {
                        callback.onAnnouncementListLoad(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, AnnouncementListBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    public void reportInstall(final Contract.GetInstallCallBack callback) {
        // Sends only the common parameters; the BaseDataV2 reply goes to onInstallSuccess.
        post(BaseService.REPORT_INSTALL).build().execute(new DataCallback<BaseDataV2>(BaseDataV2.class) {
            @Override
            public void onData(BaseDataV2 data) {
                callback.onInstallSuccess(data);
            }

            @Override
            public void onFail(int code, String msg, BaseDataV2 answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    /**
     * The environment check's result goes as the common parameter des_data.
     */
    public void reportSimulator(final Contract.GetSimulatorCallBack callback) {
        post(BaseService.REPORT_SIMULATOR).build().execute(new DataCallback<BaseDataV2>(BaseDataV2.class) {
            @Override
            public void onData(BaseDataV2 data) {
                callback.onReportSuccess(data);
            }

            @Override
            public void onFail(int code, String msg, BaseDataV2 answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    /**
     * 角色上报（创建角色、进入游戏、升级……，见 TWUserExtraData.getDataType）
     */
    public void roleReport(String uid, String uname, TWUserExtraData extraData, Contract.GetDataCommonCallBack callback) {
        // Every field except uid and uname comes from extraData, and data_type is getDataType's
        // int as text (3 becomes "3"). A null extraData throws NullPointerException while the form
        // is built, before anything is sent.
        post(BaseService.REPORT_ROLE).addParams("uid", uid).addParams("uname", uname)
                .addParams("server_id", extraData.getServerID()).addParams("role_id", extraData.getRoleID())
                .addParams("data_type", String.valueOf(extraData.getDataType()))
                .addParams("role_name", extraData.getRoleName())
                .addParams("server_name", extraData.getServerName())
                .build().execute(common(callback));
    }

    public void loadPersonalCenterConfig(final Contract.GetPersonalCenterConfigCallback callback) {
        // Personal center, vip info and vip rights each send only the common parameters and differ
        // just in endpoint, bean class and success method.
        post(BaseService.PERSONAL_CENTER).build().execute(new DataCallback<PersonalCenterConfig>(PersonalCenterConfig.class) {
            @Override
            public void onData(PersonalCenterConfig config) {
                callback.onPersonalCenterConfigSuccess(config);
            }

            @Override
            public void onFail(int code, String msg, PersonalCenterConfig answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    public void loadVipInfo(final Contract.GetVipInfoCallBack callback) {
        post(BaseService.VIP_INFO).build().execute(new DataCallback<VipInfoBean>(VipInfoBean.class) {
            @Override
            public void onData(VipInfoBean bean) {
                callback.onVipInfoSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, VipInfoBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    public void loadVipRights(final Contract.GetVipRightsCallBack callback) {
        post(BaseService.VIP_RIGHTS).build().execute(new DataCallback<VipRightsBean>(VipRightsBean.class) {
            @Override
            public void onData(VipRightsBean bean) {
                callback.onVipRights(bean);
            }

            @Override
            public void onFail(int code, String msg, VipRightsBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    /**
     * 充值记录，时间为秒
     */
    public void loadRechargeRecord(String uname, String uid, String appId, String startTime, String endTime,
                                   final Contract.GetRechargeRecordCallBack callback) {
        // All five values go as given strings under uname, uid, appid, start_time and end_time; no
        // conversion of the times happens here.
        post(BaseService.RECHARGE_RECORD).addParams("uname", uname).addParams("uid", uid).addParams("appid", appId)
                .addParams("start_time", startTime).addParams("end_time", endTime)
                .build().execute(new DataCallback<PayRecordBean>(PayRecordBean.class) {
                    @Override
                    public void onData(PayRecordBean bean) {
                        callback.onRechargeRecordLoad(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, PayRecordBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    /**
     * 发送验证码
     *
     * @param verifyName the phone, or the account whose bound phone gets the code
     * @param verifyType what the code is for (2 = password, 5 = account upgrade, ...)
     * @param params more parameters (e.g. "phone"), or null
     */
    public void sendVerifyCode(String verifyName, String verifyType, Map<String, String> params, Contract.GetDataCommonCallBack callback) {
        // The fixed keys name and type are added before any entry from the map.
        PostFormBuilder builder = post(BaseService.SEND_CODE).addParams("name", verifyName).addParams("type", verifyType);
        // A null map adds nothing, so callers without extras may pass null.
        addAll(builder, params);
        builder.build().execute(common(callback));
    }

    /**
     * 校验验证码; success carries the sessionId that later steps present.
     */
    public void checkVerifyCode(String verifyCode, String verifyType, Map<String, String> params, Contract.GetDataCommonCallBack callback) {
        // Same shape as sendVerifyCode with the code under the key code; the reply reaches
        // onSuccess as a plain BaseDataV2 for the caller to read.
        PostFormBuilder builder = post(BaseService.CHECK_CODE).addParams("code", verifyCode).addParams("type", verifyType);
        addAll(builder, params);
        builder.build().execute(common(callback));
    }

    /**
     * Copies each entry in the map's iteration order: unspecified for a HashMap, insertion order
     * for a LinkedHashMap.
     */
    private static void addAll(PostFormBuilder builder, Map<String, String> params) {
        // Null means no extras; an empty map also adds nothing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }
    }
}
