// Part of the SDK server stand-in (see SdkServer): the SDK config it hands out.
package sdkserver;

import java.util.Arrays;
import java.util.Map;

import static sdkserver.Api.SITE;
import static sdkserver.Api.map;

/**
 * Agreement texts and permission notes (init-before), UI switches and customer service (init),
 * update, and the user centre's menu.
 */
final class Config {
    private Config() {
    }

    static Map<String, Object> initBefore() {
        Object keywords = Arrays.asList(map("name", "《用户服务协议》", "url", SITE + "/agreement/user.html"),
                map("name", "《隐私政策》", "url", SITE + "/agreement/privacy.html"));
        return map("userOnceDetail", map("winSwitch", 1, "updateDate", "20240101", "gameTitle", "用户协议及隐私政策",
                        "gameText", "欢迎来到游戏！请阅读并同意《用户服务协议》和《隐私政策》，我们将依此保护你的个人信息。",
                        "gameText2", "我们更新了《用户服务协议》和《隐私政策》，请阅读并同意后继续游戏。", "keyword", keywords),
                "permissions", Arrays.asList(
                        permission("设备信息", "用于识别设备、保障账号安全", "android.permission.READ_PHONE_STATE"),
                        permission("存储", "用于保存账号信息和截图", "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")),
                "logoutDetail", map("winSwitch", 1, "gameTitle", "注销账号", "gameText", "注销后账号的全部数据将被清除且无法恢复，请谨慎操作。",
                        "commitText", "账号已注销，请重新登录", "type", 2));
    }

    private static Map<String, Object> permission(String title, String text, String... permissions) {
        return map("winSwitch", 1, "permission", Arrays.asList(permissions),
                "dialog", map("winSwitch", 1, "title", title + "权限", "text", text));
    }

    /** One-tap login and the tap captcha are off unless set (-Dsdkserver.onceLoginStatus=1, -Dsdkserver.passportCheck=1). */
    static Map<String, Object> init(int onceLoginStatus, int passportCheck) {
        return map("uiConfig", map("userPrivacyUrl", SITE + "/agreement/privacy.html", "check", 0, "passportCheck", passportCheck,
                        "passportCheckStr", "山川日月星辰风雨雷电花草", "regHidden", 0, "onceLoginData", map("onceLoginStatus", onceLoginStatus), "scanSwitch", 1,
                        "showBuoy", 1, "prepaidUrl", SITE + "/page/prepaid.html"),
                "customer", map("onkf", Api.KF, "kft", "400-000-0000", "pyqn", "100000002"));
    }

    /** No update unless a type is set ("1" silent, "2" optional, "3" forced). */
    static Map<String, Object> update(String updateType) {
        return map("isUpdate", updateType == null ? 0 : 1, "updateType", updateType == null ? "" : updateType,
                "downloadPath", SITE + "/download/game.apk", "updateTip", "新版本：修复已知问题，优化游戏体验。",
                "versionName", "1.0.1", "downloadType", "2", "config", map("gSec", 300));
    }

    static Map<String, Object> personalCenter() {
        return map("uiConfigList", Arrays.asList(item("福利", "gift"), item("攻略", "guide"), item("客服", "kf")),
                "hdConfig", map("label", "活动", "icon", SITE + "/icon/activity.png", "url", SITE + "/page/activity.html?from=sdk"));
    }

    private static Map<String, Object> item(String label, String name) {
        return map("label", label, "icon", SITE + "/icon/" + name + ".png", "url", SITE + "/page/" + name + ".html");
    }
}
