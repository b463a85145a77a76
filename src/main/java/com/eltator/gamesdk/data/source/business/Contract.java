/*
 * Declares the callbacks BusinessRepository reports to, one interface per reply. Each pairs a
 * success method taking the parsed bean with onDataNotAvailable for the server's code and message.
 * GetInstallCallBack, GetSimulatorCallBack and GetDataCommonCallBack all receive a BaseDataV2 but
 * stay separate interfaces with differently named success methods, so one implementation is not
 * mistaken for another.
 */
package com.eltator.gamesdk.data.source.business;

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

/**
 * <p>
 * 功能：业务接口回调
 *
 * <p>
 * 功能描述：BusinessRepository 每个请求的结果回调。失败统一走 onDataNotAvailable（错误码, 信息）。
 */

public interface Contract {

    /**
     * 初始化前配置
     */
    interface GetInitBeforeDataCallBack {
        void onInitBeforeDataLoad(InitBeforeBean result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 初始化
     */
    interface GetInitCallBack {
        void onInitSuccess(InitBean result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 安装上报
     */
    interface GetInstallCallBack {
        void onInstallSuccess(BaseDataV2 result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 模拟器上报
     */
    interface GetSimulatorCallBack {
        void onReportSuccess(BaseDataV2 result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 备用域名
     */
    interface GetDomainDataCallBack {
        void onLoadDomainDataSuccess(BackupDomainUrlBean result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 版本更新
     */
    interface GetUpdateDataCallBack {
        void onUpdateDataSuccess(VersionUpdateBean result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 公告弹窗
     */
    interface GetAnnouncementDialogCallback {
        /**
         * Used by both the before-login and after-login announcement requests, so an
         * implementation cannot tell which of the two answered.
         */
        void onAnnouncementDialogSuccess(AnnouncementBean result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 公告列表
     */
    interface GetAnnouncementListCallback {
        /**
         * Receives one page per request; BusinessRepository keeps no paging state, so the caller
         * tracks which page comes next.
         */
        void onAnnouncementListLoad(AnnouncementListBean result);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 通用请求(验证码、角色上报等)
     */
    interface GetDataCommonCallBack {
        /**
         * Reached from roleReport, sendVerifyCode and checkVerifyCode; the BaseDataV2 arrives as
         * received, so callers read any extra field from it themselves.
         */
        void onSuccess(BaseDataV2 data);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 个人中心配置
     */
    interface GetPersonalCenterConfigCallback {
        void onPersonalCenterConfigSuccess(PersonalCenterConfig config);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 会员信息
     */
    interface GetVipInfoCallBack {
        void onVipInfoSuccess(VipInfoBean result);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 会员权益
     */
    interface GetVipRightsCallBack {
        void onVipRights(VipRightsBean data);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 充值记录
     */
    interface GetRechargeRecordCallBack {
        /**
         * Receives the PayRecordBean for the time range loadRechargeRecord sent; a failure gives
         * only the server's code and message.
         */
        void onRechargeRecordLoad(PayRecordBean payRecordBean);

        void onDataNotAvailable(int code, String msg);
    }
}
