/*
 * Loads a user's recharge records over a time range for a RechargeRecordFragment.
 * loadRechargeRecord shows the loading indicator and forwards its five arguments to the business
 * repository. RechargeRecordCallback later reads the fragment back through the static accessors,
 * which all return the same weak view reference.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.RechargeRecordFragment;

public class RechargeRecordViewModel extends AbsViewModel<RechargeRecordFragment> {
  public RechargeRecordViewModel(RechargeRecordFragment rechargeRecordFragment) {
    super(rechargeRecordFragment);
  }

  // Accessors for the view reference, used by the request callback.
  public static WeakReference getRecordSuccessLoadingView(RechargeRecordViewModel rechargeRecordViewModel) {
    return rechargeRecordViewModel.view;
  }

  public static WeakReference getRecordSuccessView(RechargeRecordViewModel rechargeRecordViewModel) {
    return rechargeRecordViewModel.view;
  }

  public static WeakReference getRecordErrorLoadingView(RechargeRecordViewModel rechargeRecordViewModel) {
    return rechargeRecordViewModel.view;
  }

  public static WeakReference getRecordErrorView(RechargeRecordViewModel rechargeRecordViewModel) {
    return rechargeRecordViewModel.view;
  }

  public void loadRechargeRecord(String uname, String uid, String appId, String startTime, String endTime) {
    // The fragment must still be held here, because get() is used without a null check.
    this.view.get().setLoadingIndicator(true);
    BusinessRepository.provide()
        .loadRechargeRecord(
            uname, uid, appId, startTime, endTime, new RechargeRecordCallback(this));
  }

  @Override
  public boolean isActive() {
    // A fragment that was collected or is destroyed counts as inactive, which makes the callback
    // ignore the reply.
    return this.view.get() != null && !this.view.get().isDestroyed();
  }
}
