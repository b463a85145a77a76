/*
 * Completes the account deletion that DeleteAccountViewModel.deleteAccount started. If the
 * fragment is still alive, both outcomes first hide the loading indicator. A failure then shows a
 * toast with the code and message, while a success opens the deletion-success dialog with the
 * returned data.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 注销账号请求的回调
 */
public class DeleteAccountCallback implements Contract.OnCommonCallback {

    public final DeleteAccountViewModel viewModel;

    public DeleteAccountCallback(DeleteAccountViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        DeleteAccountViewModel.getDeleteErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        DeleteAccountViewModel.getDeleteErrorView(viewModel).get().showErrorToast(code, msg);
    }

    @Override
    public void onRequestSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        DeleteAccountViewModel.getDeleteSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        // This runs only after the indicator is off, so the dialog does not open over a loading
        // state.
        DeleteAccountViewModel.getDeleteSuccessView(viewModel).get().showDeleteSuccessDialog(data);
    }
}
