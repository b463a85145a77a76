/*
 * Marks a reported install as done by writing "yes" to a flag in shared preferences. An error
 * leaves the flag unwritten, so it is set only after a confirmed success.
 */
package com.eltator.game.sdk.connect.callback;

import android.content.Context;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;

class InstallFlagCallback implements Contract.GetInstallCallBack {
    final ConnectPresenter presenter;
    final Context context;

    InstallFlagCallback(ConnectPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onInstallSuccess(BaseDataV2 bean) {
        // The key ends with the global app id, giving each app id its own flag.
        SPUtils.put(context, "tanwanflag" + TwBaseInfo.gAppId, "yes");
    }

    @Override
    public void onDataNotAvailable(int errorCode, String msg) {
    }
}
