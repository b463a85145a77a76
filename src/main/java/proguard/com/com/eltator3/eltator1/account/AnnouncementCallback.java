/*
 * Receives the announcement list that AnnouncementViewModel.loadAnnouncements requested and hands
 * it to the fragment, but only while the view model is active. Both outcomes turn off the loading
 * indicator that the request turned on.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.AnnouncementListBean;

/**
 * 公告列表数据回调
 */
public class AnnouncementCallback implements Contract.GetAnnouncementListCallback {

    public final AnnouncementViewModel viewModel;

    public AnnouncementCallback(AnnouncementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAnnouncementListLoad(AnnouncementListBean data) {
        if (!viewModel.isActive()) {
            return;
        }
        AnnouncementViewModel.getAnnouncementSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        AnnouncementViewModel.getAnnouncementSuccessView(viewModel).get().showAnnouncements(data);
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        // On failure only the indicator is cleared; code and msg go no further, so no error
        // reaches the user from here.
        AnnouncementViewModel.getAnnouncementErrorLoadingView(viewModel).get().setLoadingIndicator(false);
    }
}
