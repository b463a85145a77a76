/*
 * Reports the result of a phone code request to PhoneCodeView.onSendCodeResult, which receives
 * either the response with a null message or null with a message.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.model.BaseDataV2;

import java.lang.reflect.Type;

public class PhoneCodeRequestCallback extends BaseCallback<BaseDataV2> {

    public final PhoneLoginPresenter presenter;

    public PhoneCodeRequestCallback(PhoneLoginPresenter phoneLoginPresenter, Type type) {
        super(type);
        this.presenter = phoneLoginPresenter;
    }

    @Override
    public void onError(int code, String msg, String url, String response) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onSendCodeResult(null, msg);
        }
    }

    @Override
    public void onNext(BaseDataV2 baseDataV2) {
        if (presenter.viewRef.get() != null) {
            // A response that parses but carries a nonzero error code is handled like a transport
            // error; for example errorCode 5 yields (null, its error message).
            if (baseDataV2.getErrorCode() == 0) {
                presenter.viewRef.get().onSendCodeResult(baseDataV2, null);
            } else {
                presenter.viewRef.get().onSendCodeResult(null, baseDataV2.getErrorMessage());
            }
        }
    }
}
