/*
 * Switches the quick-register password field between plain and masked text as the show-password
 * box is checked or cleared.
 */
package proguard.com.com.eltator4;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class PasswordVisibilityListener3 implements CompoundButton.OnCheckedChangeListener{

    public final QuickRegisterView2 view;

    public PasswordVisibilityListener3(QuickRegisterView2 view){
        this.view = view;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            QuickRegisterView2.getPasswordInput(view).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            QuickRegisterView2.getPasswordInput(view).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The cursor is placed at the text length after either switch, so with 6 characters it
        // sits after the last one in both modes.
        QuickRegisterView2.getPasswordInput(view).setSelection(QuickRegisterView2.getPasswordInput(view).length());
    }
}
