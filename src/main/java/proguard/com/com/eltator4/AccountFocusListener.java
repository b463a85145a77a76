/*
 * Focus listener for the account field of AccountLoginView3. Any focus change closes the history
 * popup. Gaining focus shows the clear-account button only when the field holds text, and losing
 * focus hides the button.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class AccountFocusListener implements View.OnFocusChangeListener {
    public final AccountLoginView3 owner;

    public AccountFocusListener(AccountLoginView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String name = AccountLoginView3.getAccountInput(owner).getText().toString();
        AccountLoginView3.dismissHistoryPopup(owner);
        if (hasFocus) {
            if (name != null && !name.equals("")) {
                AccountLoginView3.getClearAccountButton(owner).setVisibility(View.VISIBLE);
            }
        } else {
            AccountLoginView3.getClearAccountButton(owner).setVisibility(View.GONE);
        }
    }
}
