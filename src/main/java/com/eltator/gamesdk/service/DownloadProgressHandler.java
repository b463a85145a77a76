/*
 * Handler bound to a given looper that reacts to progress messages from the status observer. It
 * reads the current download progress from the download manager singleton, posts it on the default
 * EventBus, and asks the owning service to stop once progress equals 100.
 */
package com.eltator.gamesdk.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltator.gamesdk.versionupdates.DownloadManagerUtils;
import com.eltator.gamesdk.versionupdates.DownloadStatusObserver;
import com.eltator.mobile.eventbus.DownLoadBean;
import de.greenrobot.event.EventBus;

class DownloadProgressHandler extends Handler {
    final TwDownLoadService service;

    DownloadProgressHandler(TwDownLoadService twDownLoadService, Looper looper) {
        super(looper);
        service = twDownLoadService;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Other message codes are ignored, and only MSG_PROGRESS triggers a download query.
        if (message.what == DownloadStatusObserver.MSG_PROGRESS) {
            DownLoadBean bean = DownloadManagerUtils.getInstance().getDownloadPercentPoJo();
            // A null bean means the query found no row for the stored task id or a column lookup
            // failed, so nothing is posted.
            if (bean != null) {
                EventBus.getDefault().post(bean);
                if (bean.getUpdateProgress() == 100) {
                    service.stopDownload();
                }
            }
        }
    }
}
