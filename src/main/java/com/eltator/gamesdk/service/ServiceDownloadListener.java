/*
 * Forwards download manager callbacks to the service. A finished, failed or rejected download
 * stops the service, and an already running download starts the observer's one-second polling.
 */
package com.eltator.gamesdk.service;

import com.eltator.gamesdk.versionupdates.DownloadManagerUtils;

class ServiceDownloadListener implements DownloadManagerUtils.DownloadListener2 {
    final TwDownLoadService service;

    ServiceDownloadListener(TwDownLoadService twDownLoadService) {
        service = twDownLoadService;
    }

    public void onDownloadFinished() {
        service.stopDownload();
    }

    public void onDownloadInProgress() {
        // The field is null after the service unregisters its observer, so polling is then
        // skipped.
        if (service.downloadObserver != null) {
            service.downloadObserver.startPolling();
        }
    }
}
