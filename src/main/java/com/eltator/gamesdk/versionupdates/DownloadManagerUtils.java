/*
 * Singleton wrapper over the system DownloadManager for fetching and installing an update APK.
 * startDown stores the context, listener and type, and picks a target folder: app-specific
 * downloads under scoped storage, a public folder otherwise. It then installs a finished file,
 * reports a task still running, opens the URL in a browser when the download provider is disabled,
 * or enqueues a new request and saves its id. A completion receiver registered in startDown calls
 * checkStatus, which on success flags the task done, installs and unregisters. Because state lives
 * in instance fields, one task is tracked at a time.
 */
package com.eltator.gamesdk.versionupdates;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.mobile.eventbus.DownLoadBean;
import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * app 版本升级管理类
 *
 */
public class DownloadManagerUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DownloadManagerUtils sInstance = null;

    public interface DownloadListener2 {
        void onDownloadFinished();

        void onDownloadInProgress();
    }

    /**
     * Holds the target directory rather than the APK file, either the app's external downloads
     * folder or the public folder.
     */
    private File targetApkFile;
    /**
     * Last path segment of the download path, so a path ending in /files/game.apk gives game.apk;
     * it is also the file name on disk.
     */
    private String apkName;
    /**
     * Id returned by enqueue and saved under DOWNLOADTASKTAG, so a later startDown can find the
     * same task; it reads 0 when none was saved.
     */
    private long downloadTaskId;
    private DownloadManager downloader;
    private DownloadListener2 downloadListener;
    //下载类型
    private String downloadType;
    //下载路径
    private String downloadApkPath;
    private Context appContext;
    /**
     * Passed as the type to getExternalStoragePublicDirectory, which resolves it as a folder of
     * this name under the external storage root.
     */
    public String StoragePublicDirectory = "/TwDownload/";
    public static final String DOWNLOADTASKTAG = "downloadTaskId";
    public static final String DOWNLOADTASKTYPE = "downloadTaskType";
    /**
     * Records whether mReceiver is registered, so unregisterReceiver does not unregister twice.
     */
    private boolean downloadReceiverStatus = false;

    /**
     * Requires downloader to be set, which startDown does before enqueueing. The paused, pending
     * and running states only log, and unknown statuses do nothing.
     */
    final void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        Cursor c = downloader.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.i("GameSdk", "STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.i("GameSdk", "STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.i("GameSdk", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The key is apkName followed by the id, so game.apk with id 42 gives
                    // game.apk42; startDown reads the same key to decide whether a file on disk is
                    // complete.
                    SPUtils.put(appContext,apkName+downloadTaskId,true);
                    Log.i("GameSdk", "STATUS_SUCCESSFUL");
                    if (apkName.contains(".apk")){
                        // Drops the last four characters, so game.apk becomes game. If a file with
                        // that bare name exists, it is renamed to the full APK name inside the
                        // public folder.
                        String name = apkName.substring(0, apkName.length() - 4);
                        File nameFile;
                        if (isFilteredView()) {
                            nameFile = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
                        }else {
                            nameFile = new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory), name);
                        }
                        if (nameFile.exists()){
                            nameFile.renameTo(new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory), apkName));
                        }
                    }
                    // Install first, then release the receiver, then notify the listener; in the
                    // service, that last call stops the service.
                    installApk();//下载完成安装APK
                    unregisterReceiver();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished();
                    }
                    break;
                // A failure also calls onDownloadFinished, so the service stops. No install is
                // tried, and the receiver stays registered until unregisterReceiver runs, which
                // the service does in onDestroy.
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(appContext,"下载失败", Toast.LENGTH_SHORT).show();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished();
                    }
                    break;
            }
        }
        // Closed whether or not a row was found.
        if (c != null) {
            c.close();
        }
    }



    public static DownloadManagerUtils getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManagerUtils.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManagerUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * True when the app-specific folder must be used: running above API Q, targeting Q or later,
     * or when the permission helper reports that storage permission is needed. Every target folder
     * chosen in this class goes through this check, except the rename destination in checkStatus.
     */
    private boolean isFilteredView() {
       return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q || CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(appContext);
    }

    private void registerDownloadStatus() {
        // Without a context nothing is registered and the flag stays false; startDown sets the
        // context before calling this.
        if (appContext != null) {
            downloadReceiverStatus = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            appContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /**
     * app 下载进度
     */
    public DownLoadBean getDownloadPercentPoJo() {
        // The manager is created lazily because progress can be polled before any query has run.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        DownLoadBean bean = null;
        Cursor c = null;
        try {
            if (downloader == null) {
                downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            c = downloader.query(query);
            if (c != null && c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                long totalSize = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long downloadedSize = c.getLong(columnIndex);
                // Integer percentage that truncates: 5,000,000 of 20,000,000 bytes gives 25, and
                // 19,999,999 of 20,000,000 gives 99, so only a complete download reaches 100.
                int percent = (int) (downloadedSize * 100 / totalSize);
                Log.i("GameSdk", "getDownloadPercent: ======>" + percent);
                // The status is always reported as running here; completion is signalled by the
                // bean posted in installApk.
                bean = new DownLoadBean("", percent, DownloadManager.STATUS_RUNNING, downloadedSize, totalSize);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("GameSdk", "getDownloadPercentPoJo:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bean;
    }

    /**
     * 安装 apk文件
     */
    public void installApk() {
        try {
            // Update type "1", the background download that VersionUpdateManager starts, never
            // installs from here.
            if (!TextUtils.isEmpty(downloadType) && downloadType.equals("1")) {
                return;
            }
            // downloadApkPath is set only partway through startDown, so an empty value means
            // startDown returned before that point or never ran.
            if (TextUtils.isEmpty(downloadApkPath)) {
                Toast.makeText(appContext, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                return;
            }
            File apkFile;
            if (isFilteredView()) {
                apkFile = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
            } else {
                apkFile = new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory), apkName);
            }
            if (!apkFile.exists()) {
                Toast.makeText(appContext, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because appContext can be an application or service context
            // rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //7.0 及以上需通过 FileProvider 授权访问安装文件
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String packageName = appContext.getPackageName();
                TwLogUtils.i("app package is: " + packageName);
                // The authority is the package name plus a fixed suffix and must match a
                // FileProvider declared in the manifest; otherwise getUriForFile throws, and the
                // catch below only logs.
                apkUri = FileProvider.getUriForFile(appContext, packageName + ".eltator.FileProvider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            appContext.startActivity(intent);
            // The 100-percent success bean is posted once the installer activity is launched; the
            // install itself is not confirmed.
            EventBus.getDefault().post(new DownLoadBean("", 100, DownloadManager.STATUS_SUCCESSFUL));
        } catch (Exception e) {
            TwLogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 开始下载
     */
    public void startDown(Context context, String downloadApkPath, String downloadType, DownloadListener2 downloadListener) {
        // Stored before validation, so even the early exits below report through this listener.
        this.appContext = context;
        this.downloadListener = downloadListener;
        this.downloadType = downloadType;
        // An empty path, an empty file name or a null target folder each end with
        // onDownloadFinished, which stops the calling service.
        if (TextUtils.isEmpty(downloadApkPath)) {
            downloadListener.onDownloadFinished();
            return;
        }
        try {
            // With no slash, lastIndexOf gives -1 and the whole string is kept; a path ending in a
            // slash gives an empty name, which the next check rejects.
            apkName = downloadApkPath.substring(downloadApkPath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(apkName)) {
            downloadListener.onDownloadFinished();
            return;
        }
        if(isFilteredView()) {
            targetApkFile = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }else {
            targetApkFile = Environment.getExternalStoragePublicDirectory(StoragePublicDirectory);
        }
        if (targetApkFile == null) {
            downloadListener.onDownloadFinished();
            return;
        }
        if (!targetApkFile.exists()) {
            targetApkFile.mkdirs();
        }
        // Reads the id saved by the last enqueue; the default is 0L when none was saved.
        downloadTaskId = (Long) SPUtils.get(appContext, DOWNLOADTASKTAG, 0L);
        // The field receives the local file path. In the rest of this method, the unqualified
        // downloadApkPath is the parameter, the remote path used for the browser intent and the
        // request.
        this.downloadApkPath = targetApkFile.getPath() + File.separator + apkName;
        boolean isDownLoadEnd = (boolean) SPUtils.get(appContext, apkName+downloadTaskId, false);
        File[] files = targetApkFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String downFileName = files[i].getName();
                // A file with the APK name counts as finished only if checkStatus flagged it for
                // the stored id; a matching file without that flag does not skip the download.
                if (apkName.equals(downFileName) && isDownLoadEnd) {
                    installApk();//安装Apk
                    downloadListener.onDownloadFinished();
                    return;
                }
            }
        }
        try {
            // Registered before every branch below, including the browser fallback and the
            // already-running case.
            registerDownloadStatus();
            PackageManager packageManager = appContext.getPackageManager();
            // getApplicationEnabledSetting throws IllegalArgumentException if the download
            // provider package does not exist; the outer catch then logs, and no download starts.
            int appState = packageManager.getApplicationEnabledSetting("com.android.providers.downloads");
            if (appState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED //禁用状态
                    || appState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || appState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                // When the system download provider is disabled, the remote path is handed to a
                // browsable app, and the listener is not called.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(downloadApkPath);
                intent.setData(uri);
                appContext.startActivity(intent);
                return;
            }
            if (downloader == null) {
                downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadTaskId);

            //获取当前下载状态
            Log.i("GameSdk", "downloadTask:" + downloadTaskId);
            // Checks whether the saved id still names an active task, so a second start does not
            // enqueue a duplicate.
            Cursor queryCursor = downloader.query(query);
            if (queryCursor != null && queryCursor.moveToFirst()) {
                int status = queryCursor.getInt(queryCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                //判断是否在下载中
                if (DownloadManager.STATUS_RUNNING == status
                        || DownloadManager.STATUS_PAUSED == status
                        || DownloadManager.STATUS_PENDING == status) {
                    queryCursor.close();
                    // In the service, this starts the observer's polling so progress is still
                    // reported for the existing task.
                    downloadListener.onDownloadInProgress();
                    Toast.makeText(appContext, "后台正在下载中，无需重复下载", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            queryCursor.close();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadApkPath));
            request.setVisibleInDownloadsUi(true);
            request.setMimeType("application/vnd.android.package-archive");
            //设置下载中通知栏的提示
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                // This visibility keeps a notification shown while the download runs and after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // The destination follows the same folder choice that installApk later uses to find
            // the file.
            request.setDestinationUri(Uri.fromFile(isFilteredView() ? new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName) : new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory), apkName)));
            downloadTaskId = downloader.enqueue(request);
            // The new id replaces the saved one, so checkStatus, progress polling and the next
            // startDown all follow this task.
            SPUtils.put(appContext, DOWNLOADTASKTAG, downloadTaskId);
        } catch (Exception e) {
            TwLogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The flag makes repeated calls no-ops, and nothing happens before a context has been set.
     */
    public void unregisterReceiver() {
        if (appContext != null) {
            if (downloadReceiverStatus) {
                appContext.unregisterReceiver(mReceiver);
                downloadReceiverStatus = false;
            }
        }
    }
}
