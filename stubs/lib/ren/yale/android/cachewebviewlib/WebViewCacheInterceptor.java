// Stand-in for ren.yale.android:cachewebviewlib (not served): answers WebView requests from the app's assets dir.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Answers an http(s) GET for a cacheable extension from the assets dir (assetsDir + the URL path);
 * anything else returns null, so the WebView loads it from the network. Without force mode a
 * request that asks for no cache is not answered. The stand-in keeps no cache folder: the cache
 * path and size are taken and not used.
 */
public class WebViewCacheInterceptor {
    private final Context context;
    private final String assetsDir;
    private final CacheExtensionConfig extensionConfig;
    private volatile boolean force;

    private WebViewCacheInterceptor(Builder builder) {
        this.context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        this.assetsDir = builder.assetsDir;
        this.extensionConfig = builder.cacheExtensionConfig != null ? builder.cacheExtensionConfig : new CacheExtensionConfig();
    }

    void enableForce(boolean force) {
        this.force = force;
    }

    WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        if (assetsDir == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!extensionConfig.canCache(extension) || (!force && asksNoCache(headers))) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        path = path == null ? "" : path.replaceFirst("^/+", "");
        if (path.isEmpty()) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(assetsDir.isEmpty() ? path : assetsDir + "/" + path);
            return new WebResourceResponse(mimeType(extension), "UTF-8", in);
        } catch (IOException e) {
            // A resource missing from the assets gives null in this stub, unlike cachewebviewlib,
            // which fetches it itself through OkHttp and caches the response.
            return null;
        }
    }

    private static boolean asksNoCache(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (("Cache-Control".equalsIgnoreCase(header.getKey()) || "Pragma".equalsIgnoreCase(header.getKey()))
                    && header.getValue() != null && header.getValue().contains("no-cache")) {
                return true;
            }
        }
        return false;
    }

    private static String mimeType(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName("f." + extension);
        }
        return type != null ? type : "application/octet-stream";
    }

    public static class Builder {
        private final Context context;
        private String assetsDir;
        private CacheExtensionConfig cacheExtensionConfig;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub drops the folder, unlike cachewebviewlib, which keeps its OkHttp disk cache of
         * fetched responses in it.
         */
        public Builder setCachePath(File cachePath) {
            return this;
        }

        /**
         * This stub drops the size, unlike cachewebviewlib, which uses it as the limit of that
         * disk cache.
         */
        public Builder setCacheSize(long cacheSize) {
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            this.assetsDir = assetsDir;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig cacheExtensionConfig) {
            this.cacheExtensionConfig = cacheExtensionConfig;
            return this;
        }

        WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
