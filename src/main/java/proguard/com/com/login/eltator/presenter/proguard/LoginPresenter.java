/*
 * Runs an account-and-password login through the access repository and forwards the result to a
 * login view held only weakly, so a view that has already been collected is simply skipped.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import java.lang.ref.WeakReference;

import proguard.com.com.login.eltator.view.com.AccountLoginView;

public class LoginPresenter {

    /**
     * Weak so the pending network callback does not keep the view alive; every callback re-reads
     * it and does nothing if it is gone.
     */
    public WeakReference<AccountLoginView> target;

    public LoginPresenter(AccountLoginView target) {
        this.target = new WeakReference<>(target);
    }

    public void login(String account, String pwd) {
        AccessRepository.provide().loginByAccount(account, pwd, new Contract.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginInfoBean loginInfoBean) {
                if (target.get() != null) {
                    target.get().onLoginSuccess(loginInfoBean);
                }
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage, String plainData, String decodedData) {
                // Reported before the view check, so the error is logged even when no view remains
                // to show it.
                LogReportUtils.getDefault().onLoginErrorReport(1, errorCode, errorMessage, plainData, decodedData);

                if (target.get() != null) {
                    target.get().showErrorDialog(errorCode, errorMessage);
                }
            }
        });
    }
}
