/*
 * Routes a version-check result to one of two update paths and reports a session setting.
 * checkUpdate reads the bean: update types "2" and "3" go straight to the plugin's update dialog,
 * while type "1" starts a background download service. After starting it, startDownloadTask looks
 * for an already downloaded file of the same name and, if one exists, falls back to the dialog
 * with type "2". The single shared instance keeps the current activity and the chosen download
 * folder in fields that each startDownloadTask call overwrites.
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

public class VersionUpdateManager2 {
    /**
     * Folder name passed to getExternalStoragePublicDirectory; startDownloadTask uses it only on
     * its older-storage branch.
     */
    public static final String DOWNLOAD_DIR = "/TwDownload/";
    private Activity activity;
    //下载目录
    private File downloadDir;
    private static VersionUpdateManager2 instance = null;

    /**
     * Creates the one instance lazily, with a second null check inside the lock so two threads
     * that both pass the first check still build only one object.
     */
    public static VersionUpdateManager2 getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateManager2.class) {
                if (instance == null) {
                    instance = new VersionUpdateManager2();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(VersionUpdateBean versionUpdateBean) {
        try {
            // Only isUpdate equal to 1 triggers an update, and a type other than "1", "2" or "3"
            // does nothing. Any exception, such as from a null data object, is printed and
            // swallowed, which also skips the session report below.
            if (versionUpdateBean.getData().getIsUpdate() == 1) {
                if (versionUpdateBean.getData().getUpdateType().equals("2") || versionUpdateBean.getData().getUpdateType().equals("3")) {
                    showUpdateDialog(versionUpdateBean);
                } else if (versionUpdateBean.getData().getUpdateType().equals("1")) {
                    startDownloadTask(versionUpdateBean);
                }
            }
            if (versionUpdateBean.getData().getConfig() != null) {
                JSONObject object = new JSONObject();
                // gSec is multiplied by 1000 as a long, so a value of 30 is reported as 30000.
                object.put("SDK_SESSION", versionUpdateBean.getData().getConfig().getgSec() * 1000L);
                LogReportUtils.getDefault().onReport("SDK_SESSION", object);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showUpdateDialog(final VersionUpdateBean result) {

        SDKPlugin.getInstance().showUpdate(TwConnectSDK.getInstance().getActivity(), result);

    }

    private void startDownloadTask(VersionUpdateBean versionUpdateBean) {
        //开启服务下载

        activity = TwConnectSDK.getInstance().getActivity();
        Intent intent = new Intent(activity, TwDownLoadService.class);
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTAG, versionUpdateBean.getData().getDownloadPath());
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTYPE, versionUpdateBean.getData().getUpdateType());
        activity.startService(intent);

        if (TextUtils.isEmpty(versionUpdateBean.getData().getDownloadPath())) {
            return;
        }
        String downloadFileName = null;
        try {
            // Takes the text after the last slash, so "a/b/game.apk" gives "game.apk"; a path
            // ending in "/" yields an empty name, and the method returns.
            downloadFileName = versionUpdateBean.getData().getDownloadPath().substring(versionUpdateBean.getData().getDownloadPath().lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(downloadFileName)) {
            return;
        }

        // The public folder is used only on Android 10 or lower, for an app targeting below 10,
        // and only when the permission helper returns false; every other case uses the
        // app-specific Downloads folder.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {
            if (!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(activity)
            ) {
                downloadDir = Environment.getExternalStoragePublicDirectory(DOWNLOAD_DIR);
            } else {
                downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            }
        } else {
            downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so there is no
        // folder to scan.
        if (downloadDir == null) {
            return;
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File[] localApkFiles = downloadDir.listFiles();
        if (localApkFiles != null) {
            for (int i = 0; i < localApkFiles.length; i++) {
                // On the first name match, the type on the shared bean is rewritten to "2" so the
                // dialog path handles it, and the scan stops there.
                if (downloadFileName.equals(localApkFiles[i].getName())) {
                    //文件已存在
                    //弹窗提示安装
                    versionUpdateBean.getData().setUpdateType("2");
                    showUpdateDialog(versionUpdateBean);
                    return;
                }
            }
        }
    }
}
