/*
 * Returns the result of BindPhoneViewModel.bindPhone to the BindPhoneView. No loading indicator is
 * involved. Each handler only checks that the view is still referenced, then passes on either the
 * success data or the error code and message.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 绑定手机号回调
 */
public class BindPhoneCallback implements Contract.OnBindPhoneCallback {

    public final BindPhoneViewModel viewModel;

    public BindPhoneCallback(BindPhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onBindPhoneSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        BindPhoneViewModel.getBindSuccessView(viewModel).get().onBindPhoneSuccess(data);
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        BindPhoneViewModel.getBindErrorView(viewModel).get().showError(code, msg);
    }
}
