/*
 * Sends two one-time reports to the vendor's logging endpoints: a simulator report carrying the
 * prepared TwBaseInfo.gDes value, and an install report carrying encrypted device information.
 * Each report is skipped when a flag saved through SPUtils shows it already succeeded, or when
 * there is no network. The flag is written only in onNext, so a failed or unsent report is tried
 * again on the next call. The install path logs HTTP errors through LogReportUtils, while the
 * simulator path ignores them. InstallReporter repeats both methods with the same preference keys.
 */
package com.eltator.gamesdk.device.report;

import android.content.Context;
import android.text.TextUtils;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.PostFormBuilder;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.SafeLibUtil;
import com.eltator.gamesdk.utils.TWRSAUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceReporter {

    private static DeviceReporter instance;

    private DeviceReporter() {

    }

    public static DeviceReporter getInstance() {
        if (instance == null) {
            instance = new DeviceReporter();
        }
        return instance;
    }

    /**
     * 上传模拟器相关能
     */
    public void reportSimulator(final Context context) {

        if (!TextUtils.isEmpty(TwBaseInfo.gDes)) {
            // Prefixing "" forces a string, so a missing or null stored value never equals the
            // flag and the upload proceeds.
            if (!("" + SPUtils.get(context, "SIMULATOR", "")).equals("SIMULATOR")) {
                if (Util.isNetworkConnected(context)) {
                    TwHttpUtils
                            .getInstance()
                            .post()
                            .url("https://log.vendor.example/sdk/simulator")
                            .addParams("des_data", TwBaseInfo.gDes)
                            .build()
                            .execute(new Callback<BaseData>(BaseData.class) {

                                @Override
                                protected void onNext(BaseData baseData) {
                                    SPUtils.put(context, "SIMULATOR", "SIMULATOR");
                                }

                                @Override
                                protected void onError(int code, String message) {
                                }

                            });

                }
            }
        }
    }

    /**
     * 安装上报
     */
    public void reportInstall(final Context context) {
        // The flag key includes the app id, so each app id keeps its own install record; any
        // stored value other than yes counts as not yet reported.
        if (!"yes".equals("" + SPUtils.get(context, "tanwanflag" + TwBaseInfo.gAppId, "no"))) {
            if (Util.isNetworkConnected(context)) {
                String deviceInfoEncodeStr = null;
                JSONObject deviceInfo = SafeLibUtil.env(context);
                if (deviceInfo != null) {
                    // The virtual entry is removed before encryption, so it is never part of the
                    // uploaded payload.
                    deviceInfo.remove("virtual");
                    deviceInfoEncodeStr = TWRSAUtils.encryptWithDefault(deviceInfo.toString());
                }
                PostFormBuilder builder = TwHttpUtils.getInstance().post();
                builder.url("http://msdk.vendor.example/androidLog.php")
                        .addDo("install")
                        .addParams("action", "install");
                // When env returns null or encryption yields an empty string, the request is still
                // sent, just without des_data.
                if (!TextUtils.isEmpty(deviceInfoEncodeStr)) {
                    try {
                        builder.addParams("des_data", URLEncoder.encode(deviceInfoEncodeStr, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        // Java always supports UTF-8, so this branch should not run.
                        e.printStackTrace();
                    }
                }
                builder.build()
                        .execute(new Callback<BaseData>(BaseData.class) {

                            @Override
                            public void onErrorData(int code, String message, String url, String requestData) {
                                super.onErrorData(code, message, url, requestData);
                                // The value 101 is passed unchanged, together with the server's
                                // code, message, URL and request data.
                                LogReportUtils.getDefault().onLoginErrorReport(101, code, message, url, requestData);
                            }

                            @Override
                            protected void onNext(BaseData baseData) {
                                //上传成功
                                SPUtils.put(context, "tanwanflag" + TwBaseInfo.gAppId, "yes");
                            }

                            @Override
                            protected void onError(int code, String message) {
                                //提交错误不影响游戏运行
                            }


                        });
            }
        }
    }
}
