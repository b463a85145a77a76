/*
 * Sends the repository's FCM result to the AuthenticationDialog of an FcmViewModel while the view
 * model is active. Both outcomes call onAuthResult: success passes the bean with an empty message,
 * and failure passes null with the message and drops the error code.
 */
package proguard.com.com.eltator3.eltator.fcm;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.FcmBean;

import proguard.com.com.eltator3.eltator.AuthenticationDialog;

public class FcmCallback implements Contract.OnFcmCallback {

    public final FcmViewModel viewModel;

    public FcmCallback(FcmViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int errorCode, String data) {
        if (viewModel.isActive()) {
            ((AuthenticationDialog) FcmViewModel.getFcmErrorView(viewModel).get()).onAuthResult(null, data);
        }
    }

    @Override
    public void onFcmSuccess(FcmBean fcmBean) {
        if (viewModel.isActive()) {
            ((AuthenticationDialog) FcmViewModel.getFcmSuccessView(viewModel).get()).onAuthResult(fcmBean, "");
        }
    }
}
