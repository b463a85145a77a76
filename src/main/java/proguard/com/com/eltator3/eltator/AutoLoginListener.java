/*
 * Handles the two choices of the auto-login popup for one activity and channel code. autoLogin
 * reads the stored account and password and sends them to AccessRepository with an
 * AutoLoginCallback. showLoginDialog turns auto-login off and reopens LoginManager.login.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.tanwan1.com.LoginFlowListener;
import proguard.com.com.floatball.FloatBallManager;

public class AutoLoginListener implements LoginFlowListener {
    public final LoginManager manager;
    public final Activity activity;

    public final String channelCode;

    @Override
    public void autoLogin() {
        String account = TwUtils.getStringKeyForValue(this.activity, "eltator_account");
        String password = TwUtils.getStringKeyForValue(this.activity, "eltator_password");
        password.length();
        AccessRepository.provide().loginByAccount(account, password, new AutoLoginCallback(this, account, password));
    }

    @Override
    public void showLoginDialog() {
        FloatBallManager.getInstance().hideFloatBall();
        // Clearing isautologin first makes LoginManager.login take its dialog branch instead of
        // starting auto-login again.
        SPUtils.put(this.activity.getApplication(), "isautologin", false);
        this.manager.login(this.activity, this.channelCode);
    }

    public AutoLoginListener(LoginManager loginManager, Activity activity, String channelCode) {
        this.manager = loginManager;
        this.activity = activity;
        this.channelCode = channelCode;
    }
}
