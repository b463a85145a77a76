/*
 * Loads the current user's VIP info for AccountFragment. It shows the loading indicator, requests
 * the data, and on reply hides the indicator and passes either the bean to setVipInfo or the error
 * code and message to showError.
 */
package proguard.com.com.eltator1.eltator1.eltator1;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.VipInfoBean;

import proguard.com.com.eltator1.eltator1.eltator.AccountFragment;

public class AccountController extends AbsViewModel<AccountFragment> {
    public AccountController(AccountFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Replies are applied only while the fragment is held and not destroyed.
        return view.get() != null && !view.get().isDestroyed();
    }

    public void fetchVipInfo() {
        // The view is dereferenced unchecked, so the call must happen while the fragment is
        // attached.
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().loadVipInfo(new Contract.GetVipInfoCallBack() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showError(code,msg);
                }
            }

            @Override
            public void onVipInfoSuccess(VipInfoBean result) {
                // If the fragment is gone by now, the result is dropped and nothing else stores
                // it.
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().setVipInfo(result);
                }
            }
        });
    }
}
