package com.eltator.gamesdk.net.http;

import android.app.Activity;

/**
 * How one request is sent: with or without a loading dialog (and its text), plain or encrypted.
 */
public class ParamsBean {
    public boolean showprogressDia;
    public Activity mActivity;
    public String diaMsg;
    public boolean encrypt;

    public boolean isShowprogressDia() {
        return showprogressDia;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public String getDiaMsg() {
        return diaMsg;
    }

    public boolean isEncrypt() {
        return encrypt;
    }
}
