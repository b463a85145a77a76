/*
 * Fills the login fields with the tapped history account and password and closes the history
 * popup. In isEltator builds outside yyb guide mode, it rewrites the account's stored record by
 * deleting it and then adding it with the current password. It also updates the matching in-memory
 * entry so the two lists agree. Finally it notifies the adapter so rows re-check the selected
 * marker.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.utils.LoginInfoUtils;

public class AccountSelectListener implements View.OnClickListener {
    public final AccountListAdapter adapter;
    public final String account;
    public final String password;

    public AccountSelectListener(AccountListAdapter adapter, String account, String password) {
        this.adapter = adapter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        AccountLoginView2.getHistoryPopup(adapter.dialog).dismiss();
        AccountLoginView2.getAccountEdit(adapter.dialog).setText(account);
        AccountLoginView2.getPasswordEdit(adapter.dialog).setText(password);

        // 贪玩版本，且不是游戏宝典引导的时候，更新本地保存在sdcard卡的用户登陆信息
        if (TwConnectSDK.isEltator() && !AccountLoginView2.isYybGuide(adapter.dialog)) {
            //删除登陆信息
            LoginInfoUtils.delAccountFormSDCard(AccountLoginView2.getActivity(adapter.dialog).getApplication(), account);
            //根据最新登陆的用户名和密码，添加到本地
            LoginInfoUtils.addLoginInfoToSDCard(adapter.dialog.getContext(), account, password, true);
            // 更新内存中的历史登陆列表，本地保存的清单和该清单一致
            if (null != AccountLoginView2.getLoginInfos(adapter.dialog)) {
                for (int i = 0; i < AccountLoginView2.getLoginInfos(adapter.dialog).size(); i++) {
                    // Only the first entry whose getU() equals the account gets the new password.
                    if (AccountLoginView2.getLoginInfos(adapter.dialog).get(i).getU().equals(account)) {
                        AccountLoginView2.getLoginInfos(adapter.dialog).get(i).setP(password);
                        break;
                    }
                }
            }
        }
        // Rows compare against the account field, which just changed, so they must rebind for the
        // selected marker to move.
        adapter.notifyDataSetChanged();
    }
}
