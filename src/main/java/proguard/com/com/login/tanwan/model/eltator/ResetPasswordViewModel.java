/*
 * Submits a new password through the repository and reports to a PhonePage through one method,
 * onPasswordReset. That method gets either the response data or an error text, never both, so the
 * page can tell success from failure by which argument is non-null.
 */
package proguard.com.com.login.tanwan.model.eltator;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.login.tanwan.view.proguard.PhonePage;

public class ResetPasswordViewModel extends AbsViewModel<PhonePage> {

    public interface ResetPasswordCallback {
        void onPasswordReset(BaseDataV2 baseDataV2, String error);
    }

    public ResetPasswordViewModel(PhonePage phonePage) {
        super(phonePage);
    }

    @Override // com.eltator.gamesdk.base.AbsViewModel
    public boolean isActive() {
        return this.view.get() != null;
    }

    public void resetPassword(String account, String password, String session) {
        // The repository receives session as its first argument and password as its second. For example,
        // resetPassword(a, b, c) calls the repository's resetPassword(c, b, callback).
        AccessRepository.provide().resetPassword(session, password, new Contract.OnCommonCallback() {
            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onDataNotAvailable(int code, String msg) {
                if (ResetPasswordViewModel.this.isActive()) {
                    ResetPasswordViewModel.this.view.get().onPasswordReset(null, "错误码：" + code + "  " + msg);
                }
            }

            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onRequestSuccess(BaseDataV2 baseDataV2) {
                if (ResetPasswordViewModel.this.isActive()) {
                    ResetPasswordViewModel.this.view.get().onPasswordReset(baseDataV2, null);
                }
            }
        });
    }
}
