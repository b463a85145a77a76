/*
 * Reacts to the two choices of the auto-login popup. Cancelling refreshes the SDK config, switches
 * the stored isautologin flag off and calls LoginController.login again, which then shows the
 * manual login dialog because the flag is now false. Confirming reads the saved eltator_account
 * and eltator_password values and logs in through AccessRepository, and AutoLoginCallback finishes
 * the flow.
 */
package proguard.com.com.eltator1.eltator;

import android.app.Activity;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.callback.AutoLoginCallbacks;
import proguard.com.com.tanwan.SdkConfigManager;

public class AutoLoginHandler implements AutoLoginCallbacks {

    public final LoginController controller;
    public final Activity activity;
    public final String channel;

    public AutoLoginHandler(LoginController loginController, Activity context, String channel) {
        this.controller = loginController;
        this.activity = context;
        this.channel = channel;
    }

    @Override
    public void onAutoLoginCancel() {
        SdkConfigManager.getInstance().refresh();
        // This must happen before controller.login, or the flag would still be on and the
        // auto-login popup would be offered again.
        SPUtils.put(activity.getApplication(), "isautologin", false);
        controller.login(activity, channel);
    }

    @Override
    public void performAutoLogin() {
        String account = TwUtils.getStringKeyForValue(activity, "eltator_account");
        String password = TwUtils.getStringKeyForValue(activity, "eltator_password");
        int passLength = password.length();
        AccessRepository.provide().loginByAccount(account, password, new AutoLoginCallback(this, account, password));
    }
}
