/*
 * Delivers the outcome of a one-time login to the OneLoginView of an OnceLoginViewModel, but only
 * while that view model reports itself active. Unlike the account-login callbacks, a failure
 * passes all four values, both extra strings included, to the view's onLoginError.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import proguard.com.com.eltator3.eltator.eltator.login.OneLoginView;

public class OnceLoginCallback implements Contract.LoginCallback {

    public final OnceLoginViewModel viewModel;

    public OnceLoginCallback(OnceLoginViewModel onceLoginViewModel) {
        this.viewModel = onceLoginViewModel;
    }

    @Override
    public void onLoginFail(int code, String msg, String data1, String data2) {
        if (viewModel.isActive()) {
            ((OneLoginView) OnceLoginViewModel.getLoginErrorView(viewModel).get()).onLoginError(code, msg, data1, data2);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        if (viewModel.isActive()) {
            ((OneLoginView) OnceLoginViewModel.getLoginSuccessView(viewModel).get()).onLoginSuccess(loginInfoBean);
        }
    }
}
