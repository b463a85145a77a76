/*
 * Applies the account field's focus rule to the password field: any focus change hides the owner's
 * popup, gaining focus with text shows the password clear button, and losing focus hides it.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class PasswordFocusListener3 implements View.OnFocusChangeListener{

    public final AccountLoginView owner;

    public PasswordFocusListener3(AccountLoginView owner){
        this.owner = owner;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String passwordStr = AccountLoginView.getPasswordEdit(owner).getText().toString();
        AccountLoginView.hidePopup(owner);
        // 获取焦点时 passwordStr不为空时 显示清空按钮
        if (hasFocus) {
            // When an empty field gains focus, the button keeps its current visibility.
            if (passwordStr != null && !passwordStr.equals("")) {
                AccountLoginView.getClearPasswordButton(owner).setVisibility(View.VISIBLE);
            }
        } else {
            AccountLoginView.getClearPasswordButton(owner).setVisibility(View.GONE);
        }
    }
}
