/*
 * A lazily created singleton that sets each ImageView's tag to the requested path, serves cached
 * bitmaps directly, and otherwise queues a download. Queued tasks are pushed to the front of a
 * deque, and each pool job takes the front task. Results are posted to the main thread, where a
 * bitmap is shown only if the view's tag still matches its path.
 */
package com.eltator.gamesdk.net.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Loads images from the net into ImageViews on a few background threads, newest request first,
 * keeping the decoded bitmaps in a memory cache. A view shows only the image it asked for last.
 */
public class ImageLoader {

    public enum Type {
        LIFO
    }

    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mLruCache;
    private final ExecutorService mThreadPool;
    /**
     * Works together with addTask: addFirst plus pollFirst makes the newest queued task run first.
     * Each task gets exactly one pool job, so no task is left behind in the deque.
     */
    private final LinkedBlockingDeque<Runnable> mTaskQueue = new LinkedBlockingDeque<>();
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * The first call's thread count is kept.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        // Later calls get the first instance, whatever threadCount and type they pass.
        if (mInstance == null) {
            mInstance = new ImageLoader(threadCount, type);
        }
        return mInstance;
    }

    private ImageLoader(int threadCount, Type type) {
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        // Capacity is one eighth of the maximum heap, measured in bytes. For example, a 256 MB
        // heap allows 32 MB, and one 1000×1000 ARGB_8888 bitmap counts as 4,000,000 bytes.
        mLruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
        if (path == null || imageView == null) {
            return;
        }
        // The tag is set before the cache lookup so the latest request for this view wins, even
        // against a download started earlier.
        imageView.setTag(path);
        Bitmap cached = mLruCache.get(path);
        if (cached != null) {
            // Even a cached bitmap is posted to the main thread rather than set directly, so it
            // appears asynchronously.
            show(path, imageView, cached);
            return;
        }
        addTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = DownloadImgUtils.downloadImgByUrl(path, imageView);
                // A failed download caches nothing and changes nothing, so the view keeps its
                // previous image.
                if (bitmap != null) {
                    mLruCache.put(path, bitmap);
                    show(path, imageView, bitmap);
                }
            }
        });
    }

    private synchronized void addTask(Runnable task) {
        mTaskQueue.addFirst(task);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // This may run a newer task than the one that queued this job, which is what gives
                // the newest-first order.
                Runnable next = mTaskQueue.pollFirst();
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    private void show(final String path, final ImageView imageView, final Bitmap bitmap) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // A view reused for another path has a different tag, so the stale bitmap is
                // dropped here but stays in the cache.
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
