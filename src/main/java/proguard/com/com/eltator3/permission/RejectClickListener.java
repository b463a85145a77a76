/*
 * Handles the refuse button of a permission explanation dialog. It closes the dialog and records
 * the item at index as refused, which moves the flow on to the next item without asking the
 * system.
 */
package proguard.com.com.eltator3.permission;

import android.view.View;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;

 public class RejectClickListener implements View.OnClickListener{
    public final PermissionManager permissionManager;
    public final TwCommomDialog dialog;
    public final int index;
    public RejectClickListener(PermissionManager permissionManager, TwCommomDialog dialog, int index) {
        this.permissionManager = permissionManager;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss(false);
        permissionManager.rejectPermission(index);
    }
}
