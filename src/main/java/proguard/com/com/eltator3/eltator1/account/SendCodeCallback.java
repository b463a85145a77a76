/*
 * Reports the result of a send-code request to the VerifyPhoneView of a VerifyCodeViewModel: an
 * error is shown as code and message, and a success passes the response to onCodeSent, which
 * starts the resend countdown.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.usercenter.ui.widget.VerifyPhoneView;

public class SendCodeCallback implements Contract.GetDataCommonCallBack {
  public final VerifyCodeViewModel viewModel;

  public SendCodeCallback(VerifyCodeViewModel verifyCodeViewModel) {
    this.viewModel = verifyCodeViewModel;
  }

  @Override
  public void onDataNotAvailable(int code, String msg) {
    // Only checks that the view is still held; VerifyCodeViewModel does not test for a destroyed
    // view.
    if (this.viewModel.isActive()) {
      ((VerifyPhoneView) VerifyCodeViewModel.getSendCodeErrorView(this.viewModel).get()).showError(code, msg);
    }
  }

  @Override
  public void onSuccess(BaseDataV2 baseDataV2) {
    if (this.viewModel.isActive()) {
      ((VerifyPhoneView) VerifyCodeViewModel.getSendCodeSuccessView(this.viewModel).get()).onCodeSent(baseDataV2);
    }
  }
}
