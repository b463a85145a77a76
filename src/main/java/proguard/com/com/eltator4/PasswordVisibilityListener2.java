/*
 * Show-password toggle for RegisterQuickView's password field. Checking it swaps in a
 * transformation that shows the plain characters, and unchecking it restores the masking
 * transformation.
 */
package proguard.com.com.eltator4;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    public final RegisterQuickView owner;

    public PasswordVisibilityListener2(RegisterQuickView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // In both cases the cursor is then put back at the end of the current text, for example at
        // index 6 for a six-character password.
        if (isChecked) {
            RegisterQuickView.getPasswordInput(owner)
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            RegisterQuickView.getPasswordInput(owner)
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 将光标移到文本末尾
        RegisterQuickView.getPasswordInput(owner).setSelection(
                RegisterQuickView.getPasswordInput(owner).length());
    }
}
