/*
 * Delivers the outcome of a password-change request to the AccountView held by a
 * PasswordViewModel. On either outcome the loading indicator is turned off first, then an error or
 * the modified notice is shown.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator3.eltator1.eltator.AccountView;

public class ModifyPasswordCallback implements Contract.OnCommonCallback {
  public final PasswordViewModel viewModel;

  public ModifyPasswordCallback(PasswordViewModel passwordViewModel) {
    this.viewModel = passwordViewModel;
  }

  @Override
  public void onDataNotAvailable(int code, String msg) {
    // Skipped when the view is gone or destroyed, so the indicator that modifyPassword switched on
    // is only cleared on a live view.
    if (this.viewModel.isActive()) {
      ((AccountView) PasswordViewModel.getModifyErrorLoadingView(this.viewModel).get()).setLoadingIndicator(false);
      ((AccountView) PasswordViewModel.getModifyErrorView(this.viewModel).get()).showError(code, msg);
    }
  }

  @Override
  public void onRequestSuccess(BaseDataV2 baseDataV2) {
    if (this.viewModel.isActive()) {
      ((AccountView) PasswordViewModel.getModifySuccessLoadingView(this.viewModel).get()).setLoadingIndicator(false);
      ((AccountView) PasswordViewModel.getModifySuccessView(this.viewModel).get()).onPasswordModified();
    }
  }
}
