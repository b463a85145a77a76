package com.eltator.gamesdk.net.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One prepared request: its url, its parameters (as a map and as the form-encoded string the
 * managers send) and how to send it. A request_id parameter is also put on the url, where
 * interceptor.DomainInterceptor compares it with the one the answer carries.
 */
public class TwHttpRequest {
    public final String url;
    public final Map<String, String> params;
    public final String mParameters;
    public final ParamsBean paramsBean;

    public TwHttpRequest(String url, Map<String, String> params, ParamsBean paramsBean) {
        this.params = params;
        this.paramsBean = paramsBean;
        this.mParameters = encode(params);
        String requestId = params.get("request_id");
        this.url = TextUtils.isEmpty(requestId) ? url
                : url + (url.contains("?") ? "&" : "?") + "request_id=" + encode(requestId);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }
}
