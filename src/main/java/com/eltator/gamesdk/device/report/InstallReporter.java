/*
 * Sends the same two one-time uploads as DeviceReporter, to the same endpoints, reading and
 * writing the same SPUtils flag keys: an install report with encrypted device information and a
 * simulator report with TwBaseInfo.gDes. A report is sent only when its flag is unset and the
 * network is up, and the flag is saved only on a successful response. Here the simulator upload
 * returns early on an empty gDes and uses the named SimulatorCallback instead of an inline
 * callback.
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

/**
 * <p>
 * 功能：设备安装信息收集和上传
 *
 * <p>
 * 功能描述：上传设备信息到服务端
 */

public class InstallReporter {

    private static InstallReporter instance;

    private InstallReporter() {

    }

    public static InstallReporter getInstance() {
        if (instance == null) {
            instance = new InstallReporter();
        }
        return instance;
    }

    /**
     * 安装上报
     */
    public void reportInstall(final Context context) {
        // Any stored value other than yes, including the default no, means the install has not
        // been reported for this app id.
        if (!"yes".equals("" + SPUtils.get(context, "tanwanflag" + TwBaseInfo.gAppId, "no"))) {
            if (Util.isNetworkConnected(context)) {
                String deviceInfoEncodeStr = null;
                JSONObject deviceInfo = SafeLibUtil.env(context);
                if (deviceInfo != null) {
                    // The virtual entry is dropped before encryption so it is not uploaded; a null
                    // env result leaves the payload empty, and the request goes out without
                    // des_data.
                    deviceInfo.remove("virtual");
                    deviceInfoEncodeStr = TWRSAUtils.encryptWithDefault(deviceInfo.toString());
                }
                PostFormBuilder builder = TwHttpUtils.getInstance().post();
                builder.url("http://msdk.vendor.example/androidLog.php")
                        .addDo("install")
                        .addParams("action", "install");
                if (!TextUtils.isEmpty(deviceInfoEncodeStr)) {
                    try {
                        builder.addParams("des_data", URLEncoder.encode(deviceInfoEncodeStr, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                builder.build()
                        .execute(new Callback<BaseData>(BaseData.class) {

                            @Override
                            public void onErrorData(int code, String message, String url, String requestData) {
                                super.onErrorData(code, message, url, requestData);
                                // Errors are logged with 101 plus the server's code, message, URL
                                // and request data, and the flag stays unset, so the next call
                                // retries.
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

    /**
     * 上传模拟器相关能
     */
    public void reportSimulator(final Context context) {
        // TextUtils.isEmpty treats null and empty alike; either way there is nothing to send, so
        // no request is made and no flag is written.
        if (TextUtils.isEmpty(TwBaseInfo.gDes)) {
            return;
        }

        if (!("" + SPUtils.get(context, "SIMULATOR", "")).equals("SIMULATOR")) {
            if (Util.isNetworkConnected(context)) {
                // The callback writes the SIMULATOR flag on success, after which this method stops
                // before making a request.
                TwHttpUtils
                        .getInstance()
                        .post()
                        .url("https://log.vendor.example/sdk/simulator")
                        .addParams("des_data", TwBaseInfo.gDes)
                        .build()
                        .execute(new SimulatorCallback(this, BaseData.class, context));

            }
        }
    }
}
