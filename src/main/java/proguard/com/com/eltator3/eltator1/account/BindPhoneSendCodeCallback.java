/*
 * Reports the outcome of BindPhoneViewModel.sendVerifyCode to the BindPhoneView, and discards the
 * reply once the view is gone. Failures call the same showError method that the code-check
 * callback uses, so that call alone does not tell the view which step failed. Successes go to
 * onSendCodeSuccess.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 绑定手机号发送验证码的回调
 */
public class BindPhoneSendCodeCallback implements Contract.GetDataCommonCallBack {

    public final BindPhoneViewModel viewModel;

    public BindPhoneSendCodeCallback(BindPhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        BindPhoneViewModel.getSendCodeErrorView(viewModel).get().showError(code, msg);
    }

    @Override
    public void onSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        BindPhoneViewModel.getSendCodeSuccessView(viewModel).get().onSendCodeSuccess(data);
    }
}
