/*
 * Immutable event carrying a message, a progress value, a DownloadManager status and byte counts
 * for an update download. Only the progress has a getter.
 */
package com.eltator.mobile.eventbus;

/**
 * 更新包下载进度事件：status 为 DownloadManager 的状态（2 下载中，8 完成）
 */
public class DownLoadBean {

    private final String msg;
    private final int updateProgress;
    private final int status;
    private final long downloadedSize;
    private final long totalSize;

    public DownLoadBean(String msg, int updateProgress, int status) {
        // The short form sets both byte counts to 0, for events that carry no sizes.
        this(msg, updateProgress, status, 0L, 0L);
    }

    public DownLoadBean(String msg, int updateProgress, int status, long downloadedSize, long totalSize) {
        this.msg = msg;
        this.updateProgress = updateProgress;
        this.status = status;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public int getUpdateProgress() {
        return updateProgress;
    }
}
