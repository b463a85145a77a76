/*
 * Logs in with the user name and password taken from an Access object and forwards the outcome,
 * through LoginForwardCallback, to a FastLoginView held only weakly so the presenter does not keep
 * it alive.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.model.vo.Access;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.login.FastLoginView;

public class AccountLoginPresenter {

    public WeakReference<FastLoginView> viewRef;

    public AccountLoginPresenter(FastLoginView fastLoginView) {
        viewRef = new WeakReference<>(fastLoginView);
    }

    public void login(Access access) {
        AccessRepository.provide().loginByAccount(access.getUserName(), access.getPassword(), new LoginForwardCallback(this));
    }
}
