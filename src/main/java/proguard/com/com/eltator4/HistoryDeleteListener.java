/*
 * Delete handler for one row of AccountLoginView3's history list. It removes the row's account
 * from the on-device store through LoginInfoUtils. It clears both input fields only when the
 * account field, trimmed, holds that same account. Finally it asks the adapter to redraw.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.gamesdk.utils.LoginInfoUtils;

public class HistoryDeleteListener implements View.OnClickListener {
    public final AccountLoginView3.HistoryAdapter outer;
    public final String account;

    public HistoryDeleteListener(AccountLoginView3.HistoryAdapter outer, String account) {
        this.outer = outer;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        LoginInfoUtils.delAccountFormSDCard(
                AccountLoginView3.getActivity(this.outer.owner).getApplication(),
                account
        );
        if (account.equals(
                AccountLoginView3.getAccountInput(this.outer.owner)
                        .getText().toString().trim()
        )) {
            AccountLoginView3.getAccountInput(this.outer.owner).setText("");
            AccountLoginView3.getPasswordInput(this.outer.owner).setText("");
        }
        this.outer.notifyDataSetChanged();
    }
}
