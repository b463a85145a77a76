/*
 * Issues send-code and check-code requests for a VerifyPhoneView and routes the replies through
 * SendCodeCallback and CheckCodeCallback, which fetch the view through the static accessors.
 * Unlike the password and recharge view models, its request methods never touch a loading
 * indicator; VerifyPhoneView shows and dismisses its own loading dialog.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.usercenter.ui.widget.VerifyPhoneView;

public class VerifyCodeViewModel extends AbsViewModel<VerifyPhoneView> {
  public VerifyCodeViewModel(VerifyPhoneView verifyPhoneView) {
    super(verifyPhoneView);
  }

  // Accessors for the view reference, used by the request callbacks.
  public static WeakReference getSendCodeSuccessView(VerifyCodeViewModel verifyCodeViewModel) {
    return verifyCodeViewModel.view;
  }

  public static WeakReference getSendCodeErrorView(VerifyCodeViewModel verifyCodeViewModel) {
    return verifyCodeViewModel.view;
  }

  public static WeakReference getCheckCodeSuccessView(VerifyCodeViewModel verifyCodeViewModel) {
    return verifyCodeViewModel.view;
  }

  public static WeakReference getCheckCodeErrorView(VerifyCodeViewModel verifyCodeViewModel) {
    return verifyCodeViewModel.view;
  }

  public void sendVerifyCode(String userName, String verifyType) {
    // The verify type is passed through unchanged from the caller, so a view whose type was never
    // set sends null.
    BusinessRepository.provide().sendVerifyCode(userName, verifyType, null, new SendCodeCallback(this));
  }

  public void checkVerifyCode(String verifyCode, String verifyType) {
    BusinessRepository.provide().checkVerifyCode(verifyCode, verifyType, null, new CheckCodeCallback(this));
  }

  @Override
  public boolean isActive() {
    // Active only requires the weakly held view to be uncollected.
    return this.view.get() != null;
  }
}
