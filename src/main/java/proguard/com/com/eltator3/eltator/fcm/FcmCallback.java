package proguard.com.com.eltator3.eltator.fcm;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.FcmBean;

import proguard.com.com.eltator3.eltator.AuthenticationDialog;

/**
 * Forwards the anti-addiction check result to the dialog. Results are dropped once the view model
 * reports the dialog inactive.
 */
public class FcmCallback implements Contract.OnFcmCallback {

    public final FcmViewModel presenter;

    public FcmCallback(FcmViewModel viewModel) {
        this.presenter = viewModel;
    }

    @Override
    public void onDataNotAvailable(int errorCode, String data) {
        if (presenter.isActive()) {
            ((AuthenticationDialog) FcmViewModel.getFcmErrorView(presenter).get()).onAuthResult(null, data);
        }
    }

    @Override
    public void onFcmSuccess(FcmBean fcmBean) {
        // A success passes the bean with an empty message. A failure passes a null bean with the
        // server text.
        if (presenter.isActive()) {
            ((AuthenticationDialog) FcmViewModel.getFcmSuccessView(presenter).get()).onAuthResult(fcmBean, "");
        }
    }
}
