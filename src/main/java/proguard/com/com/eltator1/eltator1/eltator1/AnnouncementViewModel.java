/*
 * Loads the announcement list for AnnouncementFragment, showing the loading indicator during the
 * request. It hands the result to showAnnouncements only if the fragment still exists and has not
 * been destroyed.
 */
package proguard.com.com.eltator1.eltator1.eltator1;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.AnnouncementListBean;

import proguard.com.com.eltator1.eltator1.eltator.AnnouncementFragment;

public class AnnouncementViewModel extends AbsViewModel<AnnouncementFragment> {
    public AnnouncementViewModel(AnnouncementFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        return view.get() != null && !view.get().isDestroyed();
    }

    public void loadAnnouncements() {
        view.get().setLoadingIndicator(true);
        // The fixed arguments 1 and 50 are always sent; no caller value changes them.
        BusinessRepository.provide().loadAnnouncement(1, 50, new Contract.GetAnnouncementListCallback() {
            @Override
            public void onAnnouncementListLoad(AnnouncementListBean result) {
                if (isActive()) {
                view.get().setLoadingIndicator(false);
                    view.get().showAnnouncements(result);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                // A failure only hides the loading indicator, with no error shown to the user.
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                }
            }
        });
    }
}
