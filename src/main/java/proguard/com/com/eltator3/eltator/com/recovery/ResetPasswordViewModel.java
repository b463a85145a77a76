/*
 * Sends a password reset through the repository and routes the reply to ResetPasswordView via a
 * ResetPasswordCallback. Both static getters hand back the same weak view reference that the
 * callback reads.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.net.model.BaseDataV2;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.recovery.ResetPasswordView;

public class ResetPasswordViewModel extends AbsViewModel<ResetPasswordView> {

    /**
     * The signature matches the call the callback makes: data with a null message on success, or
     * null data with a message on failure.
     */
    public interface ResetPasswordListener {
        void onPasswordReset(BaseDataV2 baseDataV2, String errorMsg);
    }

    public ResetPasswordViewModel(ResetPasswordView view) {
        super(view);
    }

    public static WeakReference getResetSuccessView(ResetPasswordViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getResetErrorView(ResetPasswordViewModel viewModel) {
        return viewModel.view;
    }

    public void resetPassword(String account, String password, String flag) {
        // Only flag and password go to the repository, with flag passed first.
        AccessRepository.provide().resetPassword(flag, password, new ResetPasswordCallback(this));
    }

    @Override
    public boolean isActive() {
        return view.get() != null;
    }
}
