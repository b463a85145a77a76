/*
 * Delivers the result of the account upgrade request that AccountBindViewModel.upgradeAccount
 * started back to the upgrade fragment. Each handler first checks isActive, so a released or
 * destroyed fragment is never touched. It then turns off the loading indicator that upgradeAccount
 * turned on, and passes on either the response data or the error code and message.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * 账号升级的回调
 */
public class AccountBindCallback implements Contract.OnCommonCallback {

    public final AccountBindViewModel viewModel;

    public AccountBindCallback(AccountBindViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRequestSuccess(BaseDataV2 data) {
        if (!viewModel.isActive()) {
            return;
        }
        // The indicator is cleared before onUpgradeSuccess runs, so the fragment has left its
        // loading state by the time it reacts to the result.
        AccountBindViewModel.getUpgradeSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        AccountBindViewModel.getUpgradeSuccessView(viewModel).get().onUpgradeSuccess(data);
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        AccountBindViewModel.getUpgradeErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        AccountBindViewModel.getUpgradeErrorView(viewModel).get().showErrorCode(code, msg);
    }
}
