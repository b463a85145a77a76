/*
 * Click handler that closes the VersionUpdateDialog it was built with.
 */
package proguard.com.com.eltator1;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final VersionUpdateDialog dialog;

    public DismissClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws once
        // the host activity has saved its state.
        this.dialog.dismissAllowingStateLoss();
    }
}
