/*
 * Drives the two reset-code requests: sending a code to a phone number and verifying a code for
 * that number. Each request passes the repository a new callback object that holds this view model
 * and reaches the view through the static getters. All four getters return the same weak reference
 * to the view, so their names only mark which callback path reads it.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.net.model.BaseDataV2;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.recovery.PhoneVerifyView;

public class ResetCodeViewModel extends AbsViewModel<PhoneVerifyView> {

    public interface ResetCodeListener {
        void onSendCodeSuccess(BaseDataV2 baseDataV2);

        void onVerifyCodeSuccess(BaseDataV2 baseDataV2);

        void onError(int code, String msg);
    }

    public ResetCodeViewModel(PhoneVerifyView view) {
        super(view);
    }

    public static WeakReference getSendCodeSuccessView(ResetCodeViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getSendCodeErrorView(ResetCodeViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getVerifyCodeSuccessView(ResetCodeViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getVerifyCodeErrorView(ResetCodeViewModel viewModel) {
        return viewModel.view;
    }

    public void sendResetCode(String phoneNumber) {
        AccessRepository.provide().resetSendCode(phoneNumber, new ResetSendCodeCallback(this));
    }

    public void verifyResetCode(String phoneNumber, String code) {
        AccessRepository.provide().resetVerifyCode(phoneNumber, code, new ResetVerifyCodeCallback(this));
    }

    @Override
    public boolean isActive() {
        // Becomes false once the weak reference is cleared, and both callbacks then skip the view
        // entirely.
        return view.get() != null;
    }
}
