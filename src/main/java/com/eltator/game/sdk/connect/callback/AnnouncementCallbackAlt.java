/*
 * Routes a fetched announcement to the presenter's view as a dialog, but only while the presenter
 * is active. An error callback leaves the UI unchanged and records nothing.
 */
package com.eltator.game.sdk.connect.callback;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.AnnouncementBean;

class AnnouncementCallbackAlt implements Contract.GetAnnouncementDialogCallback {
    final ConnectPresenter presenter;

    AnnouncementCallbackAlt(ConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataNotAvailable(int errorCode, String msg) {

    }

    @Override
    public void onAnnouncementDialogSuccess(AnnouncementBean announcementBean) {
        if (presenter.isActive()) {
            presenter.view.get().showAnnouncementDialog(announcementBean);
        }
    }
}
