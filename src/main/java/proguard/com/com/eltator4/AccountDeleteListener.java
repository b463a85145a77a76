/*
 * Handles the delete icon of one row in the saved-account popup of an AccountLoginView. When
 * TwConnectSDK.isEltator() is true, it calls LoginInfoUtils.delAccountFormSDCard for the account
 * and removes the first matching entry from the view's initialAccounts list. In both modes it then
 * empties both input fields if they show that account, and refreshes the adapter so the list
 * redraws.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

public class AccountDeleteListener implements View.OnClickListener {
    public final AccountLoginView.ViewAdapter adapter;
    public final String account;

    public AccountDeleteListener(AccountLoginView.ViewAdapter adapter, String account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        if (TwConnectSDK.isEltator()) {
            LoginInfoUtils.delAccountFormSDCard(AccountLoginView.getActivity(this.adapter.loginView).getApplication(), this.account);
            if (AccountLoginView.getInitialAccounts(this.adapter.loginView) != null) {
                // The loop stops at the first username match, so one delete removes a single entry
                // even when the same name appears twice; a null list is skipped.
                for (int i = 0; i < AccountLoginView.getInitialAccounts(this.adapter.loginView).size(); i++) {
                    if (((LoginInfo) AccountLoginView.getInitialAccounts(this.adapter.loginView).get(i)).getU().equals(this.account)) {
                        AccountLoginView.getInitialAccounts(this.adapter.loginView).remove(i);
                        break;
                    }
                }
            }
        }
        // The field text is trimmed before comparing, so an account typed with surrounding spaces
        // still counts as the one being deleted.
        if (this.account.equals(AccountLoginView.getAccountEdit(this.adapter.loginView).getText().toString().trim())) {
            AccountLoginView.getAccountEdit(this.adapter.loginView).setText("");
            AccountLoginView.getPasswordEdit(this.adapter.loginView).setText("");
        }
        this.adapter.notifyDataSetChanged();
    }
}
