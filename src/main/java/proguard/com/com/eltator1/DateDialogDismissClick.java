/*
 * Click listener that dismisses the pay-record date dialog it holds; that dialog attaches it to
 * its close button.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class DateDialogDismissClick implements View.OnClickListener {
    public final PayRecordDateDialog dialog;

    public DateDialogDismissClick(PayRecordDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
