/*
 * Checks whether an account already has a phone number bound to it and passes the answer to a
 * MessagePage held through the base class's view reference. checkPhone shows a loading dialog and
 * then starts the repository request. Both callbacks dismiss the dialog first, so it closes on
 * success and on failure alike. The page is called only while isActive still finds it.
 */
package proguard.com.com.login.tanwan.model.eltator;

import android.app.Activity;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;

import proguard.com.com.tanwan6.LoadingDialog;
import proguard.com.com.login.tanwan.view.proguard.MessagePage;

public class PhoneCheckViewModel extends AbsViewModel<MessagePage> {
    public PhoneCheckViewModel(MessagePage messagePage) {
        super(messagePage);
    }

    @Override // com.eltator.gamesdk.base.AbsViewModel
    public boolean isActive() {
        // A callback can arrive after the page has gone. When view.get() returns null, each
        // callback skips its page call and the result is dropped.
        return this.view.get() != null;
    }

    public void checkPhone(Activity activity, String account) {
        // The dialog is shown before the request starts. Each callback below dismisses it even
        // when the page is no longer active.
        LoadingDialog.show(activity);
        AccessRepository.provide().checkAccountHasPhone(account, new Contract.OnCheckAccountHasPhone() {
            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCheckAccountHasPhone
            public void onCheckResult(CheckAccountHasPhoneBean checkAccountHasPhoneBean) {
                LoadingDialog.dismiss();
                if (PhoneCheckViewModel.this.isActive()) {
                    PhoneCheckViewModel.this.view.get().onAccountPhoneChecked(checkAccountHasPhoneBean);
                }
            }

            @Override // com.eltator.gamesdk.data.source.access.Contract.OnCheckAccountHasPhone
            public void onDataNotAvailable(int errorCode, String errorMessage) {
                LoadingDialog.dismiss();
                if (PhoneCheckViewModel.this.isActive()) {
                    PhoneCheckViewModel.this.view.get().onError(errorCode, errorMessage);
                }
            }
        });
    }
}
