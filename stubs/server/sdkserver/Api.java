// Part of the SDK server stand-in (see SdkServer): the answer to each path and do= action, computed from the request.
package sdkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdkserver.SdkServer.Page;
import sdkserver.SdkServer.Req;
import sdkserver.Store.Account;

/**
 * v2 interfaces answer {"errorCode":0,"errorMessage":"..","data":..} (beans extending BaseDataV2);
 * the old passport.php family answers {"ret":1,"msg":"..",...} (ret 1 = done, else refused with
 * msg). Refusals carry the codes below.
 */
final class Api {
    static final int E_PARAM = 30010001;
    static final int E_FORMAT = 30020002;
    static final int E_TAKEN = 30020001;
    static final int E_NO_ACCOUNT = 30030001;
    static final int E_PASSWORD = 30030002;
    static final int E_CODE = 30030004;
    static final int E_PLAIN = 30040001;
    static final int E_PHONE = 30050001;
    static final int E_SESSION = 30060009;
    static final int E_IDCARD = 30070001;
    static final int E_MINOR = 30080001;
    static final int E_ORDER = 30080002;
    static final int E_NOT_FOUND = 40400001;

    static final String SITE = "https://sdkapi.example";
    static final String PAY_SITE = "https://pay.gamesdk.example";
    static final String KF = SITE + "/page/kf.html";
    static final String ALNUM = "abcdefghijkmnpqrstuvwxyz23456789";
    /** v2 interfaces the app only sends encrypted: a plain request to them is refused. */
    static final Set<String> ENCRYPTED = new HashSet<>(Arrays.asList("random_account", "login", "login_phone", "register",
            "reset_send_code", "reset_verify_code", "reset_password", "check_account_phone", "account_upgrade", "fcm",
            "delete_account", "bind_phone", "account_filter", "logout", "modify_password", "login_info", "once_login",
            "get_login_phone_code", "check_login_phone_code", "getToken"));
    static final String[][] NOTICES = {
            {"1", "开服公告", "新服今日10:00开启，欢迎体验。"},
            {"2", "维护公告", "每周四6:00-8:00例行维护，期间无法登录。"},
            {"3", "防沉迷提示", "未成年人每日游戏时长受限，请合理安排时间。"}};
    static final String[][] GIFTS = {{"101", "新手礼包", "金币x1000", "进入游戏后在邮箱领取"}, {"102", "每日礼包", "体力x50", "每日可领一次"}};

    private Api() {
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> map = map("errorCode", 0, "errorMessage", "成功");
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    static Map<String, Object> fail(int code, String msg) {
        return map("errorCode", code, "errorMessage", msg);
    }

    static Map<String, Object> ret(int ret, String msg, Object... more) {
        Map<String, Object> map = map("ret", ret, "msg", msg);
        map.putAll(map(more));
        return map;
    }

    static Object answer(Req r) {
        String path = r.path;
        if (path.startsWith("/v2022/")) {
            return v2(r, path.substring(7));
        }
        switch (path) {
            case "/user/getToken/":
                return v2(r, "getToken");
            case "/pay/getOrderID/":
                return v2(r, "order");
            case "/passport.php":
                return passport(r);
            case "/api/mobile/sdk_passport.php":
                return datas(r);
            case "/bindPhoneSwitch.php": {
                Account a = oldSession(r);
                return ret(1, "", "data", map("after_login", a != null && a.phone.isEmpty() ? 1 : 0, "before_recharge", 0, "after_recharge", 0));
            }
            case "/androidLog.php":
            case "/sdk/simulator":
                SdkServer.log("report " + r.params);
                return ret(1, "已记录");
            default:
                return Pages.page(r);
        }
    }

    /** The device a v2 request comes from: its uuid, else the client's address. */
    private static String device(Req r) {
        return r.p("uuid").isEmpty() ? "ip:" + r.remote : r.p("uuid");
    }

    /** Every id a request's device is known by (uuid, client address: the old actions send no uuid). */
    private static String[] devices(Req r) {
        return r.p("uuid").isEmpty() ? new String[]{"ip:" + r.remote} : new String[]{r.p("uuid"), "ip:" + r.remote};
    }

    /** The logged-in account of a v2 request: its "token" parameter, else the common "sessionid". */
    private static Account session(Req r) {
        Account a = SdkServer.STORE.sessions.get(r.p("token"));
        return a != null ? a : SdkServer.STORE.sessions.get(r.p("sessionid"));
    }

    private static Account oldSession(Req r) {
        return SdkServer.STORE.sessions.get(r.p("phpsessid"));
    }

    private static Map<String, Object> login(Account a, String sid, int reg) {
        return ok(map("uid", a.uid, "uname", a.uname, "pwd", a.pwd, "sessionId", sid, "phone", a.phone,
                "bindPhone", a.phone.isEmpty() ? 0 : 1, "fcm", a.age > 0 ? "1" : "0", "age", a.age, "reg", reg,
                "isUpgrade", false, "cancelResetLogin", 0, "cancelResetMsg", ""));
    }

    private static Map<String, Object> withSession(Map<String, Object> answer, String sessionId) {
        answer.put("sessionId", sessionId);
        return answer;
    }

    private static Object v2(Req r, String name) {
        Store s = SdkServer.STORE;
        if (ENCRYPTED.contains(name) && !r.encrypted) {
            return fail(E_PLAIN, "请求须加密");
        }
        Account a = session(r);
        switch (name) {
            case "random_account":
                return ok(map("uname", s.freeName("tw"), "pwd", Store.random(8, ALNUM)));
            case "register": {
                String error = Store.checkNewAccount(r.p("uname"), r.p("pwd"));
                if (error != null) {
                    return fail(E_FORMAT, error);
                }
                synchronized (s) {
                    if (s.find(r.p("uname")) != null) {
                        return fail(E_TAKEN, "账号已存在");
                    }
                    a = s.create(r.p("uname"), r.p("pwd"), devices(r));
                }
                return withSession(ok(map("uname", a.uname, "uid", String.valueOf(a.uid))), s.newSession(a, devices(r)));
            }
            case "login": {
                Account account = s.find(r.p("uname"));
                if (account == null) {
                    return fail(E_NO_ACCOUNT, "账号不存在");
                }
                if (!account.pwd.equals(r.p("pwd"))) {
                    return fail(E_PASSWORD, "密码错误");
                }
                if (account.phone.isEmpty() || account.devices.contains(device(r))) {
                    return login(account, s.newSession(account, devices(r)), 0);
                }
                // a device new to an account with a phone: passport.php do=loginVerifyImeiCode with the code adds it
                s.sendCode(account.phone, "new device");
                Map<String, Object> answer = login(account, s.newSession(account), 0);
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) answer.get("data");
                data.put("verifyImei", 1);
                data.put("verifyImeiMsg", "您正在新设备登录，验证码已发送至" + masked(account.phone));
                return answer;
            }
            case "get_login_phone_code":
                return Store.isPhone(r.p("phone")) ? withSession(ok(null), s.sendCode(r.p("phone"), "login"))
                        : fail(E_PHONE, "请输入正确的手机号");
            case "login_phone":
            case "check_login_phone_code": {
                String phone = s.useCode(name.equals("login_phone") ? "" : r.p("sessionid"), r.p("phone"), r.p("code"));
                if (phone == null) {
                    return fail(E_CODE, "验证码错误");
                }
                int reg = s.find(phone) == null ? 1 : 0;
                Account account = phoneAccount(phone, devices(r));
                return login(account, s.newSession(account, devices(r)), reg);
            }
            case "reset_send_code": {
                // "phone" is a phone number or an account name: the code goes to the bound phone
                Account account = s.find(r.p("phone"));
                if (account == null) {
                    return fail(E_NO_ACCOUNT, Store.isPhone(r.p("phone")) ? "该手机号未绑定账号" : "账号不存在");
                }
                return account.phone.isEmpty() ? fail(E_PHONE, "该账号未绑定手机，请联系客服")
                        : withSession(ok(null), s.sendCode(account.phone, "reset"));
            }
            case "reset_verify_code": {
                // (phone, typed code), or (typed code, code session of the send) as the recovery page sends it
                boolean codeSessionSecond = s.codes.containsKey(r.p("code"));
                String phone = codeSessionSecond ? s.useCode(r.p("code"), "", r.p("phone")) : s.useCode("", r.p("phone"), r.p("code"));
                return phone == null ? fail(E_CODE, "验证码错误") : withSession(ok(null), s.newTicket(phone));
            }
            case "reset_password": {
                String phone = s.tickets.get(r.p("account"));
                Account account = phone == null ? null : s.find(phone);
                if (account == null) {
                    return fail(E_CODE, "请先验证手机号");
                }
                if (Store.checkNewAccount(account.uname, r.p("pwd")) != null) {
                    return fail(E_FORMAT, "密码须为6-20位");
                }
                s.tickets.remove(r.p("account"));
                account.pwd = r.p("pwd");
                return ok(null);
            }
            case "check_account_phone": {
                Account account = s.find(r.p("account"));
                return account == null ? fail(E_NO_ACCOUNT, "账号不存在")
                        : ok(map("phone", account.phone));
            }
            case "account_upgrade": {
                // the session's account (uname) takes a new name and password once its phone passed check_code type "5"
                if (a == null || !a.uname.equals(r.p("uname"))) {
                    return fail(E_SESSION, "登录已过期，请重新登录");
                }
                if (!a.upgradeChecked) {
                    return fail(E_CODE, "请先验证手机号");
                }
                String error = Store.checkNewAccount(r.p("new_uname"), r.p("new_pwd"));
                if (error != null) {
                    return fail(E_FORMAT, error);
                }
                Account other = s.find(r.p("new_uname"));
                if (other != null && other != a) {
                    return fail(E_TAKEN, "账号已存在");
                }
                a.upgradeChecked = false;
                s.rename(a, r.p("new_uname"));
                a.pwd = r.p("new_pwd");
                return ok(null);
            }
            case "fcm":
                return realName(a, r.p("idcard"), r.p("truename")) ? ok(map("age", a.age))
                        : a == null ? fail(E_SESSION, "登录已过期，请重新登录") : fail(E_IDCARD, "姓名或身份证号码有误");
            case "delete_account": {
                Account account = s.find(r.p("uname"));
                if (account == null) {
                    account = s.byUid(r.p("uname"));
                }
                if (account == null) {
                    return fail(E_NO_ACCOUNT, "账号不存在");
                }
                if (!account.pwd.equals(r.p("pwd")) && s.sessions.get(r.p("pwd")) != account) {
                    return fail(E_PASSWORD, "密码错误");
                }
                s.delete(account);
                return ok(null);
            }
            case "bind_phone": {
                if (a == null) {
                    a = s.find(r.p("account"));
                }
                if (a == null) {
                    return fail(E_SESSION, "登录已过期，请重新登录");
                }
                String phone = s.tickets.remove(r.p("account"));
                if (phone == null) {
                    phone = s.useCode("", "", r.p("phone"));
                }
                if (phone == null) {
                    return fail(E_CODE, "验证码错误");
                }
                Account owner = s.find(phone);
                if (owner != null && owner != a) {
                    return fail(E_PHONE, "该手机号已绑定其他账号");
                }
                a.phone = phone;
                return ok(null);
            }
            case "account_filter": {
                List<Object> users = new ArrayList<>();
                for (Account account : s.accountsOf(device(r), r.p("keyword"))) {
                    users.add(map("u", account.uname));
                }
                return ok(map("userList", users));
            }
            case "logout":
                s.sessions.remove(r.p("token"));
                return ok(null);
            case "modify_password": {
                if (a == null) {
                    return fail(E_SESSION, "登录已过期，请重新登录");
                }
                if (!a.pwd.equals(r.p("pwd"))) {
                    return fail(E_PASSWORD, "原密码错误");
                }
                if (Store.checkNewAccount(a.uname, r.p("newpwd")) != null) {
                    return fail(E_FORMAT, "密码须为6-20位");
                }
                a.pwd = r.p("newpwd");
                return ok(null);
            }
            case "login_info":
                return a == null ? fail(E_SESSION, "登录已过期，请重新登录") : login(a, r.p("token"), 0);
            case "once_login": {
                Account account = s.find(r.p("uname"));
                if (account != null && (s.sessions.get(r.p("sign")) == account || s.sessions.get(r.p("token")) == account)) {
                    return login(account, s.newSession(account, devices(r)), 0);
                }
                // one-tap login: the carrier's token, Base64 of {"appid","phone","nonce"} for the SIM's number
                String phone = carrierPhone(r.p("token"));
                if (phone == null) {
                    return fail(E_SESSION, "免登录凭证无效，请重新登录");
                }
                int reg = s.find(phone) == null ? 1 : 0;
                account = phoneAccount(phone, devices(r));
                return login(account, s.newSession(account, devices(r)), reg);
            }
            case "getToken":
                if (a == null || (!r.p("uname").isEmpty() && !r.p("uname").equals(a.uname))) {
                    return fail(E_SESSION, "登录已过期，请重新登录");
                }
                return ok(map("userInfo", map("userID", a.uid, "username", a.uname, "token", Store.newId(),
                        "sdkUserID", String.valueOf(a.uid), "sdkUserName", a.uname, "extension", "", "suc", true)));
            case "scan_qr_login": {
                if (r.p("token").isEmpty()) {
                    return fail(E_PARAM, "二维码无效");
                }
                Account phoneAccount = s.sessions.get(r.p("sessionid"));
                if (phoneAccount == null) {
                    return fail(E_SESSION, "登录已过期，请重新登录");
                }
                if ("affirm".equals(r.p("step"))) {
                    return s.qrTokens.replace(r.p("token"), 101) == null ? fail(E_PARAM, "二维码已失效") : ok(map("scanStatus", 101));
                }
                if (!s.qrTokens.remove(r.p("token"), 101)) {
                    return fail(E_PARAM, "二维码已失效");
                }
                s.sessions.remove(r.p("sessionid"));
                return ok(map("scanStatus", 100));
            }
            case "domain":
                return ok(map("sdkapi.example", Arrays.asList("https://sdkapi.mobilegame.example")));
            case "init_before":
                return ok(Config.initBefore());
            case "init":
                return ok(Config.init(s.onceLoginStatus, s.passportCheck));
            case "update":
                return ok(Config.update(s.updateType));
            case "announcement":
                return ok(map("url", SITE + "/notice/1.html", "onKf", KF));
            case "announcement_login":
                return ok(map("url", SITE + "/notice/2.html" + (a == null ? "" : "?uname=" + a.uname), "onKf", KF));
            case "announcement_list": {
                List<Object> list = new ArrayList<>();
                int size = Math.max(1, parseInt(r.p("size"), 20));
                for (int i = (Math.max(1, parseInt(r.p("page"), 1)) - 1) * size; i < NOTICES.length && list.size() < size; i++) {
                    list.add(map("title", NOTICES[i][1], "pushTime", "2024-01-0" + NOTICES[i][0], "url", SITE + "/notice/" + NOTICES[i][0] + ".html",
                            "content", NOTICES[i][2]));
                }
                return ok(list);
            }
            case "report_role":
                if (r.p("server_id").isEmpty() || r.p("role_id").isEmpty()) {
                    return fail(E_PARAM, "缺少区服或角色");
                }
                s.lastRole = r.p("role_id") + "@" + r.p("server_id");
                SdkServer.log("role " + r.p("role_id") + " (" + r.p("role_name") + ") of server " + r.p("server_id") + " (" + r.p("server_name") + "), user " + r.p("uid") + " " + r.p("uname"));
                // fall through: stored in the log like the other reports
            case "report_install":
            case "report_simulator":
            case "report_error":
            case "report_zht":
                SdkServer.log("report " + name + " " + r.params.keySet());
                return ok(null);
            case "personal_center":
                return ok(Config.personalCenter());
            case "vip_info":
                return a == null ? fail(E_SESSION, "登录已过期，请重新登录")
                        : ok(map("vipName", "VIP0", "bar", 0f, "vipUpNeed", "600", "vipNextLevel", "VIP1", "vipDesc", SITE + "/page/vip.html",
                        "points", 0, "pointsDesc", SITE + "/page/points.html"));
            case "vip_rights":
                // nothing is ever paid, so every account is VIP0 and owns no right yet
                return ok(Arrays.asList(map("title", "专属客服", "icon", SITE + "/icon/kf.png", "status", "false", "text", "VIP1开启",
                                "desc", "VIP1及以上可享一对一专属客服。"),
                        map("title", "生日礼包", "icon", SITE + "/icon/gift.png", "status", "false", "text", "VIP2开启",
                                "desc", "VIP2及以上在生日当月可领取生日礼包。")));
            case "recharge_record":
                return a == null ? fail(E_SESSION, "登录已过期，请重新登录") : ok(records(a, r));
            case "send_code": {
                String phone = Store.isPhone(r.p("phone")) ? r.p("phone") : r.p("name");
                if (!Store.isPhone(phone)) {
                    Account account = r.p("name").isEmpty() ? a : s.find(r.p("name"));
                    phone = account == null ? "" : account.phone;
                }
                return phone.isEmpty() ? fail(E_PHONE, "请先绑定手机号") : withSession(ok(null), s.sendCode(phone, "type " + r.p("type")));
            }
            case "check_code": {
                String phone = s.useCode("", Store.isPhone(r.p("phone")) ? r.p("phone") : "", r.p("code"));
                if (phone != null && a != null && "5".equals(r.p("type")) && phone.equals(a.phone)) {
                    a.upgradeChecked = true;
                }
                return phone == null ? fail(E_CODE, "验证码错误") : withSession(ok(null), s.newTicket(phone));
            }
            case "order":
                return order(r, a);
            case "pay": {
                Store.Order order = s.orders.get(r.p("order_id"));
                if (order == null) {
                    return fail(E_ORDER, "订单不存在");
                }
                order.channel = r.p("channel");
                String page = PAY_SITE + "/pay/page.html?order=" + order.orderId + "&channel=" + order.channel;
                return ok(map("payUrl", page, "qrCode", PAY_SITE + "/pay/qr.png?order=" + order.orderId,
                        "appInfo", "out_trade_no=" + order.orderId + "&total_amount=" + order.money + "&subject=" + order.productName));
            }
            case "query": {
                // billing stand-in: unpaid, unless a test set the order paid
                Store.Order order = s.orders.get(r.p("order_id"));
                return order != null ? ok(map("success", order.paid)) : fail(E_ORDER, "订单不存在");
            }
            case "marquee":
                return ok(map("title", "充值未到账请联系客服，客服电话 400-000-0000"));
            default:
                return fail(E_NOT_FOUND, "接口不存在：" + name);
        }
    }

    /** The account bound to the phone, or a new one made for it: a phone login registers a new number. */
    private static Account phoneAccount(String phone, String... devices) {
        Store s = SdkServer.STORE;
        Account account = s.find(phone);
        if (account == null) {
            account = s.create(s.freeName("p"), Store.random(8, ALNUM), devices);
            account.phone = phone;
        }
        return account;
    }

    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String carrierPhone(String token) {
        try {
            String json = new String(java.util.Base64.getDecoder().decode(token), java.nio.charset.StandardCharsets.UTF_8);
            String phone = JsonParser.parseString(json).getAsJsonObject().get("phone").getAsString();
            return Store.isPhone(phone) ? phone : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores a real name on the account; false when there is no account or the data is not valid. */
    private static boolean realName(Account a, String idcard, String truename) {
        int age = Store.ageOf(idcard);
        if (a == null || age < 0 || !truename.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return false;
        }
        a.idcard = idcard;
        a.truename = truename;
        a.age = Math.max(age, 1);
        return true;
    }

    private static Object order(Req r, Account session) {
        Store s = SdkServer.STORE;
        Account a = session != null ? session : s.find(r.p("uname"));
        if (a == null) {
            return fail(E_SESSION, "登录已过期，请重新登录");
        }
        int money = parseInt(r.p("money"), 0);
        if (money <= 0) {
            return fail(E_PARAM, "金额有误");
        }
        if (a.age > 0 && a.age < 18) {
            String msg = "根据国家规定，未满18周岁的用户单次充值不得超过50元，每月累计不得超过200元";
            if (money > 50) {
                Map<String, Object> refusal = fail(E_MINOR, msg);
                refusal.put("data", map("dialogData", map("playero", "dialog", "data", map("msge", msg, "button", map("user_back", "返回游戏")))));
                return refusal;
            }
        }
        Store.Order order = s.newOrder(a, money, r.p("product_name"));
        SdkServer.log("order " + order.orderId + " " + money + " for " + a.uname + " (never paid)");
        return ok(map("orderID", order.orderId, "lySwitch", 1));
    }

    /** The account's orders (none is ever paid) made between start_time and end_time (seconds), newest first. */
    private static Map<String, Object> records(Account a, Req r) {
        long start = parseLong(r.p("start_time"), 0);
        long end = parseLong(r.p("end_time"), Long.MAX_VALUE);
        List<Object> list = new ArrayList<>();
        int total = 0;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        synchronized (SdkServer.STORE) {
            for (Store.Order order : SdkServer.STORE.orders.values()) {
                if (order.uid == a.uid && order.time >= start && order.time <= end) {
                    list.add(0, map("productName", order.productName, "payTime", format.format(new java.util.Date(order.time * 1000)),
                            "money", String.valueOf(order.money)));
                    total += order.money;
                }
            }
        }
        return map("recordList", list, "payTotal", String.valueOf(total));
    }

    static long parseLong(String text, long otherwise) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> oldLogin(Account a, String sid, int reg) {
        return ret(1, "登录成功", "uid", String.valueOf(a.uid), "uname", a.uname, "pwd", a.pwd, "sessionid", sid, "phone", a.phone,
                "bindPhone", a.phone.isEmpty() ? 0 : 1, "fcm", a.age > 0 ? "1" : "0", "age", a.age, "reg", reg,
                "cancel_reset_login", 0, "cancel_reset_msg", "");
    }

    /** Old register answers carry both shapes: RegisterBean (errorCode, sessionId, data) and ret/msg. */
    private static Map<String, Object> registered(Account a, String sid) {
        Map<String, Object> answer = ret(1, "注册成功");
        answer.putAll(withSession(ok(map("uname", a.uname, "uid", String.valueOf(a.uid), "pwd", a.pwd)), sid));
        return answer;
    }

    /** api.gamesdk.example/passport.php: the old account actions. */
    private static Object passport(Req r) {
        Store s = SdkServer.STORE;
        String ip = "ip:" + r.remote;
        Account a = oldSession(r);
        switch (r.p("do")) {
            case "login": {
                Account account = s.find(r.p("uname"));
                if (account == null) {
                    return ret(0, "账号不存在");
                }
                return account.pwd.equals(r.p("pwd")) ? oldLogin(account, s.newSession(account, ip), 0) : ret(0, "密码错误");
            }
            case "getuuid": {
                List<Object> list = new ArrayList<>();
                for (Account account : s.accountsOf(ip, "")) {
                    list.add(map("u", account.uname, "p", account.pwd));
                }
                return ret(1, "", "data", list);
            }
            case "fastreg": {
                Account account = s.create(s.freeName("tw"), Store.random(8, ALNUM), ip);
                return registered(account, s.newSession(account, ip));
            }
            case "reg": {
                String error = Store.checkNewAccount(r.p("uname"), r.p("pwd"));
                Account account = null;
                synchronized (s) {
                    if (error == null && s.find(r.p("uname")) != null) {
                        error = "账号已存在";
                    } else if (error == null) {
                        account = s.create(r.p("uname"), r.p("pwd"), ip);
                    }
                }
                if (account == null) {
                    return ret(0, error, "errorCode", error.equals("账号已存在") ? E_TAKEN : E_FORMAT, "errorMessage", error);
                }
                return registered(account, s.newSession(account, ip));
            }
            case "get_login_phone_code":
                return Store.isPhone(r.p("phone")) ? ret(1, "验证码已发送", "sessionid", s.sendCode(r.p("phone"), "login"))
                        : ret(0, "请输入正确的手机号");
            case "check_login_phone_code": {
                String phone = s.useCode(r.p("phpsessid"), "", r.p("code"));
                if (phone == null) {
                    return ret(0, "验证码错误");
                }
                int reg = s.find(phone) == null ? 1 : 0;
                Account account = phoneAccount(phone, ip);
                return oldLogin(account, s.newSession(account, ip), reg);
            }
            case "searchUserByGame": {
                List<Object> found = new ArrayList<>();
                try {
                    for (JsonElement user : JsonParser.parseString(r.p("userList")).getAsJsonArray()) {
                        String uname = user.getAsJsonObject().get("uname").getAsString();
                        if (s.find(uname) != null) {
                            found.add(map("uname", uname));
                        }
                    }
                } catch (RuntimeException e) {
                    return ret(0, "userList有误");
                }
                return ret(1, "", "data", found);
            }
            case "getGameCss":
                return ret(1, "", "data", map("onkf", KF, "onkf_unread", 0, "kft", "400-000-0000", "kfq", "100000001",
                        "pyq", "100000002", "gzh", "gamesdk", "game_url", "https://game-login.example/login/login",
                        "download_url", SITE + "/download/game.apk", "scanSwitch", 1));
            case "setFcm": {
                if (a == null) {
                    return ret(0, "登录已过期，请重新登录");
                }
                return realName(a, r.p("idcard"), r.p("truename")) ? ret(1, "认证成功", "code", 1, "age", a.age, "playero", "")
                        : ret(0, "姓名或身份证号码有误");
            }
            case "getup_mobile_code":
            case "checkBindPhones": {
                if (a == null) {
                    return ret(0, "登录已过期，请重新登录");
                }
                if (a.phone.isEmpty()) {
                    return ret(1, "请先绑定手机号", "code", -16);
                }
                if (r.p("do").equals("getup_mobile_code")) {
                    s.sendCode(a.phone, "upgrade");
                    return ret(1, "验证码已发送", "code", 1);
                }
                return ret(1, "已绑定手机", "code", 1);
            }
            case "accountUp": {
                if (a == null) {
                    return ret(0, "登录已过期，请重新登录");
                }
                String error = Store.checkNewAccount(r.p("uname"), r.p("pwd"));
                Account other = s.find(r.p("uname"));
                if (error != null || (other != null && other != a)) {
                    return ret(0, error != null ? error : "账号已存在");
                }
                if (s.useCode("", a.phone, r.p("code")) == null) {
                    return ret(0, "验证码错误");
                }
                s.rename(a, r.p("uname"));
                a.pwd = r.p("pwd");
                return ret(1, "升级成功");
            }
            case "loginVerifyImeiCode": {
                if (a == null || !a.uname.equals(r.p("uname"))) {
                    return ret(0, "登录已过期，请重新登录");
                }
                if (a.phone.isEmpty() || s.useCode("", a.phone, r.p("code")) == null) {
                    return ret(0, "验证码错误");
                }
                a.devices.add(r.p("imei").isEmpty() ? ip : r.p("imei"));
                return ret(1, "验证成功");
            }
            case "unlogin":
                s.sessions.remove(r.p("phpsessid"));
                return ret(1, "已退出登录");
            case "bind_phone_code": {
                if (a == null) {
                    return ret(0, "登录已过期，请重新登录");
                }
                Account owner = s.find(r.p("phone"));
                if (!Store.isPhone(r.p("phone")) || (owner != null && owner != a)) {
                    return ret(0, owner != null ? "该手机号已绑定其他账号" : "请输入正确的手机号");
                }
                s.sendCode(r.p("phone"), "bind");
                return ret(1, "验证码已发送");
            }
            case "bind_phone": {
                String phone = a == null ? null : s.useCode("", "", r.p("code"));
                if (phone == null) {
                    return ret(0, a == null ? "登录已过期，请重新登录" : "验证码错误");
                }
                a.phone = phone;
                return ret(1, "绑定成功");
            }
            case "password": {
                Account account = a != null ? a : s.find(r.p("uname"));
                if (account == null || !account.pwd.equals(r.p("pwd"))) {
                    return ret(0, "原密码错误");
                }
                if (Store.checkNewAccount(account.uname, r.p("newpwd")) != null) {
                    return ret(0, "密码须为6-20位");
                }
                account.pwd = r.p("newpwd");
                return ret(1, "修改成功");
            }
            case "getpwd_mobile_code": {
                Account account = s.find(r.p("uname"));
                if (account == null) {
                    return ret(0, "账号不存在");
                }
                if (account.phone.isEmpty() || !account.phone.equals(r.p("phone"))) {
                    return ret(0, "手机号与账号绑定的不一致");
                }
                return ret(1, "验证码已发送", "sessionid", s.sendCode(account.phone, "reset"));
            }
            case "getpwd_mobile_check": {
                String phone = s.useCode(r.p("phpsessid"), r.p("phone"), r.p("code"));
                if (phone == null) {
                    return ret(0, "验证码错误");
                }
                s.tickets.put(r.p("phpsessid"), phone);
                return ret(1, "验证成功");
            }
            case "getpwd_mobile_reset": {
                String phone = s.tickets.get(r.p("phpsessid"));
                Account account = s.find(r.p("uname"));
                if (phone == null || account == null || !phone.equals(account.phone)) {
                    return ret(0, "请先验证手机号");
                }
                if (Store.checkNewAccount(account.uname, r.p("newpwd")) != null) {
                    return ret(0, "密码须为6-20位");
                }
                s.tickets.remove(r.p("phpsessid"));
                account.pwd = r.p("newpwd");
                return ret(1, "密码已重置");
            }
            default:
                return ret(0, "未知操作：" + r.p("do"));
        }
    }

    /** www.gamesdk.example/api/mobile/sdk_passport.php: notices and gift codes. */
    private static Object datas(Req r) {
        Store s = SdkServer.STORE;
        String uname = r.p("uname").isEmpty() ? r.p("username") : r.p("uname");
        switch (r.p("do")) {
            case "get_gg": {
                List<Object> list = new ArrayList<>();
                for (String[] notice : NOTICES) {
                    list.add(map("notice_id", notice[0], "title", notice[1], "tdate", "2024-01-0" + notice[0],
                            "URL", SITE + "/notice/" + notice[0] + ".html", "read", s.noticesRead.contains(uname + "/" + notice[0]) ? 1 : 0));
                }
                return ret(1, "", "data", list);
            }
            case "notice_read":
                s.noticesRead.add(uname + "/" + r.p("notice_id"));
                return ret(1, "");
            case "gamecode": {
                List<Object> list = new ArrayList<>();
                for (String[] gift : GIFTS) {
                    String code = s.giftCodes.get(uname + "/" + gift[0]);
                    list.add(map("hd", gift[0], "name", gift[1], "content", gift[2], "usage", gift[3], "img", SITE + "/icon/gift.png",
                            "num", String.valueOf(s.giftsLeft(gift[0])), "e_date", "2099-12-31", "had", code == null ? 0 : 1, "code", code == null ? "" : code));
                }
                return ret(1, "", "data", list);
            }
            case "get_gamecode": {
                if (oldSession(r) == null) {
                    return ret(0, "登录已过期，请重新登录");
                }
                String key = uname + "/" + r.p("hd");
                if (Arrays.stream(GIFTS).noneMatch(g -> g[0].equals(r.p("hd")))) {
                    return ret(0, "礼包不存在");
                }
                if (s.giftCodes.containsKey(key)) {
                    return ret(0, "已领取过该礼包", "code", s.giftCodes.get(key));
                }
                String code = Store.random(10, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
                s.giftCodes.put(key, code);
                return ret(1, "领取成功", "code", code);
            }
            default:
                return ret(0, "未知操作：" + r.p("do"));
        }
    }
}
