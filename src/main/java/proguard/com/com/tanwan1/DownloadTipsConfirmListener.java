/*
 * Closes the DownloadTipsDialog on click. It uses dismissAllowingStateLoss, so closing still works
 * after the activity state has been saved.
 */
package proguard.com.com.tanwan1;

import android.view.View;

public class DownloadTipsConfirmListener implements View.OnClickListener {
    public final DownloadTipsDialog dialog;

    public DownloadTipsConfirmListener(DownloadTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
