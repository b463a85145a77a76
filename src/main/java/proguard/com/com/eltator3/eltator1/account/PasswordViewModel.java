/*
 * Drives the password screens of an AccountView: each request method turns on the view's loading
 * indicator, then hands its arguments to a repository along with a callback that holds this
 * object. Results arrive in FirstStepCallback, SecondStepCallback or ModifyPasswordCallback, which
 * reach the view through the static accessors here. The view is held only through the inherited
 * WeakReference, and isActive decides whether a late reply may still touch it.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.AccountView;

public class PasswordViewModel extends AbsViewModel<AccountView> {
  public PasswordViewModel(AccountView accountView) {
    super(accountView);
  }

  // Accessors for the view reference, used by the request callbacks.
  public static WeakReference getFirstStepErrorLoadingView(PasswordViewModel passwordViewModel) {
    // Every accessor in this group returns this same reference; the names only mark which callback
    // branch uses it.
    return passwordViewModel.view;
  }

  public static WeakReference getFirstStepErrorView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getModifyErrorLoadingView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getModifyErrorView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getFirstStepSuccessLoadingView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getFirstStepSuccessView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getSecondStepErrorLoadingView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getSecondStepErrorView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getSecondStepSuccessLoadingView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getSecondStepSuccessView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getModifySuccessLoadingView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public static WeakReference getModifySuccessView(PasswordViewModel passwordViewModel) {
    return passwordViewModel.view;
  }

  public void sendVerifyCode(String userName) {
    // view.get() is used without a null check, so this must only be called while the view is still
    // held; the literal "2" is passed as the verify type and the third argument as null.
    this.view.get().setLoadingIndicator(true);
    BusinessRepository.provide().sendVerifyCode(userName, "2", null, new FirstStepCallback(this));
  }

  public void modifyPassword(String loginToken, String oldPassword, String newPassword) {
    this.view.get().setLoadingIndicator(true);
    AccessRepository.provide().modifyPassword(loginToken, oldPassword, newPassword, new ModifyPasswordCallback(this));
  }

  public void checkVerifyCode(String verifyCode) {
    // Sends the entered code with the same fixed type as sendVerifyCode; the reply goes to
    // SecondStepCallback.
    this.view.get().setLoadingIndicator(true);
    BusinessRepository.provide().checkVerifyCode(verifyCode, "2", null, new SecondStepCallback(this));
  }

  @Override
  public boolean isActive() {
    // Active means the weakly held view has not been collected and is not destroyed; the callbacks
    // use this to drop late replies.
    return this.view.get() != null && !this.view.get().isDestroyed();
  }
}
