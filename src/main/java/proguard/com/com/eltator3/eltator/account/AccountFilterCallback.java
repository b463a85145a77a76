/*
 * Turns the repository's account-filter result into a list refresh on the view held by
 * AccountFilterViewModel. Each callback first checks that the view model is active, so a destroyed
 * or collected view receives nothing. A failed request, a nonzero error code, or missing data or
 * user list all refresh with null, and only a full success passes the user list.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.AccountFilterBean;

import java.util.List;

import proguard.com.com.eltator3.eltator.AccountFilterView;

public class AccountFilterCallback implements Contract.OnAccountFilterCallback {

    public final AccountFilterViewModel viewModel;

    public AccountFilterCallback(AccountFilterViewModel accountFilterViewModel) {
        this.viewModel = accountFilterViewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (viewModel.isActive()) {
            ((AccountFilterView) AccountFilterViewModel.getFilterErrorView(viewModel).get()).refreshAccounts((List) null);
        }
    }

    @Override
    public void onFilterSuccess(AccountFilterBean accountFilterBean) {
        if (viewModel.isActive()) {
            // All three checks must pass before the list is used; for example errorCode 0 with
            // null data falls through to the null refresh below instead of throwing.
            if (accountFilterBean.getErrorCode() == 0 && accountFilterBean.getData() != null && accountFilterBean.getData().getUserList() != null) {
                ((AccountFilterView) AccountFilterViewModel.getFilterSuccessView(viewModel).get()).refreshAccounts(accountFilterBean.getData().getUserList());
                return;
            }
            ((AccountFilterView) AccountFilterViewModel.getFilterEmptyView(viewModel).get()).refreshAccounts((List) null);
        }
    }
}
