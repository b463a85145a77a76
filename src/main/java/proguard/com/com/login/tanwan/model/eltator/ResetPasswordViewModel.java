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
        void onPasswordReset(BaseDataV2 baseDataV2, String str);
    }

    public ResetPasswordViewModel(PhonePage phonePage) {
        super(phonePage);
    }

    @Override // com.eltator.gamesdk.base.AbsViewModel
    public boolean isActive() {
        return this.view.get() != null;
    }

    public void resetPassword3(String str, String str2, String str3) {
        // The repository receives str3 as its first argument and str2 as its second. For example,
        // resetPassword3(a, b, c) calls resetPassword(c, b, callback).
        AccessRepository.provide().resetPassword(str3, str2, new Contract.OnCommonCallback() {
            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onDataNotAvailable(int i, String str4) {
                if (ResetPasswordViewModel.this.isActive()) {
                    ((PhonePage) ResetPasswordViewModel.this.view.get()).onPasswordReset(null, "错误码：" + i + "  " + str4);
                }
            }

            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback
            public void onRequestSuccess(BaseDataV2 baseDataV2) {
                if (ResetPasswordViewModel.this.isActive()) {
                    ((PhonePage) ResetPasswordViewModel.this.view.get()).onPasswordReset(baseDataV2, null);
                }
            }
        });
    }
}
