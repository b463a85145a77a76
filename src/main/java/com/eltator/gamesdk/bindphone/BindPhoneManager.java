/*
 * Decides from a stored bind-phone switch bean whether to show the bind-phone dialog at a given
 * moment (after login, before or after recharge), and can zero those switches. checkBindPhone
 * reads the switch for that moment and passes it to showBindPhoneDialogIfNeeded, which opens the
 * SDKPlugin dialog for any non-zero value. Nothing is shown while no bean is held.
 */
package com.eltator.gamesdk.bindphone;

import android.app.Activity;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.net.model.BindPhoneSwitchBean;

public class BindPhoneManager {

    // 绑定手机检查时机
    public static final int TYPE_AFTER_LOGIN = 1;
    public static final int TYPE_BEFORE_RECHARGE = 2;
    public static final int TYPE_AFTER_RECHARGE = 3;
    public static final int TYPE_RESET = 4;
    private static BindPhoneManager instance;
    private BindPhoneSwitchBean bindPhoneSwitch;

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null.
     */
    public static BindPhoneManager getInstance() {
        if (instance == null) {
            synchronized (BindPhoneManager.class) {
                if (instance == null) {
                    instance = new BindPhoneManager();
                }
            }
        }
        return instance;
    }

    public BindPhoneSwitchBean getBindPhoneSwitch() {
        return bindPhoneSwitch;
    }


    /**
     * Returns the switch value for type, or 0 when no bean is held or type has no switch. Example:
     * with after_login set to 1, type TYPE_AFTER_LOGIN yields 1, shows the dialog and returns 1.
     */
    public int checkBindPhone(Activity activity, int type) {
        int result = 0;
        if (bindPhoneSwitch == null) {
            return result;
        }

        switch (type) {
            case TYPE_AFTER_LOGIN:
                result = bindPhoneSwitch.getData().getAfter_login();
                break;
            case TYPE_BEFORE_RECHARGE:
                result = bindPhoneSwitch.getData().getBefore_recharge();
                break;
            case TYPE_AFTER_RECHARGE:
                result = bindPhoneSwitch.getData().getAfter_recharge();
                break;
            default:
                break;
        }

        showBindPhoneDialogIfNeeded(activity, result);
        return result;
    }

    public void resetBindPhoneSwitch(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        // Only TYPE_RESET changes state, setting all three switches to 0 (off) if a bean is held.
        switch (type) {
            case TYPE_RESET:
                if (bindPhoneSwitch != null) {
                    bindPhoneSwitch.getData().setAfter_login(0);//0 = 关闭
                    bindPhoneSwitch.getData().setBefore_recharge(0);//0 = 关闭
                    bindPhoneSwitch.getData().setAfter_recharge(0);//0 = 关闭
                }
            default:
                break;
        }

        // Returns early when no user is logged in or the user's token is empty.
        if (TWSDK.getInstance().getUser() == null || TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            return;
        }
        String tn = TWSDK.getInstance().getUser().getToken();

    }

    public final void showBindPhoneDialogIfNeeded(Activity activity, int result) {
        // Any non-zero value, not just 1, counts as on.
        if (result != 0) {
            SDKPlugin.getInstance().showBindPhoneDialog(activity);
        }
    }
}
