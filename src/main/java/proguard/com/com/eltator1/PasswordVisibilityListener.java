/*
 * Switches the AccountUpgradeDialog password field between plain and masked text as the checkbox
 * toggles.
 */
package proguard.com.com.eltator1;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountUpgradeDialog owner;

    public PasswordVisibilityListener(AccountUpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AccountUpgradeDialog.getPasswordInput(owner).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            AccountUpgradeDialog.getPasswordInput(owner).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After either switch, the caret is placed back at the end of the current text so typing
        // continues from the end.
        AccountUpgradeDialog.getPasswordInput(owner).setSelection(AccountUpgradeDialog.getPasswordInput(owner).length());

    }
}
