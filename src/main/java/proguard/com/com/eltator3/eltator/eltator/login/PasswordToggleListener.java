/*
 * Switches the password field between plain and masked text as the show-password checkbox changes,
 * then moves the caret back to the end.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AccountLoginView owner;

    public PasswordToggleListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AccountLoginView.getPasswordField(owner).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            AccountLoginView.getPasswordField(owner).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The caret is placed after the last character on every toggle; for example, a 6-character
        // password puts it at 6.
        AccountLoginView.getPasswordField(owner).setSelection(AccountLoginView.getPasswordField(owner).length());
    }
}
