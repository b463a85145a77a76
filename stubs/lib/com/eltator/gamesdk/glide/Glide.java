// Stand-in for the Glide image loader (its androidx tree can't be resolved here): with/load/asGif/diskCacheStrategy/into only.
package com.eltator.gamesdk.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.eltator.gamesdk.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One image request: Glide.with(context).load(url or resource id)[.asGif()][.diskCacheStrategy(SOURCE)].into(view).
 * URLs are fetched off the main thread and kept in a memory cache; with SOURCE the fetched bytes are also
 * kept on disk. A view shows only the result of the last request made for it.
 */
public class Glide {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, byte[]> MEMORY = new LruCache<>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    private static final Map<ImageView, Glide> CURRENT = new WeakHashMap<>();

    private final Context context;
    private Object model;
    private boolean gif;
    private DiskCacheStrategy diskCacheStrategy;

    private Glide(Context context) {
        // Only the application context is kept, and requests are never cancelled. Real Glide ties
        // a request made with an Activity to that activity's lifecycle.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String url) {
        this.model = url;
        return this;
    }

    public Glide load(Integer resourceId) {
        this.model = resourceId;
        return this;
    }

    public Glide asGif() {
        this.gif = true;
        return this;
    }

    public Glide diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public void into(final ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        if (model instanceof Integer) {
            show(view, null, (Integer) model);
            return;
        }
        final String url = (String) model;
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        byte[] cached = MEMORY.get(url);
        if (cached != null) {
            show(view, cached, 0);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = fetch(url);
                if (bytes == null) {
                    return;
                }
                MEMORY.put(url, bytes);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, bytes, 0);
                    }
                });
            }
        });
    }

    private void show(ImageView view, byte[] bytes, int resourceId) {
        synchronized (CURRENT) {
            if (CURRENT.get(view) != this) {
                return;
            }
        }
        // Below API 28, asGif here shows a still image decoded by BitmapFactory, while real Glide
        // decodes and animates GIFs with its own decoder on any API level.
        if (gif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source = bytes != null ? ImageDecoder.createSource(ByteBuffer.wrap(bytes))
                        : ImageDecoder.createSource(context.getResources(), resourceId);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                view.setImageDrawable(drawable);
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                return;
            } catch (Exception e) {
                // not decodable as an animation: shown as a still image below
            }
        }
        if (bytes == null) {
            view.setImageResource(resourceId);
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            view.setImageBitmap(bitmap);
        }
    }

    private byte[] fetch(String url) {
        File file = new File(new File(context.getCacheDir(), "glide"), Integer.toHexString(url.hashCode()));
        try {
            // The bytes go to disk only with SOURCE; when no strategy is set this stub writes no
            // disk copy, unlike real Glide, whose default strategy still caches on disk.
            if (diskCacheStrategy == DiskCacheStrategy.SOURCE && file.isFile()) {
                return readAll(new FileInputStream(file));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            byte[] bytes = readAll(connection.getInputStream());
            if (diskCacheStrategy == DiskCacheStrategy.SOURCE) {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
