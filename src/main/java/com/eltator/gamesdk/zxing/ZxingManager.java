/*
 * Decodes a QR code from one camera frame and passes its text to QrLoginDialog. The caller's
 * listener is told when the dialog reports a successful login. startScan takes its Activity from
 * TwBaseInfo.gContext and a Bitmap from ScanCamera. It decodes the frame with ZXing's QRCodeReader
 * and puts the text in the dialog's arguments. The single instance is created on first use.
 */
package com.eltator.gamesdk.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import proguard.com.com.proguard.QrLoginDialog;

/**
 * 扫一扫：从相机取一帧画面解出二维码，二维码的内容是另一台设备的登录凭证，交给扫码登录确认框
 * （QrLoginDialog）；确认登录成功后通知调用者。
 */
public class ZxingManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ZxingManager instance;

    public static ZxingManager getInstance() {
        if (instance == null) {
            synchronized (ZxingManager.class) {
                if (instance == null) {
                    instance = new ZxingManager();
                }
            }
        }
        return instance;
    }

    public void startScan(final IQRScanLoginSuccessListener listener) {
        // gContext must be an Activity here, or the cast throws ClassCastException.
        Activity activity = (Activity) TwBaseInfo.gContext;
        String token = decode(ScanCamera.takePicture(activity));
        // A missing frame and a frame with no readable code both arrive as null, so the user sees
        // a toast and no dialog opens.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toastShow(activity, "未识别到二维码，请重新扫码");
            return;
        }
        QrLoginDialog dialog = new QrLoginDialog();
        Bundle args = new Bundle();
        args.putString(QrLoginDialog.ARG_QR_TOKEN, token);
        dialog.setArguments(args);
        dialog.setCallback(new QrLoginDialog.QrLoginCallback() {
            @Override
            public void onLoginSuccess() {
                // A null listener is allowed; the dialog still runs, and the success is simply not
                // passed on.
                if (listener != null) {
                    listener.onQRLoginSuccess();
                }
            }
        });
        dialog.show(activity.getFragmentManager(), "QrLoginDialog");
    }

    /**
     * 解出画面中二维码的文字，没有可识别的二维码时为 null
     */
    static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        // Copies ARGB pixels row by row with a stride equal to the width, so a 640×480 frame fills
        // 307200 ints.
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // TRY_HARDER spends more time searching the image. Any ReaderException, such as no
            // code found or a failed checksum, becomes null.
            return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
