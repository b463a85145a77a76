/*
 * Receives the system's answer for one permission group and feeds it back into PermissionManager,
 * which then looks for the next pending item. Only the overall granted or denied outcome is used.
 * Per-permission and completion events are ignored.
 */
package proguard.com.com.eltator3.permission;

import com.eltator.gamesdk.twpermissions.Permission;
import com.eltator.gamesdk.twpermissions.PermissionsObserver;
import com.eltator.gamesdk.utils.LogUtil;

 public class PermissionResultObserver implements PermissionsObserver {
    public final PermissionManager permissionManager;
    public final int index;

    public PermissionResultObserver(PermissionManager permissionManager, int index) {
        this.permissionManager = permissionManager;
        this.index = index;
    }

    @Override
    public void onComplete(String msg) {

    }

    @Override
    public void onNext(Permission permission) {

    }

    @Override
    public void onDenied() {
        // A denial is handled exactly like the refuse button, including the stored refusal time.
        permissionManager.rejectPermission(index);
    }

    @Override
    public void onGranted() {
        // The grant is kept only in memory. On the next start, the system's own check skips
        // granted items.
        permissionManager.permissionItems.get(index).result = 1;
        LogUtil.e(permissionManager.permissionItems.get(index).title + "  " + "权限允许");
        permissionManager.checkNextPermission();
    }
}
