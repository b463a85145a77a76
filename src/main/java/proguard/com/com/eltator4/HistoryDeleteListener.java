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
                AccountLoginView3.getActivity(this.outer.this$0).getApplication(),
                account
        );
        if (account.equals(
                AccountLoginView3.getAccountInput(this.outer.this$0)
                        .getText().toString().trim()
        )) {
            AccountLoginView3.getAccountInput(this.outer.this$0).setText("");
            AccountLoginView3.getPasswordInput(this.outer.this$0).setText("");
        }
        this.outer.notifyDataSetChanged();
    }
}
