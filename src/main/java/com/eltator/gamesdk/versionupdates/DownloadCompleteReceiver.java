/*
 * Broadcast receiver that, on any intent it receives, makes the given download manager re-query
 * its current task and act on the status through checkStatus.
 */
package com.eltator.gamesdk.versionupdates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadManagerUtils manager;

    DownloadCompleteReceiver(DownloadManagerUtils downloadUtils) {
        this.manager = downloadUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.checkStatus();
    }
}
