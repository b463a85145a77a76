/*
 * A singleton that keeps the server's bind-phone switch flags and decides, for a trigger point
 * (after login, before recharge or after recharge), whether to open the bind-phone dialog.
 * requestSwitch posts the session id, and its callback stores the reply and then calls
 * checkSwitch. checkSwitch reads the flag for the type and opens the dialog through SDKPlugin when
 * that flag is non-zero. Until a reply has been stored, checkSwitch returns 0 and shows nothing.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BindPhoneSwitchBean;
import com.eltator.gamesdk.status.TwBaseInfo;

public class BindPhoneSwitchManager {
    public static final int TYPE_AFTER_LOGIN = 1;
    public static final int TYPE_BEFORE_RECHARGE = 2;
    public static final int TYPE_AFTER_RECHARGE = 3;
    /**
     * TYPE_RESET is acted on only in requestSwitch, where it zeroes the three cached flags.
     * checkSwitch maps it, like any unknown type, to 0.
     */
    public static final int TYPE_RESET = 4;

    public static BindPhoneSwitchManager instance;

    public BindPhoneSwitchBean switchBean;

    public static BindPhoneSwitchBean storeSwitchBean(BindPhoneSwitchManager manager, BindPhoneSwitchBean switchBean) {
        manager.switchBean = switchBean;
        return switchBean;
    }

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * from each building one.
     */
    public static BindPhoneSwitchManager getInstance() {
        if (instance == null) {
            synchronized (BindPhoneSwitchManager.class) {
                if (instance == null) {
                    instance = new BindPhoneSwitchManager();
                }
            }
        }
        return instance;
    }

    public void requestSwitch(Activity activity, int type) {
        if (activity == null) {
            return;
        }

        // A reset clears the cached flags before the new request, so a checkSwitch made before the
        // reply arrives shows no dialog.
        if (type == TYPE_RESET) {
            if (switchBean != null) {
                switchBean.getData().setAfter_login(0);
                switchBean.getData().setBefore_recharge(0);
                switchBean.getData().setAfter_recharge(0);
            }
        }

        // The session id comes from the global session object, so a session must exist before this
        // is called.
        String phpsessid = TwBaseInfo.gSessionObj.getSessionid();
        TwHttpUtils.getInstance()
                .post()
                .url("https://apisdk.example/bindPhoneSwitch.php")
                .addDo("bindPhoneSwitch")
                .addParams("phpsessid", phpsessid)
                .build()
                .execute(new BindPhoneSwitchCallback(this, BindPhoneSwitchBean.class, activity, type));
    }

    /**
     * Returns the flag it used. For example, a stored after_login of 1 with TYPE_AFTER_LOGIN
     * returns 1 and opens the dialog, while 0 returns 0 and opens nothing.
     */
    public int checkSwitch(Activity activity, int type) {
        if (switchBean == null) {
            return 0;
        }

        final int switchValue; //switch返回的类型
        switch (type) {
            case TYPE_AFTER_LOGIN:
                switchValue = switchBean.getData().getAfter_login();
                break;
            case TYPE_BEFORE_RECHARGE:
                switchValue = switchBean.getData().getBefore_recharge();
                break;
            case TYPE_AFTER_RECHARGE:
                switchValue = switchBean.getData().getAfter_recharge();
                break;
            default:
                switchValue = 0;
        }
        showBindPhoneIfNeeded(activity, switchValue);
        return switchValue;
    }

    private void showBindPhoneIfNeeded(Activity activity, int switchValue) {
        if (switchValue == 0) {//0 表示不需要显示绑定弹窗
            return;
        }
        SDKPlugin.getInstance().showBindPhoneDialog(activity);
    }

    public BindPhoneSwitchBean getSwitchBean() {
        return switchBean;
    }
}
