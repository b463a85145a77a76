/*
 * Turns a tap verification result into dialog actions. On success it calls onVerified() on the
 * caller's VerificationCallback and closes the dialog. On failure it calls onCancelled() and draws
 * new challenge text, leaving the dialog open. Each call and its report is skipped when no
 * callback was set.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.defineview.TapVerificationView;
import com.eltator.gamesdk.logreport.LogReportUtils;

public class VerifyCallback implements TapVerificationView.VerifyListener {
    public final VerifyDialog dialog;

    public VerifyCallback(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVerifyResult(boolean success) {
        if (success) {
            if (VerifyDialog.getVerifyCallback(this.dialog) != null) {
                VerifyDialog.getVerifyCallback(this.dialog).onVerified();
                LogReportUtils.getDefault().onIntervalReport("690");
            }
            this.dialog.dismiss();
        } else {
            if (VerifyDialog.getVerifyCallback(this.dialog) != null) {
                VerifyDialog.getVerifyCallback(this.dialog).onCancelled();
                LogReportUtils.getDefault().onIntervalReport("700");
            }
            VerifyDialog.refreshVerifyText(this.dialog);
        }
    }
}
