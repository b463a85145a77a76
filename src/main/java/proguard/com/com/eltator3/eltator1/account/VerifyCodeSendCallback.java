/*
 * Receives the result of AccountBindViewModel.requestVerifyCode. While the fragment is alive, both
 * paths hide the loading indicator. A failure reports the code and message through showErrorCode,
 * the same method the check and upgrade error paths use. A success calls onCodeSent with the
 * response.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 发送验证码的回调
 */
public class VerifyCodeSendCallback implements Contract.GetDataCommonCallBack {

    public final AccountBindViewModel viewModel;

    public VerifyCodeSendCallback(AccountBindViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        AccountBindViewModel.getSendCodeErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        AccountBindViewModel.getSendCodeErrorView(viewModel).get().showErrorCode(code, msg);
    }

    @Override
    public void onSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        AccountBindViewModel.getSendCodeSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        AccountBindViewModel.getSendCodeSuccessView(viewModel).get().onCodeSent(data);
    }
}
