/*
 * Handles the result of a LoginPresenter login: every failure is first sent to the log report with
 * all four failure values, then shown as an error dialog if the view still exists, and a success
 * passes the login info to the view.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import proguard.com.com.eltator3.eltator.eltator.login.AccountLoginView;

public class LoginResultCallback implements Contract.LoginCallback {

    public final LoginPresenter presenter;

    public LoginResultCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public void onLoginFail(int code, String msg, String data1, String data2) {
        // The report runs before the view check, so failures are recorded even when no view
        // remains to show them.
        LogReportUtils.getDefault().onLoginErrorReport(1, code, msg, data1, data2);
        if (LoginPresenter.getViewRef(presenter).get() != null) {
            ((AccountLoginView) LoginPresenter.getViewRef(presenter).get()).showErrorDialog(code, msg);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        if (LoginPresenter.getViewRef(presenter).get() != null) {
            ((AccountLoginView) LoginPresenter.getViewRef(presenter).get()).onLoginSuccess(loginInfoBean);
        }
    }
}
