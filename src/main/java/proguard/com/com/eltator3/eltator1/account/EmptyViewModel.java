/*
 * A view model bound to a BindPhoneStepFragment that reports itself as never active, whatever the
 * state of its fragment.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;

import proguard.com.com.eltator3.eltator1.eltator.BindPhoneStepFragment;

public class EmptyViewModel extends AbsViewModel<BindPhoneStepFragment> {
  public EmptyViewModel(BindPhoneStepFragment bindPhoneStepFragment) {
    super(bindPhoneStepFragment);
  }

  @Override
  public boolean isActive() {
    return false;
  }
}
