/*
 * Handles the reply to the silent login that AutoLoginListener starts with saved credentials. A
 * failure closes the loading indicator and toasts the message. A success stores the session on the
 * listener's activity and passes the same account, password and channel code to
 * LoginManager.onLoginSuccess with remember set to true.
 */
package proguard.com.com.eltator3.eltator;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.eltator8.LoadingHelper;

public class AutoLoginCallback implements Contract.LoginCallback {
    public final AutoLoginListener listener;
    public final String account;


    public final String password;

    @Override
    public void onLoginFail(int errorCode, String loginMessage, String statusCode, String statusMessage) {
        // The indicator is closed here because, on the success path, LoginManager.onLoginSuccess
        // closes it instead.
        LoadingHelper.dismissLoading();
        ToastUtils.toastShow(this.listener.activity, loginMessage);
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        TwBaseInfo.gSessionObj.setInfoBean(this.listener.activity, loginInfoBean);
        AutoLoginListener autoLoginListener = this.listener;
        autoLoginListener.manager.onLoginSuccess(autoLoginListener.activity, this.account, this.password, true, this.listener.channelCode, loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
    }

    public AutoLoginCallback(AutoLoginListener autoLoginListener, String account, String password) {
        this.listener = autoLoginListener;
        this.account = account;
        this.password = password;
    }
}
