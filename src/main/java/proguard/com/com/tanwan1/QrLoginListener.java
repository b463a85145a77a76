/*
 * On a successful QR login, calls setManualDismiss(host, true) on the host UserCenterDialog and
 * then dismisses it.
 */
package proguard.com.com.tanwan1;

import com.eltator.gamesdk.zxing.IQRScanLoginSuccessListener;

/**
 * 扫码成功监听
 */
public class QrLoginListener extends IQRScanLoginSuccessListener {
    public final UserCenterDialog host;

    public QrLoginListener(UserCenterDialog userCenterDialog) {
        this.host = userCenterDialog;
    }

    @Override
    public void onQRLoginSuccess() {
        UserCenterDialog.setManualDismiss(host, true);
        host.dismiss();
    }
}
