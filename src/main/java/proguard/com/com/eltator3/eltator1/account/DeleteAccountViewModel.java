/*
 * Sends the account deletion request for DeleteAccountFragment. deleteAccount turns the loading
 * indicator on, then passes the account and password to the access repository along with a
 * DeleteAccountCallback, which turns the indicator off again. The four static getters give that
 * callback the same weak fragment reference.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.DeleteAccountFragment;

/**
 * 注销账号 ViewModel
 */
public class DeleteAccountViewModel extends AbsViewModel<DeleteAccountFragment> {

    public DeleteAccountViewModel(DeleteAccountFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Returns false once the fragment is collected or destroyed; this is what lets the
        // callback drop a late reply.
        return view.get() != null && !view.get().isDestroyed();
    }

    public void deleteAccount(String account, String pwd) {
        // The indicator is set before the request goes out, so the callback always has a loading
        // state to clear.
        view.get().setLoadingIndicator(true);
        AccessRepository.provide().deleteAccount(account, pwd, new DeleteAccountCallback(this));
    }


    public static WeakReference<DeleteAccountFragment> getDeleteSuccessLoadingView(DeleteAccountViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<DeleteAccountFragment> getDeleteSuccessView(DeleteAccountViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<DeleteAccountFragment> getDeleteErrorLoadingView(DeleteAccountViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<DeleteAccountFragment> getDeleteErrorView(DeleteAccountViewModel viewModel) {
        return viewModel.view;
    }
}
