/*
 * Loads the announcement list for AnnouncementFragment. loadAnnouncements shows the loading
 * indicator and asks the business repository for data, and AnnouncementCallback reports back. All
 * of the static getters expose the same weak view reference to that callback.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.AnnouncementFragment;

/**
 * 公告列表模块
 */
public class AnnouncementViewModel extends AbsViewModel<AnnouncementFragment> {

    public AnnouncementViewModel(AnnouncementFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Checks both that the weak reference still holds the fragment and that the fragment is
        // not destroyed, so replies that arrive after teardown are ignored.
        return view.get() != null && !view.get().isDestroyed();
    }

    public void loadAnnouncements() {
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().loadAnnouncement(1, 50, new AnnouncementCallback(this));
    }

    public static WeakReference<AnnouncementFragment> getAnnouncementSuccessLoadingView(AnnouncementViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AnnouncementFragment> getAnnouncementSuccessView(AnnouncementViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<AnnouncementFragment> getAnnouncementErrorLoadingView(AnnouncementViewModel viewModel) {
        return viewModel.view;
    }
}
