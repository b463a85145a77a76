/*
 * Relays account-login results to the FastLoginView of an AccountLoginPresenter: a failure shows
 * an error dialog with the code and message, and a success passes the login info on.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;

public class LoginForwardCallback implements Contract.LoginCallback {

    public final AccountLoginPresenter presenter;

    public LoginForwardCallback(AccountLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginFail(int code, String msg, String data1, String data2) {
        // data1 and data2 are not passed on; only the code and message reach the dialog.
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().showErrorDialog(code, msg);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onLoginSuccess(loginInfoBean);
        }
    }
}
