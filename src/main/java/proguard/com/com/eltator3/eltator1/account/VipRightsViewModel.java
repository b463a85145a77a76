/*
 * Loads VIP rights for a VipInfoFragment. loadVipRights turns the loading indicator on and hands a
 * VipRightsCallback to the business repository. That callback reaches the fragment again through
 * the static getters, which all return the same weak reference.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.VipInfoFragment;

/**
 * 用户会员权益 ViewModel
 */
public class VipRightsViewModel extends AbsViewModel<VipInfoFragment> {

    public VipRightsViewModel(VipInfoFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // The short-circuit means isDestroyed is only called on a fragment that still exists; if
        // either check fails, the callbacks ignore the reply.
        return view.get() != null && !view.get().isDestroyed();
    }

    public void loadVipRights() {
        // view.get() is dereferenced directly, so this method must be called while the fragment is
        // still referenced.
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().loadVipRights(new VipRightsCallback(this));
    }

    public static WeakReference<VipInfoFragment> getVipRightsSuccessLoadingView(VipRightsViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<VipInfoFragment> getVipRightsSuccessView(VipRightsViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<VipInfoFragment> getVipRightsErrorLoadingView(VipRightsViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<VipInfoFragment> getVipRightsErrorView(VipRightsViewModel viewModel) {
        return viewModel.view;
    }
}
