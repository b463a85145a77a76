/*
 * A single check deciding whether write access to external storage still has to be requested at
 * runtime.
 */
package com.eltator.gamesdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 判断是否还需要动态申请权限
 */
public class CheckNeedPermissionStateUtils {

    /**
     * @return 还没有存储卡读写权限（需要申请）时为 true；已授权或系统低于 6.0 时为 false
     */
    public static boolean checkNeedStoragePermissionState(Context context) {
        if (context == null) {
            // A null context gives true, which treats the permission as still missing.
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
