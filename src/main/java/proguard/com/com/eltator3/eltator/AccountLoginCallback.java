/*
 * Receives the result of an account-and-password login. When the login was started as an account
 * switch, a success stores the session, shows the registration-success dialog and hands on to
 * LoginManager.onLoginSuccess. The constructor captures every input once for the callbacks to read
 * back. The context is cast to Activity, so it must be an Activity for the success path.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.content.Context;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.proguard.AccountState;

public class AccountLoginCallback implements Contract.LoginCallback {
    /**
     * When false, onLoginSuccess does nothing at all: no session is stored and the manager is not
     * told.
     */
    public final boolean switchAccount;
    public final String channelCode;
    public final Context context;
    public final String account;


    public final String password;
    public final LoginManager manager;


    @Override
    public void onLoginFail(int errorCode, String loginMessage, String statusCode, String statusMessage) {
        // A failure only toasts the login message on the global context, whatever the error code.
        ToastUtils.toastShow(TwBaseInfo.gContext, loginMessage);
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginBean) {
        if (switchAccount) {
            AccountState.showing = true;
            TwBaseInfo.gSessionObj.setInfoBean(context, loginBean);
            RegisterSuccessDialog.showRegisterSuccess((Activity) context, account, password, loginBean.getData().getUname(), loginBean.getData().getUid() + "");
            this.manager.onLoginSuccess((Activity) context, account, password, true, channelCode, loginBean.getData().getCancelResetLogin(), loginBean.getData().getCancelResetMsg());
        }
    }

    public AccountLoginCallback(LoginManager manager, boolean switchAccount, Context context, String account, String password, String channelCode) {
        this.manager = manager;
        this.switchAccount = switchAccount;
        this.context = context;
        this.account = account;
        this.password = password;
        this.channelCode = channelCode;
    }
}
