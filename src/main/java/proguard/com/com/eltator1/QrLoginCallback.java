/*
 * Handles each reply from the scan-QR login endpoint for a QrLoginDialog. A nonzero error code or
 * a network error closes the loading dialog, dismisses the dialog and shows the message. Otherwise
 * the scan status drives the flow: 100 means success and notifies the listener, 101 and 102 mean
 * still waiting and start another poll on a new thread, and any other value is treated as failure.
 */
package proguard.com.com.eltator1;

import android.app.Activity;

import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.model.QRLoginBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import java.lang.reflect.Type;

public class QrLoginCallback extends BaseCallback<QRLoginBean> {
    public final QrLoginDialog dialog;

    public QrLoginCallback(QrLoginDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onNext(QRLoginBean data) {

        if (data.getErrorCode() != 0) {
            QrLoginDialog.closeLoadingDialog(dialog);
            dialog.dismiss();
            ToastUtils.toastShow(dialog.getActivity(), "错误信息：" + data.getErrorMessage());
            return;
        }

        int scanStatus = data.getData().getScanStatus();
        Log.i("qr scanStatus:" + scanStatus);

        switch (scanStatus) {
            case 100:
                Log.i("qr login success");
                QrLoginDialog.closeLoadingDialog(dialog);
                dialog.dismiss();
                if (QrLoginDialog.getListener(dialog) != null) {
                    QrLoginDialog.getListener(dialog).onLoginSuccess();
                }
                ToastUtils.toastLongShow((Activity) TwBaseInfo.gContext, "扫码登录成功，本机账号已退出登录");
                break;
            case 101:
            case 102:
                Log.i("qr login wait, request");
                // Each waiting reply starts a fresh thread for the next poll, while the dialog is open.
                if (dialog.handler != null) {
                    // PollRunnable gets this callback so it can reach the same dialog; the handler
                    // check stops polling once onDismiss has cleared it.
                    new Thread(new PollRunnable(this)).start();
                }
                break;
            default:
                Log.i("qr login fail");
                QrLoginDialog.closeLoadingDialog(dialog);
                dialog.dismiss();
                ToastUtils.toastShow(TwBaseInfo.gContext, data.getErrorMessage());
                break;
        }
    }

    @Override
    public void onError(int code, String msg, String url, String response) {
        QrLoginDialog.closeLoadingDialog(dialog);
        dialog.dismiss();
        ToastUtils.toastShow(dialog.getActivity(), "错误信息：" + code + "   " + msg);
    }

}
