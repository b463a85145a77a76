/*
 * Submits a real-name check (a name plus an ID card number) through the shared access repository
 * and hands the outcome back to the owning authentication dialog, but only while that dialog is
 * still alive.
 */
package proguard.com.com.login.eltator.presenter;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.FcmBean;

import proguard.com.com.eltator1.eltator.AuthenticationDialog;

public class FcmViewModel extends AbsViewModel<AuthenticationDialog> {

    public FcmViewModel(AuthenticationDialog view) {
        super(view);
    }

    public void requestFcm(String name, String idCard) {
        // The repository takes the ID card first and the name second, the reverse of this method's
        // parameter order.
        AccessRepository.provide().accountFcm(idCard, name, new Contract.OnFcmCallback() {
            @Override
            public void onFcmSuccess(FcmBean fcmBean) {
                if (isActive()) {
                    view.get().onRealNameResult(fcmBean, "");
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMessage) {
                if (isActive()) {
                    // Failure passes a null bean with the server message, while success passes an
                    // empty message, so the dialog can tell the outcomes apart by the bean.
                    view.get().onRealNameResult(null, errorMessage);
                }
            }
        });
    }

    @Override
    public boolean isActive() {
        return view != null && view.get() != null && !view.get().isDestroyed();
    }
}
