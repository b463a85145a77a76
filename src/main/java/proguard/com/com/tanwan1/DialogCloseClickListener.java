/*
 * A click listener that dismisses the NoticeDialog it was built with, whichever view it is
 * attached to.
 */
package proguard.com.com.tanwan1;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {
    public final NoticeDialog owner;

    public DialogCloseClickListener(NoticeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
