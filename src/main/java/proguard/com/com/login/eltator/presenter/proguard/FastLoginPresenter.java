/*
 * Logs in with the user name and password stored in a saved Access record, reusing the same
 * repository call as the account login, and routes the outcome to a weakly held fast-login view.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.model.vo.Access;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import java.lang.ref.WeakReference;

import proguard.com.com.login.eltator.view.com.FastLoginView;

public class FastLoginPresenter {
    public WeakReference<FastLoginView> target;

    public FastLoginPresenter(FastLoginView fastLoginView) {
        this.target = new WeakReference<>(fastLoginView);
    }

    /**
     * access must be non-null; its name and password are read once, when the request starts.
     */
    public void login(Access access) {
            AccessRepository.provide().loginByAccount(access.getUserName(), access.getPassword(), new Contract.LoginCallback() {
                @Override
                public void onLoginSuccess(LoginInfoBean loginInfoBean) {
                    if (target.get() != null) {
                        target.get().onLoginSuccess(loginInfoBean);
                    }
                }

                @Override
                public void onLoginFail(int errorCode, String errorMessage, String plainData, String decodedData) {
                    // Unlike the account login, a failure here is only shown to the user and is
                    // not passed to the log report.
                    if (target.get() != null) {
                        target.get().showErrorDialog(errorCode, errorMessage);
                    }
                }
            });
    }
}
