/*
 * Handles the reply to a send-code request made by ResetCodeViewModel.sendResetCode. It forwards
 * errors to PhoneVerifyView.onError and passes the success data to the view. It does nothing once
 * the view has been collected.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator3.eltator.eltator.recovery.PhoneVerifyView;

public class ResetSendCodeCallback implements Contract.OnCommonCallback {

    public final ResetCodeViewModel viewModel;

    public ResetSendCodeCallback(ResetCodeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        // The error code and message reach the view unchanged.
        if (viewModel.isActive()) {
            ((PhoneVerifyView) ResetCodeViewModel.getSendCodeErrorView(viewModel).get()).onError(code, msg);
        }
    }

    @Override
    public void onRequestSuccess(BaseDataV2 baseDataV2) {
        if (viewModel.isActive()) {
            ((PhoneVerifyView) ResetCodeViewModel.getSendCodeSuccessView(viewModel).get()).onVerifyCodeSuccess(baseDataV2);
        }
    }
}
