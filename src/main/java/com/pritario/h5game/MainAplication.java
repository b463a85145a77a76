/*
 * Sets up an application-wide context holder and, off the main thread, configures the shared
 * WebView resource cache that the game's page requests are later routed through. onCreate stores
 * the application context in a static field, then starts a background task. That task builds the
 * cache interceptor with a cache path under the app's files directory, an assets directory, a size
 * limit and a list of cacheable extensions, and registers it with the interceptor singleton.
 */
package com.pritario.h5game;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.eltator.game.sdk.TWApplication;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class MainAplication extends TWApplication {

    /**
     * Assigned in onCreate; getContextObject returns null if it is called before that runs.
     */
    private static Context context;

    public static Context getContextObject() {
        return context;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is stored before the task starts, so code that runs during cache set-up can
        // already read it through getContextObject.
        context = getApplicationContext();
        // execute returns at once and the cache set-up finishes later, so it is not guaranteed to
        // be complete when the first activity starts loading pages.
        new InitAsyncTask().execute(new String[0]);
    }

    private class InitAsyncTask extends AsyncTask<String, Integer, String> {
        private InitAsyncTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(MainAplication.this);
            builder.setCachePath(MainAplication.this.getFilesDir()).setCacheSize(1048576000L);
            builder.setAssetsDir("static");
            CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig() {

                // mp3 files are cached like other resources instead of being treated as media
                @Override
                public boolean isMedia(String extension) {
                    // Case and surrounding spaces are ignored, so " MP3 " also counts as
                    // non-media. A null or empty extension, and every extension other than mp3,
                    // gets the default answer.
                    if (TextUtils.isEmpty(extension) || !extension.toLowerCase().trim().equals("mp3")) {
                        return super.isMedia(extension);
                    }
                    return false;
                }
            };
            // Adds these extensions to the cacheable set; mp3 is listed here as well as being
            // excluded from media in the override above.
            cacheExtensionConfig.addExtension("json").addExtension("fnt").addExtension("cfg").addExtension("data").addExtension("mp3").addExtension("png").addExtension("jpg");
            builder.setCacheExtensionConfig(cacheExtensionConfig);
            WebViewCacheInterceptorInst.getInstance().init(builder);
            WebViewCacheInterceptorInst.getInstance().enableForce(true);
            return null;
        }
    }
}
