/*
 * Handles the update button of VersionUpdateDialog. The KEY_VISIT_TYPE argument decides between
 * opening the download page and starting the download service.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class UpdateClickListener implements View.OnClickListener {
    public final VersionUpdateDialog dialog;

    public UpdateClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String visitType = this.dialog.getArguments().getString(VersionUpdateDialog.KEY_VISIT_TYPE);
            // Visit type "1" opens the download page and keeps the dialog open only when
            // "UpdateType" is "3". Any other visit type starts the download service and always
            // closes the dialog.
            if (visitType.equals("1")) {
                VersionUpdateDialog.launchDownloadPage(this.dialog);
                if (!this.dialog.getArguments().getString("UpdateType").equals("3")) {
                    this.dialog.dismissAllowingStateLoss();
                }
            } else {
                this.dialog.startDownloadService();
                this.dialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
