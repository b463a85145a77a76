/*
 * Acts on a server version-check result. For an available update, types "2" and "3" show the
 * update dialog, and type "1" starts the download service in the background. After starting the
 * service, it scans the folder the download uses for a file with the APK's name; if one is found,
 * the bean is switched to type "2" and the dialog is shown. A config session length is reported
 * separately.
 */
package com.eltator.gamesdk.versionupdates;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.VersionUpdateBean;
import com.eltator.gamesdk.service.TwDownLoadService;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 版本更新检查
 */
public class VersionUpdateManager {

    /**
     * Same folder name as the default StoragePublicDirectory in DownloadManagerUtils.
     */
    public static final String DOWNLOAD_DIR = "/TwDownload/";
    private static VersionUpdateManager instance;

    public static VersionUpdateManager getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateManager.class) {
                if (instance == null) {
                    instance = new VersionUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Refreshed from the connect SDK on each startDownload and used both to start the service and
     * to resolve folders.
     */
    private Activity activity;
    private File downloadDir;

    private void showUpdateDialog(VersionUpdateBean bean) {
        SDKPlugin.getInstance().showUpdate(TwConnectSDK.getInstance().getActivity(), bean);
    }

    private void startDownload(VersionUpdateBean bean) {
        activity = TwConnectSDK.getInstance().getActivity();
        // 启动下载
        Intent downloadService = new Intent(activity, TwDownLoadService.class);
        downloadService.putExtra(DownloadManagerUtils.DOWNLOADTASKTAG, bean.getData().getDownloadPath());
        downloadService.putExtra(DownloadManagerUtils.DOWNLOADTASKTYPE, bean.getData().getUpdateType());
        activity.startService(downloadService);
        String apkName = null;
        if (TextUtils.isEmpty(bean.getData().getDownloadPath())) {
        } else {
            try {
                // Same name derivation as startDown, so a path ending in /files/game.apk gives
                // game.apk.
                apkName = bean.getData().getDownloadPath().substring(bean.getData().getDownloadPath().lastIndexOf("/") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(apkName)) {
            } else {
                // The inverse of isFilteredView in DownloadManagerUtils: the public folder is used
                // only up to API Q, when targeting below Q, and when no storage permission is
                // needed.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q && !CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(activity)) {
                    downloadDir = Environment.getExternalStoragePublicDirectory(DOWNLOAD_DIR);
                } else {
                    downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
                if (downloadDir != null) {
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    File[] files = downloadDir.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            String downFileName = files[i].getName();
                            // Any file with this name counts, without the completion flag that
                            // startDown checks; the type is set to "2" before the dialog is shown.
                            if (apkName.equals(downFileName)) {
                                bean.getData().setUpdateType("2");
                                showUpdateDialog(bean);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检验新包是否存在
     */
    public void checkVersionUpdate(VersionUpdateBean bean) {
        try {
            // 有更新
            if (bean.getData().getIsUpdate() == 1) {
                // A null update type makes equals throw NullPointerException; the catch below
                // swallows it, and the session report is skipped as well.
                if (bean.getData().getUpdateType().equals("2") || bean.getData().getUpdateType().equals("3")) {
                    showUpdateDialog(bean);
                }
                if (bean.getData().getUpdateType().equals("1")) {
                    startDownload(bean);
                }
            }
            // Runs whether or not an update exists.
            if (null != bean.getData().getConfig()) {
                JSONObject object = new JSONObject();
                // gSec is multiplied by 1000L in long arithmetic, so 30 becomes 30000.
                object.put("SDK_SESSION", bean.getData().getConfig().getgSec()*1000L);
                LogReportUtils.getDefault().onReport("SDK_SESSION",object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
