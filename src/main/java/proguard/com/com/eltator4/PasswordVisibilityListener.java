/*
 * Toggles whether the quick-register view's password field shows its characters, driven by the
 * visibility checkbox.
 */
package proguard.com.com.eltator4;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final QuickRegisterView quickRegisterView;

    public PasswordVisibilityListener(QuickRegisterView registerView) {
        this.quickRegisterView = registerView;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The input type is left alone and only the transformation method is swapped.
        // HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod
        // masks them. Both come from getInstance, so no new object is made on each toggle.
        if (isChecked) {
            //如果选中，显示密码
            QuickRegisterView.getPasswordField(quickRegisterView).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            QuickRegisterView.getPasswordField(quickRegisterView).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //切换显示或隐藏后，依然保持光标在文本末尾
        QuickRegisterView.getPasswordField(quickRegisterView).setSelection(QuickRegisterView.getPasswordField(quickRegisterView).length());
    }
}
