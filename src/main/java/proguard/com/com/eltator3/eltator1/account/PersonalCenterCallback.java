/*
 * Delivers the configuration that PersonalCenterViewModel.loadPersonalCenterConfig requested to
 * HomeMenuDialog. Each handler returns early unless the dialog is still referenced and added. It
 * then hides the loading indicator and passes on either the config or the error code and message.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;

/**
 * 个人中心配置数据回调
 */
public class PersonalCenterCallback implements Contract.GetPersonalCenterConfigCallback {

    public final PersonalCenterViewModel viewModel;

    public PersonalCenterCallback(PersonalCenterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPersonalCenterConfigSuccess(PersonalCenterConfig data) {
        // Inactive here means cleared or no longer added, so only a dismissed dialog drops the
        // config.
        if (!viewModel.isActive()) {
            return;
        }
        PersonalCenterViewModel.getPersonalCenterSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        PersonalCenterViewModel.getPersonalCenterSuccessView(viewModel).get().onConfigLoaded(data);
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        // As on the success path, the indicator is cleared first, so the dialog does not stay in a
        // loading state while it shows the error.
        PersonalCenterViewModel.getPersonalCenterErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        PersonalCenterViewModel.getPersonalCenterErrorView(viewModel).get().showError(code, msg);
    }
}
