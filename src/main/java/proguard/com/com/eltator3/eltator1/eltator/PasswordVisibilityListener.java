/*
 * Shows or hides the upgrade panel's new-password text as the checkbox toggles. Checked sets a
 * visible-password text type and unchecked sets a masked one. The caret is then put back at the
 * end of the text.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 账号升级页面密码输入框监听
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 账号升级面板Fragment
     */
    public final AccountUpgradeFragment passwordFragment;

    /**
     * 构造方法
     * 
     * @param passwordFragment 账号升级面板Fragment
     */
    public PasswordVisibilityListener(AccountUpgradeFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    /**
     * 当复选框状态改变时调用
     * 根据复选框状态显示或隐藏密码
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked makes the typed characters readable.
        if (isChecked) {
            AccountUpgradeFragment.getNewPasswordEdit(passwordFragment).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                    InputType.TYPE_CLASS_TEXT);
        } else {
            // Unchecked masks the characters again.
            AccountUpgradeFragment.getNewPasswordEdit(passwordFragment).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                    InputType.TYPE_CLASS_TEXT);
        }
        // Setting the selection to the text length keeps the caret at the end after the input type
        // changes; for "abc" it goes to 3.
        AccountUpgradeFragment.getNewPasswordEdit(passwordFragment).setSelection(AccountUpgradeFragment.getNewPasswordEdit(passwordFragment).getText().toString().length());
    }
}
