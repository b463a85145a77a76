/*
 * Forwards a registration outcome to the RegisterPresenter's view: failure codes and messages go
 * to showRegisterError and a successful RegisterBean to onRegisterSuccess, each only while the
 * view is still reachable.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.RegisterBean;

public class RegisterResultCallback implements Contract.RegisterCallback {

    public final RegisterPresenter presenter;

    public RegisterResultCallback(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().showRegisterError(code, msg);
        }
    }

    @Override
    public void onRegistered(RegisterBean registerBean) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onRegisterSuccess(registerBean);
        }
    }
}
