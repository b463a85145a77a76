/*
 * Runs the two steps of a password-reset code. sendResetCode asks the repository to send a code
 * for an account, and verifyResetCode checks the code the user entered. Every result goes to the
 * PasswordPage given to the constructor. A success maps to onSendCodeSuccess or
 * onVerifyCodeSuccess, and a failure in either step maps to the shared onError with the
 * repository's code and message. No loading dialog is shown here, and the two calls share no
 * state, so the page decides their order.
 */
package proguard.com.com.login.tanwan.model.eltator;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.login.tanwan.view.proguard.PasswordPage;

public class ResetCodeViewModel extends AbsViewModel<PasswordPage> {

    /**
     * Lists the three results of a reset-code flow. The callbacks below call methods with these
     * names directly on the PasswordPage.
     */
    public interface ResetCodeCallback {
        void onError(int code, String message);

        void onSendCodeSuccess(BaseDataV2 baseDataV2);

        void onVerifyCodeSuccess(BaseDataV2 baseDataV2);
    }

    public ResetCodeViewModel(PasswordPage passwordPage) {
        super(passwordPage);
    }

    @Override // com.eltator.gamesdk.base.AbsViewModel
    public boolean isActive() {
        // Results arrive asynchronously. A null view means the page has gone, and that result is
        // silently dropped.
        return this.view.get() != null;
    }

    public void sendResetCode(String phoneNumber) {
        AccessRepository.provide().resetSendCode(phoneNumber, new Contract.OnCommonCallback() {
            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onDataNotAvailable(int code, String msg) {
                if (ResetCodeViewModel.this.isActive()) {
                    ResetCodeViewModel.this.view.get().onError(code, msg);
                }
            }

            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onRequestSuccess(BaseDataV2 baseDataV2) {
                if (ResetCodeViewModel.this.isActive()) {
                    ResetCodeViewModel.this.view.get().onSendCodeSuccess(baseDataV2);
                }
            }
        });
    }

    /**
     * Both strings go to resetVerifyCode unchanged and in the order they arrive here. Failures use
     * the same onError path as sendResetCode.
     */
    public void verifyResetCode(String phoneNumber, String verifyCode) {
        AccessRepository.provide().resetVerifyCode(phoneNumber, verifyCode, new Contract.OnCommonCallback() {
            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onDataNotAvailable(int code, String msg) {
                if (ResetCodeViewModel.this.isActive()) {
                    ResetCodeViewModel.this.view.get().onError(code, msg);
                }
            }

            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onRequestSuccess(BaseDataV2 baseDataV2) {
                if (ResetCodeViewModel.this.isActive()) {
                    ResetCodeViewModel.this.view.get().onVerifyCodeSuccess(baseDataV2);
                }
            }
        });
    }
}
