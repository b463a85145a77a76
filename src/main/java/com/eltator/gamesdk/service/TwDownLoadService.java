/*
 * Started service that drives one update download. Each start command re-registers a content
 * observer on the download provider's URI, then passes the path and type extras to the download
 * manager singleton along with a listener. Observer changes become progress ticks on the
 * main-thread handler, which posts beans on EventBus and releases the observer at 100 percent. A
 * finished or failed download calls stopDownload, which unregisters the observer and stops the
 * service. onDestroy also unregisters the completion receiver, and binding is not supported.
 */
package com.eltator.gamesdk.service;

import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.versionupdates.DownloadManagerUtils;
import com.eltator.gamesdk.versionupdates.DownloadStatusObserver;
import com.eltator.mobile.eventbus.DownLoadBean;
import de.greenrobot.event.EventBus;

public class TwDownLoadService extends Service {
    /**
     * Package-visible so the listener classes can start polling; it is null whenever no observer
     * is registered.
     */
    DownloadStatusObserver downloadObserver;

    private void unregisterObserver() {
        if (downloadObserver != null) {
            // Polling is stopped before unregistering, which shuts the executor down and clears
            // the handler's queue, so no tick arrives after removal; nulling the field makes
            // repeat calls no-ops.
            downloadObserver.stopPolling();
            getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    /**
     * Also passed to the observer as its notify handler, so onChange callbacks are delivered on
     * the main thread as well.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DownloadStatusObserver.MSG_PROGRESS) {
                DownLoadBean bean = DownloadManagerUtils.getInstance().getDownloadPercentPoJo();
                if (bean != null) {
                    EventBus.getDefault().post(bean);
                    if (bean.getUpdateProgress() == 100) {
                        // At 100 percent this only releases the observer; stopping the service is
                        // left to the finished callback from checkStatus.
                        unregisterObserver();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObserver();
        DownloadManagerUtils.getInstance().unregisterReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can pass when it restarts the service, skips all work.
        if (intent != null) {
            // Registered before startDown so that an already running task can start polling
            // through onDownloadInProgress.
            registerObserver();
            // This extra carries the download path, which VersionUpdateManager stores under this
            // key, and startDown treats it as the URL to fetch.
            String downloadTaskId = intent.getStringExtra(DownloadManagerUtils.DOWNLOADTASKTAG);
            String downloadTaskType = intent.getStringExtra(DownloadManagerUtils.DOWNLOADTASKTYPE);
            ContextWrapper context;

            // The application context is preferred and the service is the fallback, because the
            // download manager keeps this context for receivers, toasts and activity launches that
            // can outlive the service.
            ContextWrapper application = TWSDK.getInstance().getApplication();
            if (application != null) {
                context = application;
            } else {
                context = TwDownLoadService.this;
            }
            DownloadManagerUtils.getInstance().startDown(context, downloadTaskId, downloadTaskType, new DownloadManagerUtils.DownloadListener2() {
                @Override
                public void onDownloadFinished() {
                    stopDownload();
                }

                @Override
                public void onDownloadInProgress() {
                    if (downloadObserver != null) {
                        downloadObserver.startPolling();
                    }
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerObserver() {
        // Any earlier observer is released first, so repeated start commands leave at most one
        // observer registered.
        unregisterObserver();
        downloadObserver = new DownloadStatusObserver(progressHandler);
        // notifyForDescendants is false, so only changes reported for exactly this URI call
        // onChange.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
    }

    /**
     * Entry point for the listeners; stopSelf leads to onDestroy, which also releases the download
     * completion receiver.
     */
    final void stopDownload() {
        unregisterObserver();
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
