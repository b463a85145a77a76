/*
 * Receives the result of the account phone check that CheckPhoneViewModel.checkPhone starts. It
 * hides the loading indicator that call showed, then passes the result or the error to the view.
 * It does so only while the view model's weak view reference still holds a view.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;

import proguard.com.com.eltator3.eltator.eltator.recovery.AccountVerifyView;
import proguard.com.com.eltator8.LoadingHelper;

public class AccountPhoneCheckCallback implements Contract.OnCheckAccountHasPhone {

    public final CheckPhoneViewModel viewModel;

    public AccountPhoneCheckCallback(CheckPhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCheckResult(CheckAccountHasPhoneBean hasPhoneBean) {
        // Loading is hidden before the isActive check, so the indicator goes away even when the
        // view is already gone.
        LoadingHelper.hideLoading();
        if (viewModel.isActive()) {
            ((AccountVerifyView) CheckPhoneViewModel.getCheckSuccessView(viewModel).get()).onAccountChecked(hasPhoneBean);
        }
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        LoadingHelper.hideLoading();
        if (viewModel.isActive()) {
            ((AccountVerifyView) CheckPhoneViewModel.getCheckErrorView(viewModel).get()).showError(code, msg);
        }
    }
}
