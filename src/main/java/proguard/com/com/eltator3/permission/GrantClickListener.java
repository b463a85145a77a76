/*
 * Handles the agree button of a permission explanation dialog: it closes the dialog, then asks the
 * system for the item's permissions. The index is the item's position in
 * permissionManager.permissionItems, and requestPermission uses it to update that entry.
 */
package proguard.com.com.eltator3.permission;

import android.view.View;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;

 public class GrantClickListener implements View.OnClickListener {
    public final PermissionManager permissionManager;
    public final TwCommomDialog dialog;
    public final PermissionManager.PermissionItem item;
    public final int index;

    public GrantClickListener(PermissionManager permissionManager, TwCommomDialog dialog, PermissionManager.PermissionItem item, int index) {
        this.permissionManager = permissionManager;
        this.dialog = dialog;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        permissionManager.requestPermission(item, index);
    }
}
