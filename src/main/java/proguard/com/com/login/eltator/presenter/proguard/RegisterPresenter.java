/*
 * Handles account registration and fetching a generated random account, forwarding each result to
 * a weakly held RegisterView. Registration reports both success and failure to the view; the
 * random-account request only ever reports success.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.FastRegisterBean;
import com.eltator.gamesdk.net.model.RegisterBean;

import java.lang.ref.WeakReference;

import proguard.com.com.login.eltator.view.com.RegisterView;

public class RegisterPresenter {
    public WeakReference<RegisterView> target;

    public RegisterPresenter(RegisterView target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * Registers the given name and password; the view gets the returned bean on success, or the
     * error code and message on failure.
     */
    public void register(String userName, String password) {
        AccessRepository.provide().register(userName, password, new Contract.RegisterCallback() {
            @Override
            public void onRegistered(RegisterBean registerBean) {
                if (target.get() != null) {
                    target.get().onRegisterSuccess(registerBean);
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMessage) {
                if (target.get() != null) {
                    target.get().onRegisterError(errorCode, errorMessage);
                }
            }
        });
    }

    public void reset() {
    }

    /**
     * Loads a generated account and lets the view fill its fast-register form with it.
     */
    public void loadRandomAccount() {
        AccessRepository.provide().loadRandomAccount(new Contract.GetAccessCallback() {
            @Override
            public void onRandomAccessLoaded(FastRegisterBean fastRegisterBean) {
                if (target.get() != null) {
                    target.get().fillFastRegister(fastRegisterBean);
                }
            }

            // On failure nothing reaches the view, so the form keeps whatever it showed before.
            @Override
            public void onDataNotAvailable(int errorCode, String errorMessage) {

            }
        });
    }

}
