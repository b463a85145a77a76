/*
 * Handles the reply to a verify-code request from ResetCodeViewModel.verifyResetCode. It passes
 * the error code and message, or the success data, on to PhoneVerifyView. It does so only while
 * the view model's weak reference still holds the view.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator3.eltator.eltator.recovery.PhoneVerifyView;

public class ResetVerifyCodeCallback implements Contract.OnCommonCallback {

    public final ResetCodeViewModel viewModel;

    public ResetVerifyCodeCallback(ResetCodeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        // Nothing is delivered or kept for later once the view is gone.
        if (viewModel.isActive()) {
            ((PhoneVerifyView) ResetCodeViewModel.getVerifyCodeErrorView(viewModel).get()).onError(code, msg);
        }
    }

    @Override
    public void onRequestSuccess(BaseDataV2 baseDataV2) {
        if (viewModel.isActive()) {
            ((PhoneVerifyView) ResetCodeViewModel.getVerifyCodeSuccessView(viewModel).get()).onSendCodeSuccess(baseDataV2);
        }
    }
}
