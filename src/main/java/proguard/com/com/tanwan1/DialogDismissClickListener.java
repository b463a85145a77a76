/*
 * A click listener that dismisses the NewsDialogBase it was built with, whichever view it is
 * attached to.
 */
package proguard.com.com.tanwan1;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final NewsDialogBase owner;

    public DialogDismissClickListener(NewsDialogBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
