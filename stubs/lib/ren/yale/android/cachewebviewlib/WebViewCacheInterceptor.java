// Stand-in for ren.yale.android:cachewebviewlib (not served): answers WebView requests from its cache folder and assets dir.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Answers an http(s) GET for a cacheable extension from the assets dir (assetsDir + the URL path),
 * else from the cache folder (cachePath/CacheWebViewCache/host/path); anything else returns null, so the WebView
 * loads it from the network. Without force mode a request that asks for no cache is not answered.
 */
public class WebViewCacheInterceptor {
    private final Context context;
    private final File cachePath;
    private final long cacheSize;
    private final String assetsDir;
    private final CacheExtensionConfig extensionConfig;
    private volatile boolean force;

    private WebViewCacheInterceptor(Builder builder) {
        this.context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        this.cachePath = new File(builder.cachePath != null ? builder.cachePath : context.getCacheDir(), "CacheWebViewCache");
        this.cacheSize = builder.cacheSize;
        this.assetsDir = builder.assetsDir;
        this.extensionConfig = builder.cacheExtensionConfig != null ? builder.cacheExtensionConfig : new CacheExtensionConfig();
        trimCache();
    }

    void enableForce(boolean force) {
        this.force = force;
    }

    WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!extensionConfig.canCache(extension) || (!force && asksNoCache(headers))) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
        if (path.isEmpty() || path.contains("..")) {
            return null;
        }
        InputStream in = openAsset(path);
        if (in == null) {
            in = openCached(new File(new File(cachePath, String.valueOf(uri.getHost())), path));
        }
        return in == null ? null : new WebResourceResponse(mimeType(extension), "UTF-8", in);
    }

    private InputStream openAsset(String path) {
        if (assetsDir == null) {
            return null;
        }
        try {
            return context.getAssets().open(assetsDir.isEmpty() ? path : assetsDir + "/" + path);
        } catch (IOException e) {
            return null;
        }
    }

    private static InputStream openCached(File file) {
        try {
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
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

    /** Keeps the cache folder within cacheSize by deleting the oldest files first. */
    private void trimCache() {
        List<File> files = new ArrayList<>();
        collect(cachePath, files);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        files.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.size() && total > cacheSize; i++) {
            total -= files.get(i).length();
            files.get(i).delete();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : Arrays.asList(children)) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private File cachePath;
        private long cacheSize = 100L * 1024 * 1024;
        private String assetsDir;
        private CacheExtensionConfig cacheExtensionConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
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
