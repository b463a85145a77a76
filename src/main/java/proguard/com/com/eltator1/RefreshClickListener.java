/*
 * Refresh-button handler for VerifyDialog: it draws a new challenge text and then calls reset() on
 * the dialog's tap verification view.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final VerifyDialog dialog;

    public RefreshClickListener(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VerifyDialog.refreshVerifyText(this.dialog);
        VerifyDialog.getVerifyView(this.dialog).reset();
    }
}
