/*
 * Sends a name-and-password login through the repository for a weakly held AccountLoginView;
 * LoginResultCallback reads that reference through the static getViewRef to deliver the result.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.login.AccountLoginView;

public class LoginPresenter {

    public WeakReference<AccountLoginView> viewRef;

    public LoginPresenter(AccountLoginView accountLoginView) {
        viewRef = new WeakReference<>(accountLoginView);
    }

    public static WeakReference getViewRef(LoginPresenter loginPresenter) {
        return loginPresenter.viewRef;
    }

    public void login(String userName, String password) {
        AccessRepository.provide().loginByAccount(userName, password, new LoginResultCallback(this));
    }
}
