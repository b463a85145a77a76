/*
 * Requests VIP info for an AccountFragment. loadVipInfo shows the loading indicator and passes a
 * VipInfoCallback to the business repository. The four static getters all return the same weak
 * reference, which gives the callback the fragment for success, error and indicator updates.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.AccountFragment;

/**
 * 用户会员信息 ViewModel
 */
public class VipInfoViewModel extends AbsViewModel<AccountFragment> {

    public VipInfoViewModel(AccountFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // If the fragment has been collected, get() returns null and the check short-circuits
        // before isDestroyed is ever called.
        return view.get() != null && !view.get().isDestroyed();
    }

    public void loadVipInfo() {
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().loadVipInfo(new VipInfoCallback(this));
    }

    public static WeakReference<AccountFragment> getVipInfoSuccessLoadingView(VipInfoViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountFragment> getVipInfoSuccessView(VipInfoViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<AccountFragment> getVipInfoErrorLoadingView(VipInfoViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountFragment> getVipInfoErrorView(VipInfoViewModel viewModel) {
        return viewModel.view;
    }
}
