/*
 * Switches the register view's password field between plain and masked text as the show/hide
 * checkbox changes. It then puts the cursor back at the end.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class PasswordToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    /**
     * 注册视图引用
     */
    public final RegisterView owner;
    
    /**
     * Holds the RegisterView so each event reaches its password field through the static getter.
     */
    public PasswordToggleListener2(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means visible text; unchecked applies the dot mask.
        if(isChecked){
            // 密码显示
            RegisterView.getPasswordEdit(owner).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            // 密码隐藏
            RegisterView.getPasswordEdit(owner).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 切换显示方式后光标可能跑到最前面，需要重新设置光标位置
        RegisterView.getPasswordEdit(owner).setSelection(RegisterView.getPasswordEdit(owner).length());
    }
}
