/*
 * Attaches a PhoneLoginView to the view-model base, adding only the liveness check.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import com.eltator.gamesdk.base.AbsViewModel;

import proguard.com.com.login.eltator.view.com.PhoneLoginView;

public class PhoneLoginPresenter extends AbsViewModel<PhoneLoginView> {

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Active while the view is reachable; destroyed state is not checked.
        return view.get() != null;
    }
}
