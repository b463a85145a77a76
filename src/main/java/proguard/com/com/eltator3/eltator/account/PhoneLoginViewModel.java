/*
 * Ties a PhoneLoginView to the view model base and counts it active exactly while the weak
 * reference still yields the view, with no destroyed check.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.base.AbsViewModel;

import proguard.com.com.eltator3.eltator.eltator.login.PhoneLoginView;

public class PhoneLoginViewModel extends AbsViewModel<PhoneLoginView> {

    public PhoneLoginViewModel(PhoneLoginView phoneLoginView) {
        super(phoneLoginView);
    }

    @Override
    public boolean isActive() {
        return view.get() != null;
    }
}
