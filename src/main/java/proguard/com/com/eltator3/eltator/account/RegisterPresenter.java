/*
 * Offers two repository requests for a weakly held RegisterView: registering an account with a
 * password, handled by RegisterResultCallback, and loading a random account for quick
 * registration, handled by RandomAccessCallback.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.login.RegisterView;

public class RegisterPresenter {

    public WeakReference<RegisterView> viewRef;

    public RegisterPresenter(RegisterView registerView) {
        viewRef = new WeakReference<>(registerView);
    }


    public void detach() {

    }

    public void register(String account, String pwd) {
        AccessRepository.provide().register(account, pwd, new RegisterResultCallback(this));
    }

    public void loadRandomAccount() {
        AccessRepository.provide().loadRandomAccount(new RandomAccessCallback(this));
    }
}
