/*
 * Handles the reply to a request made through PasswordViewModel, treating it as the first-step
 * outcome. If the view model is still active, each handler hides the loading indicator and then
 * calls showError or onFirstStepSuccess. The response data is not passed on. Each getter's value
 * is cast to AccountView, so it must implement that type or a ClassCastException is thrown.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator3.eltator1.eltator.AccountView;

/**
 * 第一步请求的回调
 */
public class FirstStepCallback implements Contract.GetDataCommonCallBack {

    public final PasswordViewModel viewModel;

    public FirstStepCallback(PasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        ((AccountView) PasswordViewModel.getFirstStepErrorLoadingView(viewModel).get()).setLoadingIndicator(false);
        ((AccountView) PasswordViewModel.getFirstStepErrorView(viewModel).get()).showError(code, msg);
    }

    @Override
    public void onSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        ((AccountView) PasswordViewModel.getFirstStepSuccessLoadingView(viewModel).get()).setLoadingIndicator(false);
        ((AccountView) PasswordViewModel.getFirstStepSuccessView(viewModel).get()).onFirstStepSuccess();
    }
}
