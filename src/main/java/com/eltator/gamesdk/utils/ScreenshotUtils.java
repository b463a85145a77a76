/*
 * Draws an activity's window into a bitmap and saves it to the system gallery through MediaStore,
 * returning the new image's uri as text.
 */
package com.eltator.gamesdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * 截取当前界面并存入系统相册
 */
public class ScreenshotUtils {

    /**
     * 截取 activity 的窗口内容，保存到相册
     *
     * @return 相册中图片的 uri；界面还没有大小或保存失败时为 null
     */
    public static String copytocustompicturelib(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before the first layout pass the decor view has zero size, and createBitmap rejects a
        // zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each screenshot its own title and description.
        String title = "eltator_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
    }
}
