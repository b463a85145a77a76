/*
 * Starts a check of whether an account has a phone bound. It shows a loading indicator on the
 * given activity, then hands the request to the repository with an AccountPhoneCheckCallback. That
 * callback reports back through this view model's weak view reference.
 */
package proguard.com.com.eltator3.eltator.com.recovery;

import android.app.Activity;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.recovery.AccountVerifyView;
import proguard.com.com.eltator8.LoadingHelper;

public class CheckPhoneViewModel extends AbsViewModel<AccountVerifyView> {

    public CheckPhoneViewModel(AccountVerifyView view) {
        super(view);
    }

    /**
     * Returns the same weak reference as getCheckErrorView.
     */
    public static WeakReference getCheckSuccessView(CheckPhoneViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference getCheckErrorView(CheckPhoneViewModel viewModel) {
        return viewModel.view;
    }

    public void checkPhone(Activity activity, String account) {
        LoadingHelper.showLoading(activity);
        AccessRepository.provide().checkAccountHasPhone(account, new AccountPhoneCheckCallback(this));
    }

    @Override
    public boolean isActive() {
        // Once the view has been garbage collected, get() returns null, and the callbacks then
        // drop the result instead of touching the view.
        return view.get() != null;
    }
}
