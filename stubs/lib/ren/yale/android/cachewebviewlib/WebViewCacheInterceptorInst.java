// Stand-in for ren.yale.android:cachewebviewlib (not served): the app-wide WebView cache interceptor.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Holds the one interceptor built by init. Until init has run, every request goes to the network
 * (interceptRequest returns null).
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private volatile WebViewCacheInterceptor interceptor;
    private volatile boolean force;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        if (builder != null) {
            WebViewCacheInterceptor built = builder.build();
            built.enableForce(force);
            interceptor = built;
        }
    }

    public void enableForce(boolean force) {
        this.force = force;
        if (interceptor != null) {
            interceptor.enableForce(force);
        }
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (interceptor == null || request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptor.interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptor == null ? null : interceptor.interceptRequest(url, null);
    }
}
