/*
 * Implements AliPayLauncher for a ForgetPasswordDialog. Its onDismissRequested does nothing but
 * dismiss that dialog.
 */
package proguard.com.com.tanwan1;

import proguard.com.com.tanwan1.com.AliPayLauncher;

public class DialogDismissListener implements AliPayLauncher {
    public final ForgetPasswordDialog owner;

    public DialogDismissListener(ForgetPasswordDialog owner) {
        this.owner = owner;
    }

    public void onDismissRequested() {
        owner.dismiss();
    }
}
