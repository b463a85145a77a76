/*
 * Relays the result of a verify-code check to the VerifyPhoneView held by a VerifyCodeViewModel: a
 * failure shows the error code and message, and a success calls onVerifySuccess.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.usercenter.ui.widget.VerifyPhoneView;

public class CheckCodeCallback implements Contract.GetDataCommonCallBack {
  public final VerifyCodeViewModel viewModel;

  public CheckCodeCallback(VerifyCodeViewModel verifyCodeViewModel) {
    this.viewModel = verifyCodeViewModel;
  }

  @Override
  public void onDataNotAvailable(int code, String msg) {
    // Both branches first ask the view model whether its view is still held, so a reply that
    // arrives after the view is gone is dropped.
    if (this.viewModel.isActive()) {
      ((VerifyPhoneView) VerifyCodeViewModel.getCheckCodeErrorView(this.viewModel).get()).showError(code, msg);
    }
  }

  @Override
  public void onSuccess(BaseDataV2 baseDataV2) {
    if (this.viewModel.isActive()) {
      ((VerifyPhoneView) VerifyCodeViewModel.getCheckCodeSuccessView(this.viewModel).get()).onVerifySuccess();
    }
  }
}
