/*
 * Starts an account search through the shared repository and lets AccountFilterCallback deliver
 * the result back to the same weakly held view. The three static getters all return that one
 * reference and differ only in which callback branch uses them.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.AccountFilterView;

public class AccountFilterViewModel extends AbsViewModel<AccountFilterView> {

    public AccountFilterViewModel(AccountFilterView accountFilterView) {
        super(accountFilterView);
    }

    // Lets the callback reach the protected view reference.
    public static WeakReference getFilterSuccessView(AccountFilterViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getFilterEmptyView(AccountFilterViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getFilterErrorView(AccountFilterViewModel viewModel) {
        return viewModel.view;
    }

    /**
     * A new callback holding this view model is made for each search.
     */
    public void filterAccounts(String filterWord) {
        AccessRepository.provide().filterAccountList(filterWord, new AccountFilterCallback(this));
    }

    @Override
    public boolean isActive() {
        // An absent reference counts as inactive, and so does a view that is still reachable but
        // reports isDestroyed(), so late results are dropped.
        if (view == null) {
            return false;
        }
        AccountFilterView accountFilterView = view.get();
        return accountFilterView != null && !accountFilterView.isDestroyed();
    }
}
