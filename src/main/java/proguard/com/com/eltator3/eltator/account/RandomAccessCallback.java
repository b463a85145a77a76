/*
 * Passes a generated fast-registration account from the repository to the RegisterPresenter's view
 * so it can be filled in; results that arrive after the view is collected are dropped, and a
 * failure does nothing.
 */
package proguard.com.com.eltator3.eltator.account;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.FastRegisterBean;

public class RandomAccessCallback implements Contract.GetAccessCallback {

    public final RegisterPresenter presenter;

    public RandomAccessCallback(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {

    }

    @Override
    public void onRandomAccessLoaded(FastRegisterBean fastRegisterBean) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().fillFastRegister(fastRegisterBean);
        }
    }
}
