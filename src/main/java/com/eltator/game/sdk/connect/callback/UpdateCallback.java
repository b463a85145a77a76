/*
 * Passes fetched version-update data to the shared update manager, which makes the update
 * decision. No presenter-activity check happens first, and errors are ignored.
 */
package com.eltator.game.sdk.connect.callback;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.VersionUpdateBean;
import com.eltator.gamesdk.versionupdates.VersionUpdateManager2;

class UpdateCallback implements Contract.GetUpdateDataCallBack {
    final ConnectPresenter presenter;

    UpdateCallback(ConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpdateDataSuccess(VersionUpdateBean bean) {
        //这里需要判断版本更新
        VersionUpdateManager2.getInstance().checkUpdate(bean);
    }

    @Override
    public void onDataNotAvailable(int errorCode, String msg) {
    }
}
