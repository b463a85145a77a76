/*
 * Routes the phone-code login response from PhoneLoginPresenter to its PhoneCodeView, choosing one
 * of three view calls by the server's error code; transport errors always go to onLoginError.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import java.lang.reflect.Type;

public class PhoneLoginCallback extends BaseCallback<LoginInfoBean> {

    public final PhoneLoginPresenter presenter;

    public PhoneLoginCallback(PhoneLoginPresenter phoneLoginPresenter, Type type) {
        super(type);
        this.presenter = phoneLoginPresenter;
    }

    @Override
    public void onNext(LoginInfoBean loginInfoBean) {
        if (presenter.viewRef.get() != null) {
            // Code 0 is success; the single code 30030004 goes to onLoginError like a transport
            // failure, and every other nonzero code, for example 1, opens the error dialog
            // instead.
            if (loginInfoBean.getErrorCode() == 0) {
                presenter.viewRef.get().onLoginSuccess(loginInfoBean);
            } else if (loginInfoBean.getErrorCode() == 30030004) {
                // 错误码提示
                presenter.viewRef.get().onLoginError(loginInfoBean.getErrorCode(), loginInfoBean.getErrorMessage());
            } else {
                // 错误码弹窗
                presenter.viewRef.get().showErrorDialog(loginInfoBean.getErrorCode(), loginInfoBean.getErrorMessage());
            }
        }
    }

    @Override
    public void onError(int code, String msg, String url, String response) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onLoginError(code, msg);
        }
    }
}
