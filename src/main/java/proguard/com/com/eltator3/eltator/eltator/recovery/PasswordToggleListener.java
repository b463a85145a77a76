/*
 * Switches an EditText between plain and masked text as a checkbox is checked or unchecked, with
 * the cursor kept at the end.
 */
package proguard.com.com.eltator3.eltator.eltator.recovery;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

public class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ResetPasswordView owner;
    public final EditText editText;

    public PasswordToggleListener(ResetPasswordView owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked shows the characters through HideReturnsTransformationMethod; unchecked masks
        // them with PasswordTransformationMethod.
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // length() is the index after the last character, so the cursor stays at the end after the
        // display change.
        editText.setSelection(editText.length());
    }
}
