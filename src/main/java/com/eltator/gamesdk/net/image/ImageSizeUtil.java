package com.eltator.gamesdk.net.image;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes for decoding an image no larger than the view that shows it.
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * The power-of-two step that keeps the decoded image at least the required size.
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The view's laid-out size, else its layout size, else its max size, else the screen's.
     */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        imageSize.width = pick(imageView.getWidth(), lp == null ? 0 : lp.width, imageView.getMaxWidth(), displayMetrics.widthPixels);
        imageSize.height = pick(imageView.getHeight(), lp == null ? 0 : lp.height, imageView.getMaxHeight(), displayMetrics.heightPixels);
        return imageSize;
    }

    private static int pick(int laidOut, int layout, int max, int screen) {
        if (laidOut > 0) {
            return laidOut;
        }
        if (layout > 0) {
            return layout;
        }
        return max > 0 && max < Integer.MAX_VALUE ? max : screen;
    }
}
