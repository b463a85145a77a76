/*
 * Click handler that closes its DefaultDialog; the clicked view is ignored.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final DefaultDialog dialog;

    public DialogCloseListener(DefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
