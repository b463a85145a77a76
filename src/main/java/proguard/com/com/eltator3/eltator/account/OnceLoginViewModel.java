/*
 * Starts a login from a name, token and sign through the repository and hands the result to
 * OnceLoginCallback, which reaches the weakly held view through the two static getters; both
 * return the same reference.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.login.OneLoginView;

public class OnceLoginViewModel extends AbsViewModel<OneLoginView> {

    public OnceLoginViewModel(OneLoginView oneLoginView) {
        super(oneLoginView);
    }

    // Lets the callback reach the protected view reference.
    public static WeakReference getLoginSuccessView(OnceLoginViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getLoginErrorView(OnceLoginViewModel viewModel) {
        return viewModel.view;
    }

    public void loginOnce(String name, String token, String sign) {
        AccessRepository.provide().loginByOnceLogin(name, token, sign, new OnceLoginCallback(this));
    }

    @Override
    public boolean isActive() {
        // Active here means only that the view is still reachable; isDestroyed() is not consulted,
        // so a destroyed but reachable view still receives results.
        return view.get() != null;
    }
}
