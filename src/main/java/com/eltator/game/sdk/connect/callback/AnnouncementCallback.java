/*
 * Takes the result of an announcement-dialog request. On success it hands the bean to the
 * presenter's view for display, but only while the presenter reports itself active. On error it
 * does nothing, so no dialog appears.
 */
package com.eltator.game.sdk.connect.callback;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.AnnouncementBean;

class AnnouncementCallback implements Contract.GetAnnouncementDialogCallback {
    final ConnectPresenter presenter;

    AnnouncementCallback(ConnectPresenter presenter) {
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
