/*
 * Receives the result of AccountBindViewModel.checkVerifyCode. If the upgrade fragment is still
 * alive, both outcomes hide the loading indicator. An error shows the code and message through
 * showErrorCode, and a success moves the fragment on by calling showStepTwo with the response
 * data.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 校验验证码的回调
 */
public class VerifyCodeCheckCallback implements Contract.GetDataCommonCallBack {

    public final AccountBindViewModel viewModel;

    public VerifyCodeCheckCallback(AccountBindViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        AccountBindViewModel.getCheckCodeErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        AccountBindViewModel.getCheckCodeErrorView(viewModel).get().showErrorCode(code, msg);
    }

    @Override
    public void onSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        // The indicator is cleared before showStepTwo, so the next step does not begin with it
        // still running.
        AccountBindViewModel.getCheckCodeSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        AccountBindViewModel.getCheckCodeSuccessView(viewModel).get().showStepTwo(data);
    }
}
