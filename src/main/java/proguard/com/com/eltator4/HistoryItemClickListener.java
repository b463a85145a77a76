/*
 * Selection handler for one row of AccountLoginView3's history list. It closes the popup, copies
 * the row's account and password into the input fields and refreshes the history adapter. The
 * popup is dismissed without a null check, so it must exist when a row is clicked.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class HistoryItemClickListener implements View.OnClickListener {
    public final AccountLoginView3.HistoryAdapter outer;
    public final String account;
    public final String password;

    public HistoryItemClickListener(AccountLoginView3.HistoryAdapter outer, String account, String password) {
        this.outer = outer;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        AccountLoginView3.getHistoryPopup(this.outer.owner).dismiss();
        AccountLoginView3.getAccountInput(this.outer.owner).setText(account);
        AccountLoginView3.getPasswordInput(this.outer.owner).setText(password);
        AccountLoginView3.getHistoryAdapter(this.outer.owner).notifyDataSetChanged();
    }
}
