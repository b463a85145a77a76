/*
 * Handles the reply to the second-step request of the PasswordViewModel flow. While the view model
 * is active, both handlers hide the loading indicator, then call either showError with the code
 * and message or onSecondStepSuccess. The result object is not forwarded. Each getter's value is
 * cast to AccountView, so it must implement that type or a ClassCastException is thrown.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator3.eltator1.eltator.AccountView;

/**
 * 第二步请求的回调
 */
public class SecondStepCallback implements Contract.GetDataCommonCallBack {

    public final PasswordViewModel viewModel;

    public SecondStepCallback(PasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        ((AccountView) PasswordViewModel.getSecondStepErrorLoadingView(viewModel).get()).setLoadingIndicator(false);
        ((AccountView) PasswordViewModel.getSecondStepErrorView(viewModel).get()).showError(code, msg);
    }

    @Override
    public void onSuccess(BaseDataV2 result) {
        if (!viewModel.isActive()) {
            return;
        }
        ((AccountView) PasswordViewModel.getSecondStepSuccessLoadingView(viewModel).get()).setLoadingIndicator(false);
        ((AccountView) PasswordViewModel.getSecondStepSuccessView(viewModel).get()).onSecondStepSuccess();
    }
}
