/*
 * Reports the outcome of BindPhoneViewModel.checkVerifyCode to the BindPhoneView. While the view
 * is still referenced, a failure goes to showError with the server code and message, and a success
 * goes to onCheckCodeSuccess with the data. Otherwise the reply is discarded. No loading indicator
 * is touched.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 绑定手机号校验验证码的回调
 */
public class BindPhoneCheckCodeCallback implements Contract.GetDataCommonCallBack {

    public final BindPhoneViewModel viewModel;

    public BindPhoneCheckCodeCallback(BindPhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        BindPhoneViewModel.getCheckCodeErrorView(viewModel).get().showError(code, msg);
    }

    @Override
    public void onSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        BindPhoneViewModel.getCheckCodeSuccessView(viewModel).get().onCheckCodeSuccess(data);
    }
}
