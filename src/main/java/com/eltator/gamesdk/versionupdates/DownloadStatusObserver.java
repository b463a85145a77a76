/*
 * Content observer that, once a change is reported or startPolling is called, sends MSG_PROGRESS
 * to its handler immediately and then every second on one background scheduler thread. stopPolling
 * is final: it shuts the scheduler down so later startPolling calls return without scheduling, and
 * it drops the handler along with its pending messages.
 */
package com.eltator.gamesdk.versionupdates;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DownloadStatusObserver extends ContentObserver {
    private final ScheduledExecutorService scheduler;
    public static final int MSG_PROGRESS = 1;
    private volatile Handler handler;
    private volatile boolean cancelled = false;
    /**
     * At most one periodic task exists, because each start cancels the previous future before
     * scheduling a new one.
     */
    private ScheduledFuture<?> pollFuture;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            sendProgress();
        }
    };

    public DownloadStatusObserver(Handler handler) {
        super(handler);
        this.handler = handler;
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private void sendProgress() {
        // 检查handler是否为null且任务未被取消
        Handler h = handler;
        // The handler is read once into a local, so a stopPolling that nulls the field between the
        // check and the send cannot cause a null dereference.
        if (h != null && !cancelled) {
            h.sendMessage(h.obtainMessage(MSG_PROGRESS, ""));
        }
    }

    public void startPolling() {
        if (scheduler.isShutdown()) {
            return;
        }
        cancelled = false;
        if (pollFuture != null) {
            // cancel(false) lets a tick that is already running finish instead of interrupting it.
            pollFuture.cancel(false);
        }
        pollFuture = scheduler.scheduleAtFixedRate(pollTask, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Each change notification restarts the schedule, so a burst of changes keeps moving the
        // next tick to now.
        startPolling();
    }

    // 取消轮询并释放引用
    public void stopPolling() {
        cancelled = true;
        if (pollFuture != null) {
            pollFuture.cancel(false);
            pollFuture = null;
        }
        scheduler.shutdownNow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
