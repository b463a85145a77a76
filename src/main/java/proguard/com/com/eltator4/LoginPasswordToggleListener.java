/*
 * Switches the account login view's password field between plain and masked text as a checkbox is
 * toggled. The cursor stays at the end of the text.
 */
package proguard.com.com.eltator4;

import android.text.InputType;
import android.widget.CompoundButton;

public class LoginPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AccountLoginView2 loginView;

    public LoginPasswordToggleListener(AccountLoginView2 accountLoginView) {
        this.loginView = accountLoginView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sets plain TYPE_CLASS_TEXT. Unchecked adds TYPE_TEXT_VARIATION_PASSWORD, which
        // masks the characters. setInputType replaces the whole input type, so any other flags set
        // in the layout are dropped.
        if (isChecked) {
            //如果选中，显示密码
            AccountLoginView2.getPasswordEdit(loginView).setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            //否则隐藏密码
            AccountLoginView2.getPasswordEdit(loginView).setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //切换显示或隐藏后，依然保持光标在文本末尾
        AccountLoginView2.getPasswordEdit(loginView).setSelection(AccountLoginView2.getPasswordEdit(loginView).getText().length());
    }
}
