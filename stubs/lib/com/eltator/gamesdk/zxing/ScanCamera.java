// Stand-in for the device camera the QR scanner reads: a picture is the image file named by -Deltator.camera.image (default: <app files>/camera.png).
package com.eltator.gamesdk.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ScanCamera {
    /**
     * @return the current picture, or null when the camera sees nothing (no such file)
     */
    public static Bitmap takePicture(Context context) {
        String path = System.getProperty("eltator.camera.image", new File(context.getFilesDir(), "camera.png").getPath());
        return BitmapFactory.decodeFile(path);
    }
}
