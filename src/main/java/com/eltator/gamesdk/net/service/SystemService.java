package com.eltator.gamesdk.net.service;

import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.utils.LogUtil;

import okhttp3.Response;

/**
 * System reports: crash logs and deep-link launches.
 */
public class SystemService {
    private static final SystemService INSTANCE = new SystemService();

    public static SystemService getInstance() {
        return INSTANCE;
    }

    /**
     * Uploads a crash report and waits for the answer; gives its HTTP status (200 = stored), or -1
     * when no answer came.
     */
    public int syncUpErrorToServer(String tag, String report) {
        try (Response response = TwHttpUtils.getInstance().postV2().url(BaseService.REPORT_ERROR)
                .addParams("tag", tag)
                .addParams("content", report)
                .build().syncWithOkhttp()) {
            return response.code();
        } catch (Exception e) {
            LogUtil.e("error upload failed: " + e);
            return -1;
        }
    }

    /**
     * Reports that the deep-link button launched its link, for the given agent, site and app.
     */
    public void zhtUpdate(String agentId, String siteId, String appId) {
        TwHttpUtils.getInstance().postV2(false).url(BaseService.REPORT_ZHT)
                .addParams("agent_id", agentId)
                .addParams("placeid", siteId)
                .addParams("appid", appId)
                .build().execute(new CommomCallBack() {
                    @Override
                    public void onSucceed(String result, String url, TwHttpRequest request) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e("zht report failed: " + code + " " + msg);
                    }
                });
    }
}
