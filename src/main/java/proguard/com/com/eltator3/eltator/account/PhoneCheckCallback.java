/*
 * Finishes the phone check that PhoneLoginPresenter.checkPhone starts: both outcomes first close
 * the loading indicator shown there, then, if the PhoneCodeView is still reachable, pass it either
 * the check result or the error code and message.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;

import proguard.com.com.eltator8.LoadingHelper;

public class PhoneCheckCallback implements Contract.OnCheckAccountHasPhone {

    public final PhoneLoginPresenter presenter;

    public PhoneCheckCallback(PhoneLoginPresenter phoneLoginPresenter) {
        this.presenter = phoneLoginPresenter;
    }

    @Override
    public void onCheckResult(CheckAccountHasPhoneBean checkAccountHasPhoneBean) {
        // Dismissing before the view check keeps the indicator from staying up when the view has
        // been collected.
        LoadingHelper.dismiss();
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onCheckPhoneResult(checkAccountHasPhoneBean);
        }
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        LoadingHelper.dismiss();
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onCheckPhoneError(code, msg);
        }
    }
}
