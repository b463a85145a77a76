/*
 * Ties the account field's clear button to focus changes: each change first hides the owner's
 * popup, then shows the button when focus arrives with text, or hides it when focus leaves.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class AccountFocusListener2 implements View.OnFocusChangeListener{

    public final AccountLoginView owner;

    public AccountFocusListener2(AccountLoginView owner){
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String accountStr = AccountLoginView.getAccountEdit(owner).getText().toString();
        AccountLoginView.hidePopup(owner);
        // 获取焦点且账号不为空时显示清空按钮
        if (hasFocus) {
            // When an empty field gains focus, the button keeps whatever visibility it already
            // had.
            if (accountStr != null && !accountStr.equals("")) {
                AccountLoginView.getClearAccountButton(owner).setVisibility(View.VISIBLE);
            }
        } else {
            AccountLoginView.getClearAccountButton(owner).setVisibility(View.GONE);
        }

    }
}
