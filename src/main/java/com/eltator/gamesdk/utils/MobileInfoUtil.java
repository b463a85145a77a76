/*
 * Reports device hardware figures as strings. Memory values come from /proc text files read
 * through readField and from ActivityManager; storage comes from StatFs, CPU details from /proc,
 * sysfs and the runtime, and the screen from DisplayMetrics and window insets. Memory and storage
 * sizes are in bytes. The methods that read a file or need a Context return an empty string, or
 * Build.HARDWARE for the CPU name, instead of null. Every method is static and keeps no state, so
 * calls can come in any order.
 */
package com.eltator.gamesdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备硬件信息（内存、存储、CPU、屏幕），大小以字节为单位
 */
public class MobileInfoUtil {

    /**
     * @return 文件中第一行以 prefix 开头的行冒号后的内容；没有时为 null
     */
    private static String readField(String path, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // With a null prefix the first line of the file is the answer, which suits
                // single-value sysfs files such as the CPU frequency one.
                if (prefix == null) {
                    return line.trim();
                }
                // Only the first matching line counts, and everything after its first colon is
                // kept, so "MemTotal:   3842048 kB" gives "3842048 kB".
                if (line.startsWith(prefix) && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // 没有该文件或无权读取
        }
        // A missing, unreadable or empty file, or a file with no matching line, ends here with
        // null.
        return null;
    }

    /** @return 内存总大小 */
    public static String getRamTotalMemory() {
        String value = readField("/proc/meminfo", "MemTotal");
        if (value == null) {
            return "";
        }
        try {
            // Stripping every non-digit drops the " kB" unit. /proc/meminfo counts in kibibytes,
            // so 3842048 becomes 3842048 × 1024 = 3934257152 bytes. A value with no digits leaves
            // an empty string, which parseLong rejects.
            return String.valueOf(Long.parseLong(value.replaceAll("\\D", "")) * 1024);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** @return 可用内存大小 */
    public static String getRamAvailableMemory(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is already in bytes, so it needs no scaling.
        return String.valueOf(info.availMem);
    }

    /** @return 内部存储总大小 */
    public static String getRomTotalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Uses the data partition. The long getters keep large sizes from overflowing int, e.g.
        // 15,000,000 blocks × 4096 bytes = 61,440,000,000.
        return String.valueOf(stat.getBlockCountLong() * stat.getBlockSizeLong());
    }

    /** @return 内部存储可用大小 */
    public static String getRomAvailableMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps, which can be fewer than the blocks the file
        // system has free.
        return String.valueOf(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }

    /** @return CPU 型号 */
    public static String getCpuHardWare() {
        String value = readField("/proc/cpuinfo", "Hardware");
        // Falls back to Build.HARDWARE when cpuinfo has no Hardware line or can't be read.
        return value == null ? Build.HARDWARE : value;
    }

    /** @return CPU 最高频率（kHz） */
    public static String getCpuMaxFrep() {
        // Reads cpu0 only, so on chips whose cores differ in top speed this is the first core's
        // value, not necessarily the highest.
        String value = readField("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", null);
        return value == null ? "" : value;
    }

    public static int getCpuCores() {
        // The count the runtime reports as usable, not a value read from cpuinfo.
        return Runtime.getRuntime().availableProcessors();
    }

    /** @return 屏幕分辨率，如 1080*1920 */
    public static String getScreenResolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels follow the current orientation, so the same phone gives 1080*1920 in portrait and
        // 1920*1080 in landscape.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * @return 屏幕有刘海（挖孔）时为 true；Android 9 以下为 false
     */
    public static boolean isBangScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // Root insets are null until the decor view is attached to a window, so a call made too
        // early reports false even on a notched screen.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
