/*
 * Hands the result of a recharge-record query to the RechargeRecordFragment held by a
 * RechargeRecordViewModel. On failure it clears the loading indicator and shows the code and
 * message; on success it clears the indicator and passes the PayRecordBean on. Nothing happens
 * when the view model reports the fragment as gone or destroyed.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.PayRecordBean;

import proguard.com.com.eltator3.eltator1.eltator.RechargeRecordFragment;

public class RechargeRecordCallback implements Contract.GetRechargeRecordCallBack {
  public final RechargeRecordViewModel viewModel;

  public RechargeRecordCallback(RechargeRecordViewModel rechargeRecordViewModel) {
    this.viewModel = rechargeRecordViewModel;
  }

  @Override
  public void onDataNotAvailable(int code, String msg) {
    if (this.viewModel.isActive()) {
      ((RechargeRecordFragment) RechargeRecordViewModel.getRecordErrorLoadingView(this.viewModel).get()).setLoadingIndicator(false);
      ((RechargeRecordFragment) RechargeRecordViewModel.getRecordErrorView(this.viewModel).get()).showErrorCode(code, msg);
    }
  }

  @Override
  public void onRechargeRecordLoad(PayRecordBean payRecordBean) {
    // Same guard as the error branch, so the indicator set by loadRechargeRecord is only cleared
    // on a live fragment.
    if (this.viewModel.isActive()) {
      ((RechargeRecordFragment) RechargeRecordViewModel.getRecordSuccessLoadingView(this.viewModel).get()).setLoadingIndicator(false);
      ((RechargeRecordFragment) RechargeRecordViewModel.getRecordSuccessView(this.viewModel).get()).onRecordsLoaded(payRecordBean);
    }
  }
}
