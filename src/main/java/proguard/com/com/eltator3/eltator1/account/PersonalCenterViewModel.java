/*
 * Loads the personal center configuration for a HomeMenuDialog. loadPersonalCenterConfig shows the
 * loading indicator and passes a PersonalCenterCallback to the business repository. That callback
 * uses the static getters to hide the indicator and deliver the result; all of the getters return
 * the same weak dialog reference.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.dialog.HomeMenuDialog;

/**
 * 个人中心配置 ViewModel
 */
public class PersonalCenterViewModel extends AbsViewModel<HomeMenuDialog> {

    public PersonalCenterViewModel(HomeMenuDialog view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Uses an attached check rather than visibility, so a dialog that is hidden but alive
        // still counts as active.
        return view.get() != null && view.get().isAdded();
    }

    public void loadPersonalCenterConfig() {
        // view.get() is called without a null check, so this method must only be invoked while the
        // dialog is still referenced.
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().loadPersonalCenterConfig(new PersonalCenterCallback(this));
    }

    public static WeakReference<HomeMenuDialog> getPersonalCenterSuccessLoadingView(PersonalCenterViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<HomeMenuDialog> getPersonalCenterSuccessView(PersonalCenterViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<HomeMenuDialog> getPersonalCenterErrorLoadingView(PersonalCenterViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<HomeMenuDialog> getPersonalCenterErrorView(PersonalCenterViewModel viewModel) {
        return viewModel.view;
    }
}
