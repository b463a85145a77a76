package com.eltator.gamesdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Loads images (from the net or from a file) into ImageViews on a few background threads, newest
 * or oldest request first, keeping the decoded bitmaps in a memory cache. A view shows only the
 * image it asked for last.
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mLruCache;
    private final ExecutorService mThreadPool;
    private final LinkedBlockingDeque<Runnable> mTaskQueue = new LinkedBlockingDeque<>();
    private final Type mType;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * The first call's thread count and order are kept.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            mInstance = new ImageLoader(threadCount, type);
        }
        return mInstance;
    }

    private ImageLoader(int threadCount, Type type) {
        mType = type;
        mThreadPool = Executors.newFixedThreadPool(threadCount);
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
        imageView.setTag(path);
        Bitmap cached = mLruCache.get(path);
        if (cached != null) {
            show(path, imageView, cached);
            return;
        }
        addTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = isFromNet ? DownloadImgUtils.downloadImgByUrl(path, imageView) : decodeFile(path, imageView);
                if (bitmap != null) {
                    mLruCache.put(path, bitmap);
                    show(path, imageView, bitmap);
                }
            }
        });
    }

    private synchronized void addTask(Runnable task) {
        if (mType == Type.LIFO) {
            mTaskQueue.addFirst(task);
        } else {
            mTaskQueue.addLast(task);
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable next = mTaskQueue.pollFirst();
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    private Bitmap decodeFile(String path, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageSizeUtil.ImageSize size = ImageSizeUtil.getImageViewSize(imageView);
        options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, size.width, size.height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void show(final String path, final ImageView imageView, final Bitmap bitmap) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
