/*
 * Handles the two buttons of the privacy agreement dialog that
 * PermissionManager.showAgreementDialog shows.
 */
package proguard.com.com.eltator3.permission;

import proguard.com.com.eltator1.agreement.AgreementDialog;

public class AgreementActionListener implements AgreementDialog.AgreementListener {
    public final PermissionManager permissionManager;

    public AgreementActionListener(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    /**
     * Refusing ends the whole process with exit status 0, so the permission flow never starts.
     */
    @Override
    public void onRefuse() {
        // 拒绝协议，退出
        System.exit(0);
    }

    @Override
    public void onAccept() {// 用户同意后，保存同意状态到SharedPreferences（标记本次协议已同意）
        // 标记：已同意隐私协议
        String newAgreementVersion = permissionManager.initBean.getData().getUserOnceDetail().getUpdateDate();
        // Stores the accepted version, then continues into the permission checks through
        // onAgreementPassed. The getter chain has no null checks because the dialog is only shown
        // after showAgreementDialog has found the user detail present.
        permissionManager.saveAgreement(newAgreementVersion);
    }
}
