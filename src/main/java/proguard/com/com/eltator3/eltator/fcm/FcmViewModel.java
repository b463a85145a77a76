/*
 * Requests an FCM check for a name and token through the repository and lets FcmCallback deliver
 * the result to a weakly held AuthenticationDialog through the two static getters, which return
 * the same reference.
 */
package proguard.com.com.eltator3.eltator.fcm;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.AuthenticationDialog;

public class FcmViewModel extends AbsViewModel<AuthenticationDialog> {

    public FcmViewModel(AuthenticationDialog authenticationDialog) {
        super(authenticationDialog);
    }

    // Lets the callback reach the protected view reference.
    public static WeakReference getFcmSuccessView(FcmViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getFcmErrorView(FcmViewModel viewModel) {
        return viewModel.view;
    }

    //请求防沉迷
    public void requestFcm(String name, String token) {
        // The repository takes the token before the name, the reverse of this method's parameter
        // order.
        AccessRepository.provide().accountFcm(token, name, new FcmCallback(this));
    }

    @Override
    public boolean isActive() {
        return view != null&&view.get() != null&&!view.get().isDestroyed();
    }
}
