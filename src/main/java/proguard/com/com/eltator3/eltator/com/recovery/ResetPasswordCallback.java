/*
 * Delivers the reset-password reply to ResetPasswordView while the view model reports the view as
 * present. It uses the single onPasswordReset method for both outcomes. Success passes the data
 * with a null message, and failure passes null data with an error text.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator3.eltator.eltator.recovery.ResetPasswordView;

public class ResetPasswordCallback implements Contract.OnCommonCallback {

    public final ResetPasswordViewModel viewModel;

    public ResetPasswordCallback(ResetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (viewModel.isActive()) {
            ((ResetPasswordView) ResetPasswordViewModel.getResetErrorView(viewModel).get())
                    .onPasswordReset(null, "错误码：" + code + "  " + msg);
        }
    }

    @Override
    public void onRequestSuccess(BaseDataV2 baseDataV2) {
        if (viewModel.isActive()) {
            ((ResetPasswordView) ResetPasswordViewModel.getResetSuccessView(viewModel).get()).onPasswordReset(baseDataV2, null);
        }
    }
}
