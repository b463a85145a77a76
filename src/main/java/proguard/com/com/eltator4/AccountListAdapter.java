/*
 * Binds each LoginInfo in the history list to one row. A row is marked selected when its account
 * equals the dialog's account field text. The delete icon shows only in isEltator builds outside
 * yyb guide mode, and guide mode swaps the avatar by getIs_yyb. Each bind creates new delete and
 * select listeners that capture that row's account, so a recycled row view always acts on its
 * current item.
 */
package proguard.com.com.eltator4;

import android.content.Context;
import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

/**
 * 账号列表适配器
 */
public class AccountListAdapter extends BaseListAdapter<LoginInfo> {
    /**
     * The owning login view, which the listeners use to reach its fields, popup and login list.
     */
    public final AccountLoginView2 dialog;

    public AccountListAdapter(AccountLoginView2 loginView, Context context, int layoutId) {
        super(context, layoutId);
        this.dialog = loginView;
    }


    @Override
    public void bindItem(ViewHolder viewHolder, LoginInfo loginInfo, int position, View convertView) {
        String account = loginInfo.getU();
        String password = loginInfo.getP();
        // The compare uses the raw, untrimmed field text, so "bob " marks no row for account
        // "bob".
        viewHolder.setVisible(TwUtils.addRInfo("id", "eltator_account_is_select"), account.equals(AccountLoginView2.getAccountEdit(dialog).getText().toString()));
        viewHolder.setText(TwUtils.addRInfo("id", "eltator_history_account"), account);

        // 当渠道服的时候，历史账号列表出现时，列表项的新增删除账号的功能不出现。
        viewHolder.setVisible(TwUtils.addRInfo("id", "eltator_iv_del_account"), TwConnectSDK.isEltator() && !AccountLoginView2.isYybGuide(dialog));

        // 登陆账号为游戏宝典账号时，头像变成游戏宝典的logo
        if (AccountLoginView2.isYybGuide(dialog)) {
            // A value of 1 picks the yyb drawable, and any other value, such as 0, picks the
            // default user icon. Outside guide mode the image is not set here.
            if (1 == loginInfo.getIs_yyb()) {
                viewHolder.setImageResource(TwUtils.addRInfo("id", "eltator_iv_account"), TwUtils.addRInfo("drawable", "eltator_ic_account_yyb"));
            } else {
                viewHolder.setImageResource(TwUtils.addRInfo("id", "eltator_iv_account"), TwUtils.addRInfo("drawable", "eltator_user"));
            }
        }

        // The listener is attached even when the icon is hidden, but a hidden view receives no
        // taps.
        viewHolder.setOnClickListener(TwUtils.addRInfo("id", "eltator_iv_del_account"), new AccountDeleteListener2(this, account));

        viewHolder.setOnClickListener(TwUtils.addRInfo("id", "eltator_history_account"), new AccountSelectListener(this, account, password));
    }
}
