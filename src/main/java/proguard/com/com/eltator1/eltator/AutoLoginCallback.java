/*
 * Finishes a login made with saved credentials. On success it stores the returned login data in
 * the shared session and passes the account, password and channel to the controller's success
 * flow, with true for saving the account. On failure it closes the loading dialog and shows the
 * server's error message as a toast.
 */
package proguard.com.com.eltator1.eltator;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.tanwan6.LoadingDialog;

public class AutoLoginCallback implements Contract.LoginCallback {

    public final AutoLoginHandler handler;
    public final String account;
    public final String password;

    public AutoLoginCallback(AutoLoginHandler handler, String account, String password) {
        this.handler = handler;

        this.account = account;
        this.password = password;
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        // The session must be filled first, because showLoginSuccess builds its result payload
        // from the user name and session id in TwBaseInfo.gSessionObj.
        TwBaseInfo.gSessionObj.setInfoBean(handler.activity, loginInfoBean);
        handler.controller.showLoginSuccess(handler.activity, account, password, true, handler.channel, loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage, String data1, String data2) {
        LoadingDialog.dismissLoading();
        ToastUtils.toastShow(handler.activity, errorMessage);
    }
}
