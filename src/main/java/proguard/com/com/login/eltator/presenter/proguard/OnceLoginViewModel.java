/*
 * Completes a one-step login by passing a user id, token and verification source to the
 * repository, and relays success or failure to the OneLoginView while it is reachable.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import proguard.com.com.login.eltator.view.com.OneLoginView;

public class OnceLoginViewModel extends AbsViewModel<OneLoginView> {

    public OnceLoginViewModel(OneLoginView view) {
        super(view);
    }

    /**
     * All three values go to the repository unchanged and unchecked.
     */
    public void loginOnce(String userId, String token, String verifySource) {
        AccessRepository.provide().loginByOnceLogin(userId, token, verifySource, new Contract.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginInfoBean loginInfoBean) {
                if (isActive()) {
                    view.get().onLoginSuccess(loginInfoBean);
                }
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage, String plainData, String decodedData) {
                if (isActive()) {
                    // Unlike the other presenters, the raw and decoded response data are handed to
                    // the view as well, leaving error handling to it.
                    view.get().onLoginFail(errorCode, errorMessage, plainData, decodedData);
                }
            }
        });
    }

    @Override
    public boolean isActive() {
        return view.get() != null;
    }
}
