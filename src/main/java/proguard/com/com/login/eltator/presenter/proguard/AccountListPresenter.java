/*
 * Asks the repository for accounts matching a typed account string and delivers the user list to
 * the login fragment, with null standing for both a failed request and a reply without a usable
 * list.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.AccountFilterBean;

import proguard.com.com.eltator1.eltator.LoginFragment;

public class AccountListPresenter extends AbsViewModel<LoginFragment> {

    public AccountListPresenter(LoginFragment loginFragment) {
        super(loginFragment);
    }

    public void filterAccounts(String account) {
        AccessRepository.provide().filterAccountList(account, new Contract.OnAccountFilterCallback() {
            @Override
            public void onFilterSuccess(AccountFilterBean accountFilterBean) {
                if (isActive()) {
                    // A list is delivered only when the error code is 0 and both data and its user
                    // list are present; for example, error code 0 with null data still yields
                    // null.
                    if (accountFilterBean.getErrorCode() == 0 && accountFilterBean.getData() != null && accountFilterBean.getData().getUserList() != null) {
                        view.get().onLoginInfoLoaded(accountFilterBean.getData().getUserList());
                    } else {
                        view.get().onLoginInfoLoaded(null);
                    }
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMessage) {
                if (isActive()) {
                    view.get().onLoginInfoLoaded(null);
                }
            }
        });
    }

    @Override
    public boolean isActive() {
        // Requires the fragment to be reachable and not destroyed, so callbacks arriving after
        // teardown are dropped.
        return view != null && view.get() != null && !view.get().isDestroyed();
    }
}
