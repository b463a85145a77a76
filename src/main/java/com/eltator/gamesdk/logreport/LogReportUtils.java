/*
 * One shared instance records every event through the synchronized record method, so lines from
 * different threads do not interleave in the file. Call initLogReport before the first event.
 * Until then, events still reach LogUtil but nothing is written, and record returns false. For
 * onPayReport, that false result sends the order to the failed-order store.
 */
package com.eltator.gamesdk.logreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * SDK 的行为日志：界面打点、登录/注册/支付结果、生命周期。
 * 每条记录是一行 JSON（event、time 及该事件的字段），追加到应用内部存储的 eltator_report.log，
 * 并输出到 LogUtil。支付记录写不进去时交给 TWSDK 存为失败订单，稍后由 TwWorker 重新上报。
 */
public class LogReportUtils {

    private static final LogReportUtils DEFAULT = new LogReportUtils();
    private static final String FILE_NAME = "eltator_report.log";

    /**
     * Stays null until initLogReport receives a non-null context; a null context leaves the
     * previous value unchanged.
     */
    private File reportFile;

    public static LogReportUtils getDefault() {
        return DEFAULT;
    }

    public void initLogReport(Context context) {
        if (context != null) {
            reportFile = new File(context.getFilesDir(), FILE_NAME);
        }
    }

    /**
     * 记录一条事件
     *
     * @param keyValues 字段名与值交替排列
     * @return 已写入记录文件时为 true（未 initLogReport 或写入失败时为 false）
     */
    private synchronized boolean record(String event, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("time", System.currentTimeMillis());
            // Values are read in key/value pairs, and an unpaired trailing key is dropped. For
            // example, ("a", 1, "b") produces {"a":1} and ignores "b".
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is stored as JSONObject.NULL so the key appears as JSON null.
                // JSONObject.put with a plain null would remove the key instead.
                json.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (Exception e) {
            // put can throw, for example for a non-finite number. The whole event is then dropped
            // without even reaching LogUtil.
            return false;
        }
        String line = json.toString();
        // Logged before the file check, so events remain visible in the log even when
        // initLogReport has not been called.
        LogUtil.i("report", line);
        if (reportFile == null) {
            return false;
        }
        // Each record opens the file in append mode and closes it again, adding exactly one
        // newline-terminated JSON line.
        try (OutputStream out = new FileOutputStream(reportFile, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            LogUtil.e("report write error: " + e.getMessage());
            return false;
        }
    }

    // ---- 界面打点与通用事件 ----

    public void onIntervalReport(String action) {
        onIntervalReport(action, null);
    }

    public void onIntervalReport(String action, JSONObject params) {
        // A null params is written as "params":null.
        record(action, "params", params);
    }

    public void onReport(String action, JSONObject params) {
        record(action, "params", params);
    }

    public void simulationReport() {
        record("simulation");
    }

    // ---- 账号 ----

    public void onRegisterReport(String uname, String uid) {
        record("register", "uname", uname, "uid", uid);
    }

    public void onRegisterErrorReport(int code, String msg) {
        record("register_error", "code", code, "msg", msg);
    }

    public void onLoginResult(String uname, String uid) {
        record("login", "uname", uname, "uid", uid);
    }

    public void onRetainedReport(String uname, String uid) {
        record("retained", "uname", uname, "uid", uid);
    }

    public void onLoginErrorReport(int type, int code, String msg, String data, String extra) {
        record("login_error", "type", type, "code", code, "msg", msg, "data", data, "extra", extra);
    }

    public void onLogoutResult() {
        record("logout");
    }

    public void submitExtendData(Activity activity, TWUserExtraData data) {
        // The activity argument is not recorded; only the data converted by JsonUtils.toJson is
        // written.
        record("extend_data", "data", JsonUtils.toJson(data));
    }

    // ---- 支付 ----

    public void onOrderReport(TWPayParams params) {
        record("order", "params", JsonUtils.toJson(params));
    }

    public void onPayReport(TWPayParams params, String channel, boolean success) {
        // The branch depends only on whether the line reached the file, not on the success flag. A
        // written record removes the order by its order ID; a failed write stores the params as a
        // failed order, whatever the payment outcome.
        if (record("pay", "params", JsonUtils.toJson(params), "channel", channel, "success", success)) {
            TWSDK.getInstance().removeMediaReportOrderInfoToDB(params.getOrderID());
        } else {
            TWSDK.getInstance().addMediaReportOrderInfoToDBForFail(params);
        }
    }

    public void doPayErrorReport(String reason, String orderId, String msg) {
        record("pay_error", "reason", reason, "order", orderId, "msg", msg);
    }

    // ---- 生命周期 ----

    public void onCreateReport(Activity activity, Bundle savedInstanceState) {
        // Only the Activity's class name is recorded; a null activity becomes JSON null, and
        // savedInstanceState is ignored.
        record("onCreate", "activity", activity == null ? null : activity.getClass().getName());
    }

    public void onResumeReport() {
        record("onResume");
    }

    public void onPauseReport() {
        record("onPause");
    }

    public void onStopReport() {
        record("onStop");
    }

    public void onRestartReport() {
        record("onRestart");
    }

    public void onDestroyReport() {
        record("onDestroy");
    }

    public void onNewIntentReport(Intent intent) {
        // String.valueOf writes a null intent as the text "null", not as JSON null.
        record("onNewIntent", "intent", String.valueOf(intent));
    }

    public void onConfigurationChangedReport(Configuration configuration) {
        // A null configuration is recorded as orientation 0, the value of
        // Configuration.ORIENTATION_UNDEFINED.
        record("onConfigurationChanged", "orientation", configuration == null ? 0 : configuration.orientation);
    }

    public void onSaveInstanceStateReport(Bundle outState) {
        // The Bundle's contents are not recorded.
        record("onSaveInstanceState");
    }

    public void onRequestPermissionsResultReport(int requestCode, String[] permissions, int[] grantResults) {
        // Arrays are stored as text, for example grantResults {0, -1} becomes "[0, -1]", and a
        // null array becomes "null".
        record("onRequestPermissionsResult", "requestCode", requestCode,
                "permissions", Arrays.toString(permissions), "grantResults", Arrays.toString(grantResults));
    }
}
