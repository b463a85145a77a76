/*
 * Builds and sends form-style HTTP requests through one shared client with 15-second timeouts,
 * custom TLS trust and hostname checks, and the interceptors that addInterceptors chooses.
 * postAsynBackString builds the request, enqueues it and turns every outcome into a Message on a
 * main-thread CallbackHandler. That message's arg1 is 1 with the body on success, the HTTP code on
 * an error status, or NO_RESPONSE when no answer came. execute sends the same request
 * synchronously and returns the raw Response. Subclasses change only the interceptor chain, and
 * each singleton owns its own client.
 */
package com.eltator.gamesdk.okhttp3;

import android.os.Looper;
import android.os.Message;

import com.eltator.gamesdk.utils.LogUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import interceptor.CallbackHandler;
import interceptor.DomainInterceptor;
import interceptor.HostAddressInterceptor;
import interceptor.SystemHostnameVerifier;
import interceptor.SystemTrustManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the SDK's plain requests. A failing host is retried on the backup domains
 * (DomainInterceptor); the answer carries the server's address in its HostAddress header.
 */
public class OkHttpManger {
    /**
     * Any method value other than GET is sent as a POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    /** Code for a request that got no HTTP answer. */
    public static final int NO_RESPONSE = -1;
    /**
     * The caller's parameter string is sent as-is under this type, so it must already be encoded
     * key=value pairs.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static OkHttpManger mInstance;
    private final OkHttpClient okHttpClient;

    public static synchronized OkHttpManger getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpManger();
        }
        return mInstance;
    }

    /**
     * addInterceptors runs inside this constructor, before any subclass constructor body, so an
     * override must not depend on subclass fields.
     */
    protected OkHttpManger() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        try {
            SystemTrustManager trustManager = new SystemTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(new SystemHostnameVerifier());
        } catch (Exception e) {
            // On failure the builder keeps OkHttp's default TLS setup, and the client is still
            // built.
            LogUtil.e("TLS setup failed: " + e);
        }
        addInterceptors(builder);
        okHttpClient = builder.build();
    }

    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new DomainInterceptor())
                .addNetworkInterceptor(new HostAddressInterceptor(this));
    }

    private Request buildRequest(String url, int method, String parameters) {
        if (method == GET) {
            boolean noParams = parameters == null || parameters.isEmpty();
            // Example: url a?x=1 with y=2 becomes a?x=1&y=2, and url a with y=2 becomes a?y=2;
            // null or empty parameters leave the url unchanged.
            return new Request.Builder()
                    .url(noParams ? url : url + (url.contains("?") ? "&" : "?") + parameters)
                    .build();
        }
        // A null parameter string posts an empty form body rather than failing.
        return new Request.Builder().url(url)
                .post(RequestBody.create(FORM, parameters == null ? "" : parameters))
                .build();
    }

    /**
     * Sends the request in the background; the body (or the failure) comes back to the callback on
     * the main thread.
     */
    public void postAsynBackString(String url, int method, String parameters, EltatorCallBack callBack) {
        // Built on each call on the main looper, so callbacks reach the UI thread whichever thread
        // sent the request.
        final CallbackHandler handler = new CallbackHandler(callBack, Looper.getMainLooper());
        final Request request;
        try {
            // A malformed url throws here and is reported as NO_RESPONSE through the same handler
            // instead of reaching the caller.
            request = buildRequest(url, method, parameters);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into text, so the message object is
            // never null.
            handler.sendMessage(Message.obtain(handler, 0, NO_RESPONSE, 0, String.valueOf(e.getMessage())));
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(Message.obtain(handler, 0, NO_RESPONSE, 0, "网络异常：" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so an error answer is still
                    // drained.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        handler.sendMessage(Message.obtain(handler, 0, 1, 0, body));
                    } else {
                        // Only the status code reaches the caller; the error body read above is
                        // dropped.
                        handler.sendMessage(Message.obtain(handler, 0, response.code(), 0, "服务器错误：" + response.code()));
                    }
                } catch (IOException e) {
                    // A body that cannot be read counts as no answer and is reported as
                    // NO_RESPONSE.
                    onFailure(call, e);
                } finally {
                    // Closes the response on every path, including after a failed read.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and sends no handler message, so the caller must
     * close the returned Response itself.
     */
    public Response execute(String url, int method, String parameters) throws IOException {
        return okHttpClient.newCall(buildRequest(url, method, parameters)).execute();
    }
}
