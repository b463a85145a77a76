/*
 * Gathers the SDK's server endpoints as strings built at class load from two base addresses, plus
 * a few endpoints on other hosts. It also keeps the backup-domain table the server returns.
 * setBackupDomainUrlBean stores that table in one static field, and getUrlList looks up a
 * request's host in it to return that host's backup base urls, so backups are chosen per host, not
 * per endpoint. Until a table is set, or after a null set, every lookup yields an empty list.
 */
package com.eltator.gamesdk.net.service;

import android.content.Context;
import android.net.Uri;

import com.eltator.gamesdk.net.model.BackupDomainUrlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK server's addresses, and the backup domains the server hands out for them
 * (interceptor.DomainInterceptor retries a failing host on them).
 */
public class BaseService {

    /**
     * Endpoint names are appended straight to these bases, so the trailing slash is what separates
     * the path segments.
     */
    public static final String SDK_API = "https://sdkapi.example/v2022/";
    public static final String PAY_API = "https://pay.gamesdk.example/v2022/";

    /** 用户协议/隐私政策页，初始化接口的 uiConfig.userPrivacyUrl 会替换它 */
    public static String XIEYIHTML = "https://sdkapi.example/agreement/privacy.html";

    // 账号
    public static final String RANDOM_ACCOUNT = SDK_API + "random_account";
    public static final String LOGIN = SDK_API + "login";
    public static final String LOGIN_PHONE = SDK_API + "login_phone";
    public static final String REGISTER = SDK_API + "register";
    public static final String RESET_SEND_CODE = SDK_API + "reset_send_code";
    public static final String RESET_VERIFY_CODE = SDK_API + "reset_verify_code";
    public static final String RESET_PASSWORD = SDK_API + "reset_password";
    public static final String CHECK_ACCOUNT_PHONE = SDK_API + "check_account_phone";
    public static final String ACCOUNT_UPGRADE = SDK_API + "account_upgrade";
    public static final String FCM = SDK_API + "fcm";
    public static final String DELETE_ACCOUNT = SDK_API + "delete_account";
    public static final String BIND_PHONE = SDK_API + "bind_phone";
    public static final String ACCOUNT_FILTER = SDK_API + "account_filter";
    public static final String LOGOUT = SDK_API + "logout";
    public static final String MODIFY_PASSWORD = SDK_API + "modify_password";
    public static final String LOGIN_INFO = SDK_API + "login_info";
    /**
     * Sits on its own host, not under SDK_API, so getUrlList looks up a different host key for it.
     */
    public static final String LOGIN_CONFIRM = "https://api.gamesdk.example/user/getToken/";
    public static final String ONCE_LOGIN = SDK_API + "once_login";

    // 业务
    public static final String DOMAIN = SDK_API + "domain";
    public static final String INIT_BEFORE = SDK_API + "init_before";
    public static final String INIT = SDK_API + "init";
    public static final String UPDATE = SDK_API + "update";
    public static final String ANNOUNCEMENT = SDK_API + "announcement";
    public static final String ANNOUNCEMENT_LOGIN = SDK_API + "announcement_login";
    public static final String ANNOUNCEMENT_LIST = SDK_API + "announcement_list";
    public static final String REPORT_INSTALL = SDK_API + "report_install";
    public static final String REPORT_SIMULATOR = SDK_API + "report_simulator";
    public static final String REPORT_ROLE = SDK_API + "report_role";
    public static final String REPORT_ERROR = SDK_API + "report_error";
    public static final String REPORT_ZHT = SDK_API + "report_zht";
    public static final String PERSONAL_CENTER = SDK_API + "personal_center";
    public static final String VIP_INFO = SDK_API + "vip_info";
    public static final String VIP_RIGHTS = SDK_API + "vip_rights";
    public static final String RECHARGE_RECORD = SDK_API + "recharge_record";
    public static final String SEND_CODE = SDK_API + "send_code";
    public static final String CHECK_CODE = SDK_API + "check_code";

    // 订单与支付
    public static final String ORDER = "https://pay.gamesdk.example/pay/getOrderID/";
    /**
     * The pay endpoints share PAY_API's host, while ORDER sits on another host and is looked up
     * under a different key.
     */
    public static final String PAY = PAY_API + "pay";
    public static final String PAY_QUERY = PAY_API + "query";
    public static final String PAY_MARQUEE = PAY_API + "marquee";

    /**
     * Shared by every request; each set replaces it wholesale and never merges it with the
     * previous table.
     */
    private static BackupDomainUrlBean backupDomainUrlBean;

    /**
     * Keeps the backup domains of the domain request; null (the request failed) leaves none.
     */
    public static void setBackupDomainUrlBean(Context context, BackupDomainUrlBean bean) {
        // The context argument is not used; only the bean is stored.
        backupDomainUrlBean = bean;
    }

    /**
     * The backup base urls ("https://host") for the host of the given url; empty without any.
     */
    public static List<String> getUrlList(String url) {
        // A new list is built on each call, so a caller that edits the result leaves the stored
        // table untouched.
        List<String> list = new ArrayList<>();
        // The lookup is keyed by host alone: every url on the same host gets the same backups,
        // whatever its path. A url without a host yields null here and so an empty list.
        String host = Uri.parse(url).getHost();
        // The static field is read once, so the checks and the lookup see the same bean even if it
        // is replaced in between.
        BackupDomainUrlBean bean = backupDomainUrlBean;
        if (host != null && bean != null && bean.getData() != null && bean.getData().get(host) != null) {
            list.addAll(bean.getData().get(host));
        }
        return list;
    }
}
