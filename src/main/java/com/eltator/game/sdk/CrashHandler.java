/*
 * Installs a process-wide handler for uncaught exceptions that turns each crash into a text
 * report, tries to upload it and falls back to a crash_log.ini file. init must run first: it sets
 * the Context every later step uses and remembers the previous default handler. On a crash,
 * uncaughtException calls handleException, which records the time, fills the shared static device
 * map through collectDeviceInfo, formats it with buildReport and uploads it on a worker thread.
 * When the upload fails or is too slow, saveCrashLog picks a storage location and writeLogFile
 * writes the file, after which the process is killed.
 */
package com.eltator.game.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.eltator.gamesdk.log.LogPrinter;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 全局异常处理：上传异常日志，上传失败时写入crash_log.ini
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Debug Log Tag
     */
    public static final String TAG = "CrashHandler";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * 当前处理 实例
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * 程序的Context对象
     */
    private Context context;
    /**
     * 用来存储设备信息和异常信息
     */
    private static final Map<String, String> deviceInfo = new HashMap<>();
    /**
     * 用于格式化日期
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    /**
     * 保证只有一个CrashHandler 实例
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler 实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // The previous default handler is read before this one is installed, so it can still be
        // reached later instead of being replaced by this instance.
        context = ctx;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so every real crash ends in
        // killProcess and exit rather than in the previous handler.
        boolean handled = handleException(ex);
        if (!handled && defaultHandler != null) {
            //没处理且默认处理器不为空，那么用系统的方式处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // 退出程序
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Each device entry becomes one key=value line, followed by the stack trace of ex and then, in
     * turn, the trace of each cause in its chain. Example: a map holding versionCode 5 and a null
     * ex gives just "versionCode=5\n".
     */
    public static String buildReport(Map<String, String> device, Throwable ex) {

        StringBuffer error = new StringBuffer();
        String curTime = dateFormat.format(new Date());
        for (Map.Entry<String, String> entry : device.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            error.append((key + "=" + value + "\n"));
        }

        if (ex != null) {
            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            error.append(result.toString());
        }

        return error.toString();
    }

    /**
     * From API 19 the app-specific external Documents directory is used; older devices write to
     * the internal files directory, and the file name is appended to either.
     */
    private void saveToDocuments(String result, String logPaths) {
        File baseDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            baseDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            baseDir = this.context.getFilesDir();
        }
        File dir = baseDir;
        File file = new File(dir.getPath() + "/" + logPaths);
        writeLogFile(result, dir, file);
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public static Map<String, String> collectDeviceInfo(Context ctx) {
        // Results go into the static deviceInfo map, which keeps entries from earlier calls, and
        // that same map is returned. A missing package leaves the version keys unset.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Every declared field of Build is read with a null target; fields that can't be read this
        // way, or whose value is null and fails on toString, are skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String fieldName = field.getName();
                deviceInfo.put(fieldName, field.get(null).toString());
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * 自定义错误处理并收集错误信息发送到服务端
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null)
            return false;
        boolean uploaded = false;
        long currentTime = System.currentTimeMillis();
        // The crash time is kept in preferences as a millisecond string under ERRORLOGTIME.
        SPUtils.put(context, "ERRORLOGTIME", currentTime + "");
        collectDeviceInfo(context);
        final String report = buildReport(deviceInfo, ex);

        // The upload runs on its own thread so the crashing thread can bound how long it waits for
        // the server.
        FutureTask<Integer> uploadTask = new FutureTask<Integer>(new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                return SystemService
                        .getInstance()
                        .syncUpErrorToServer(
                                TAG,
                                report);
            }
        });
        Thread uploadThread = new Thread(uploadTask);
        uploadThread.start();
        try {
            // Polls every 500 ms and stops once the count passes 3000, i.e. after seven sleeps of
            // 3500 ms total if the upload is still running.
            int timer = 0;
            while (!uploadTask.isDone()) {
                Thread.sleep(500);
                timer = timer + 500;
                //超过3s不再等待
                if (timer > 3000)
                    break;
            }
            // A further wait of up to 3 seconds; a timeout or a failure inside the upload throws
            // and is handled by the catch, which saves the log to storage.
            int result = uploadTask.get(3, TimeUnit.SECONDS);

            // Any status other than 200 counts as a failed upload and the report is rebuilt from
            // the same map and saved.
            if (result != 200) {
                //上传失败，保存到存储卡
                saveCrashLog(buildReport(deviceInfo, ex));
            }
            LogPrinter.print(TAG, result + "");
        } catch (Exception e) {
            LogPrinter.printError(TAG, "error : ", e);
            //保存错误日志到存储卡目录
            saveCrashLog(buildReport(deviceInfo, ex));
        }
        // Reached whenever ex is non-null, whether the upload succeeded or the log was saved
        // instead.
        uploaded = true;
        return uploaded;
    }

    public void saveCrashLog(String result) {
        // Nothing is written unless external storage is mounted, so an unmounted card drops the
        // report.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            // The shared external-storage path is used only when the device is at most API 29, the
            // app targets below 29 and the permission check returns false; every other case uses
            // saveToDocuments.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q
                    && !CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(context)){
                saveToExternalStorage(result, "crash_log.ini");
            }else {
                saveToDocuments(result, "crash_log.ini");
            }
        }
    }

    private void saveToExternalStorage(String result, String logPaths) {
        File sdDir = Environment.getExternalStorageDirectory();
        // Example: with package name com.example the log goes to <external
        // root>/com.example/crash_log.ini.
        String pathDir = sdDir.getAbsolutePath() + "/" + context.getPackageName();
        File dir = new File(pathDir);
        File file = new File(pathDir + "/" + logPaths);
        writeLogFile(result, dir, file);
    }

    private void writeLogFile(String result, File dir, File file) {
        // createNewFile leaves an existing file alone, but the FileOutputStream truncates it, so
        // each saved crash replaces the previous log. Bytes use the platform default charset, and
        // an IOException is only printed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(result.getBytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
