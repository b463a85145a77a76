/*
 * Click handler that closes the DefaultDialog it was built with, whatever view was clicked.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final DefaultDialog dialog;

    public DialogCancelListener(DefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
