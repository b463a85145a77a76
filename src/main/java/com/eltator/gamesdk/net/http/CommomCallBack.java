package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.utils.LogUtil;

/**
 * Result of one RequestCall. RequestCall hands every answer to onAfter, which passes the body on
 * to onSucceed; a failed request (no answer, or an HTTP error) goes to onFailure with its code.
 */
public abstract class CommomCallBack {

    public void onAfter(String response, String url, TwHttpRequest request) {
        onSucceed(response, url, request);
    }

    /**
     * @param result the answer's body
     * @param url the url it came from
     */
    public abstract void onSucceed(String result, String url, TwHttpRequest request);

    public abstract void onFailure(int code, String msg);

    /**
     * Failures that are worth telling the user about come here after onFailure.
     */
    public void onFailShowOnUi(int code, String msg) {
        LogUtil.e("request failed: " + code + " " + msg);
    }
}
