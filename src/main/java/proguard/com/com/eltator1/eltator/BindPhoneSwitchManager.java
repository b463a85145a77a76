/*
 * Keeps a process-wide cache of server flags that decide when the bind-phone dialog appears: after
 * login, before recharge or after recharge. requestSwitch posts the session id, stores the
 * returned bean, then calls getSwitchValue for the requested type. That call shows the plugin's
 * bind-phone dialog when the matching flag is non-zero.
 */
package proguard.com.com.eltator1.eltator;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BindPhoneSwitchBean;
import com.eltator.gamesdk.status.TwBaseInfo;

public class BindPhoneSwitchManager {
    /**
     * Created lazily by getInstance with a double-checked lock on the class.
     */
    public static BindPhoneSwitchManager instance;

    public static final int TYPE_AFTER_LOGIN = 1;
    public static final int TYPE_BEFORE_RECHARGE = 2;
    public static final int TYPE_AFTER_RECHARGE = 3;
    /**
     * Handled only in requestSwitch; getSwitchValue has no case for it.
     */
    public static final int TYPE_RESET = 4;

    public BindPhoneSwitchBean switchBean;

    public static BindPhoneSwitchBean storeSwitchBean(BindPhoneSwitchManager manager, BindPhoneSwitchBean bean) {
        manager.switchBean = bean;
        return bean;
    }

    public BindPhoneSwitchBean getSwitchBean() {
        return switchBean;
    }

    /**
     * Returns 0 when no bean is cached or the type matches no case, and shows the dialog only for
     * a non-zero flag. For example, with before_recharge = 1, type 2 returns 1 and opens the
     * dialog.
     */
    public int getSwitchValue(Activity activity, int type) {
        int result = 0;
        if (switchBean != null) {
            switch (type) {
                case TYPE_AFTER_LOGIN:
                    result = switchBean.getData().getAfter_login();
                    break;
                case TYPE_BEFORE_RECHARGE:
                    result = switchBean.getData().getBefore_recharge();
                    break;
                case TYPE_AFTER_RECHARGE:
                    result = switchBean.getData().getAfter_recharge();
                    break;
            }

            showBindPhoneDialogIfNeeded(activity, result);
        }
        return result;
    }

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
        if (activity != null) {
            // Zeroing the cached flags means getSwitchValue returns 0 until the response replaces
            // the bean.
            if (type == TYPE_RESET) {
                if (switchBean != null) {
                    switchBean.getData().setAfter_login(0);
                    switchBean.getData().setBefore_recharge(0);
                    switchBean.getData().setAfter_recharge(0);
                }
            }
            // Requires TwBaseInfo.gSessionObj to be set, as it is read without a check.
            String phpsessid = TwBaseInfo.gSessionObj.getSessionid();
            TwHttpUtils.getInstance().post()
                    .url("https://apisdk.example/bindPhoneSwitch.php")
                    .addDo("bindPhoneSwitch")
                    .addParams("phpsessid", phpsessid)
                    .build()
                    .execute(new Callback<BindPhoneSwitchBean>(BindPhoneSwitchBean.class) {
                        @Override
                        public void onNext(BindPhoneSwitchBean result) {
                            storeSwitchBean(BindPhoneSwitchManager.this, result);
                            // The original type is reused here, so TYPE_RESET hits no case, yields
                            // 0 and never opens the dialog.
                            getSwitchValue(activity, type);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // On failure the cached bean is kept unchanged and no dialog is shown.
                            Log.e("GameSdk", "initBindPhoneSwitch---" + msg);
                        }
                    });
        }

    }

    private void showBindPhoneDialogIfNeeded(Activity activity, int result) {
        if (result != 0) {
            SDKPlugin.getInstance().showBindPhoneDialog(activity);
        }
    }
}
