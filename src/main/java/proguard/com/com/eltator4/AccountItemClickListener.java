/*
 * Handles a tap on an account row in the popup. It closes the popup and fills the account and
 * password fields with the row's values. When TwConnectSDK.isEltator() is true, it also removes
 * the stored record and writes it back with this row's values. It then sets that password on the
 * first matching entry in the view's list, and refreshes the account adapter.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

public class AccountItemClickListener implements View.OnClickListener {
    public final AccountLoginView.ViewAdapter adapter;
    public final String account;
    public final String password;

    public AccountItemClickListener(AccountLoginView.ViewAdapter adapter, String account, String password) {
        this.adapter = adapter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(View view) {
        AccountLoginView.getAccountPopup(this.adapter.loginView).dismiss();
        AccountLoginView.getAccountEdit(this.adapter.loginView).setText(this.account);
        AccountLoginView.getPasswordEdit(this.adapter.loginView).setText(this.password);
        if (TwConnectSDK.isEltator()) {
            // The stored record is removed first and then written again from this row's account
            // and password.
            LoginInfoUtils.delAccountFormSDCard(AccountLoginView.getActivity(this.adapter.loginView).getApplication(), this.account);
            LoginInfoUtils.addLoginInfoToSDCard(this.adapter.loginView.getContext(), this.account, this.password, true);
            if (AccountLoginView.getInitialAccounts(this.adapter.loginView) != null) {
                // Only the first entry with the same username gets the new password; a null list
                // is skipped.
                for (int i = 0; i < AccountLoginView.getInitialAccounts(this.adapter.loginView).size(); i++) {
                    if (((LoginInfo) AccountLoginView.getInitialAccounts(this.adapter.loginView).get(i)).getU().equals(this.account)) {
                        ((LoginInfo) AccountLoginView.getInitialAccounts(this.adapter.loginView).get(i)).setP(this.password);
                        break;
                    }
                }
            }
        }
        // Redrawing the rows moves the selection icon to the row whose username now equals the
        // account field text.
        AccountLoginView.getAccountAdapter(this.adapter.loginView).notifyDataSetChanged();
    }
}
