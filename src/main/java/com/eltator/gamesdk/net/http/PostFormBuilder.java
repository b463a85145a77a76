/*
 * A builder whose settings feed build(). build() passes this builder's own map and ParamsBean to
 * TwHttpRequest, which encodes the parameters at that point. Parameters added after build
 * therefore do not change a request that has already been built.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;

import com.eltator.gamesdk.okhttp3.OkHttpManger;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Collects a form POST: url, "do" action, parameters, loading dialog and encryption, then builds
 * the RequestCall that sends it.
 */
public class PostFormBuilder {
    public String url;
    /**
     * The String constructor uses an IdentityHashMap, so keys match by reference. Repeating a
     * literal key replaces its value, but an equal key built at runtime becomes a second entry,
     * and get("request_id") only finds a key put as the same object.
     */
    public final Map<String, String> params;
    public final ParamsBean paramsBean = new ParamsBean();

    public PostFormBuilder(String url) {
        // The url is assigned after the delegating call, because this(...) must come first.
        this(new IdentityHashMap<String, String>());
        this.url = url;
    }

    /**
     * The given map is used as is, not copied; addParams writes into the caller's map.
     */
    public PostFormBuilder(Map<String, String> params) {
        this.params = params;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addDo(String action) {
        return addParams("do", action);
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder setEncrypt(boolean encrypt) {
        paramsBean.encrypt = encrypt;
        return this;
    }

    public PostFormBuilder isShowprogressDia(boolean show, Activity activity) {
        // A null message leaves it to whatever shows the dialog to choose the text.
        return isShowprogressDia(show, activity, null);
    }

    public PostFormBuilder isShowprogressDia(boolean show, Activity activity, String message) {
        paramsBean.showprogressDia = show;
        paramsBean.mActivity = activity;
        paramsBean.diaMsg = message;
        return this;
    }

    /**
     * Each call builds a new request, but every request built shares this builder's map and
     * ParamsBean.
     */
    public RequestCall build() {
        return new RequestCall(new TwHttpRequest(url, params, paramsBean), OkHttpManger.POST);
    }
}
