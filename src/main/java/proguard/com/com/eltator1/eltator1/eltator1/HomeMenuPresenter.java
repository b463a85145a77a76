/*
 * Loads the personal center configuration for HomeMenuDialog. It shows the loading indicator
 * during the request, then passes the config to onConfigLoaded or the error to showError.
 */
package proguard.com.com.eltator1.eltator1.eltator1;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;

import proguard.com.com.eltator1.eltator1.dialog.HomeMenuDialog;

public class HomeMenuPresenter extends AbsViewModel<HomeMenuDialog> {
    public HomeMenuPresenter(HomeMenuDialog view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Liveness here is the dialog being added, so a dialog that is hidden but alive still gets
        // its reply.
        return view.get() != null && view.get().isAdded();
    }

    public void loadConfig() {
        // The dialog is dereferenced unchecked, so loading must start while it is held.
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().loadPersonalCenterConfig(new Contract.GetPersonalCenterConfigCallback() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showError(code, msg);
                }
            }

            @Override
            public void onPersonalCenterConfigSuccess(PersonalCenterConfig config) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().onConfigLoaded(config);
                }
            }
        });
    }
}
