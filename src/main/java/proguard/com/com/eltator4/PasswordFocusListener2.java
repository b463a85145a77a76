/*
 * Focus listener for AccountLoginView3's password field. Any focus change closes the history
 * popup. Gaining focus shows the clear-password button only when the field holds text, and losing
 * focus hides the button.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class PasswordFocusListener2 implements View.OnFocusChangeListener {
    public final AccountLoginView3 owner;

    public PasswordFocusListener2(AccountLoginView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String password = AccountLoginView3.getPasswordInput(owner).getText().toString();
        AccountLoginView3.dismissHistoryPopup(owner);
        if (hasFocus) {
            if (password != null && !password.equals("")) {
                AccountLoginView3.getClearPasswordButton(owner).setVisibility(View.VISIBLE);
            }
        } else {
            AccountLoginView3.getClearPasswordButton(owner).setVisibility(View.GONE);
        }
    }
}
