/*
 * Handles a tap on a history row's delete icon. When TwConnectSDK.isEltator() is true, it removes
 * the account from storage and from the dialog's in-memory login list. In every build, it clears
 * both input fields if they show that account, then refreshes the history list. All state is
 * reached through the adapter's dialog.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.utils.LoginInfoUtils;

public class AccountDeleteListener2 implements View.OnClickListener {
    public final AccountListAdapter adapter;
    public final String account;

    public AccountDeleteListener2(AccountListAdapter adapter, String account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (TwConnectSDK.isEltator()) {
            //清除当前用户本地保存的登陆信息
            LoginInfoUtils.delAccountFormSDCard(AccountLoginView2.getActivity(adapter.dialog).getApplication(), account);
            if (null != AccountLoginView2.getLoginInfos(adapter.dialog)) {
                // 拿到当前的用户名，在内存中把当前的用户名移除
                for (int i = 0; i < AccountLoginView2.getLoginInfos(adapter.dialog).size(); i++) {
                    // Rows match on getU() alone, and only the first match is removed. The break
                    // stops the loop right after remove(i), so it never walks on indices that
                    // shifted.
                    if (AccountLoginView2.getLoginInfos(adapter.dialog).get(i).getU().equals(account)) {
                        AccountLoginView2.getLoginInfos(adapter.dialog).remove(i);
                        break;
                    }
                }
            }
        }
        // The field text is trimmed before the compare, so " bob " still counts as "bob" and both
        // fields are cleared.
        if (account.equals(AccountLoginView2.getAccountEdit(adapter.dialog).getText().toString().trim())) {
            AccountLoginView2.getAccountEdit(adapter.dialog).setText("");
            AccountLoginView2.getPasswordEdit(adapter.dialog).setText("");
        }
        AccountLoginView2.refreshHistory(adapter.dialog);
    }
}
