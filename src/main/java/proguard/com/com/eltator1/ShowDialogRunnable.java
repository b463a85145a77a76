/*
 * Runnable that builds a RealNameDialog, applies the closable flag and shows it through the
 * activity's fragment manager under the tag twAuthenticationDialog.
 */
package proguard.com.com.eltator1;

import android.app.Activity;

/**
 * Shows RealNameDialog on the UI thread for RealNameDialog.showAuthenticationDialog.
 */
public class ShowDialogRunnable implements Runnable {
    public final Activity activity;
    public final boolean closable;

    public ShowDialogRunnable(Activity activity, boolean closable) {
        this.activity = activity;
        this.closable = closable;
    }

    @Override
    public void run() {
        RealNameDialog dialog = new RealNameDialog();
        dialog.setClosable(closable);
        dialog.show(activity.getFragmentManager(), "twAuthenticationDialog");
    }
}
