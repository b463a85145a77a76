package com.eltator.gamesdk.okhttp3;

/**
 * Result of one request sent by OkHttpManger or OkHttpEncryptManger, delivered on the main thread
 * through interceptor.CallbackHandler.
 */
public interface EltatorCallBack {

    void onResponse(String response);

    void onFail(Exception e);

    void onFail(Exception e, int respCode);

    void onFailShowOnUi(Exception e, int respCode);
}
