package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.okhttp3.OkHttpManger;

/**
 * Like PostFormBuilder, but the parameters go on the url of a GET.
 */
public class GetBuilder extends PostFormBuilder {

    public GetBuilder() {
        super((String) null);
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new TwHttpRequest(url, params, paramsBean), OkHttpManger.GET);
    }
}
