/*
 * Handles the account-list reply for the account login view. It stores the returned bean on the
 * view and reverses its list in place. LoginInfoUtils then picks the last-used login from that
 * list, and the account and password fields are prefilled only when the list has entries.
 */
package proguard.com.com.eltator4;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

import java.lang.reflect.Type;
import java.util.Collections;

public class AccountListCallback extends CallBackAdapter<GetUuidBean> {

    public final AccountLoginView2 loginView;

    public AccountListCallback(AccountLoginView2 accountLoginView, Type type) {
        super(type);
        this.loginView = accountLoginView;
    }

    @Override
    public void onNext(GetUuidBean data) {
        AccountLoginView2.setUuidBean(loginView, data);
        // A null list skips the reversal. Otherwise the list is reversed before getLastLoginInfo
        // reads it, so that lookup sees the reversed order.
        if (AccountLoginView2.getUuidBean(loginView).getData() != null) {
            Collections.reverse(AccountLoginView2.getUuidBean(loginView).getData());
        }
        LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(), AccountLoginView2.getUuidBean(loginView).getData());
        AccountLoginView2.setLoginInfos(loginView, data.getData());
        // With a null or empty list, for example zero saved accounts, the fields are left as they
        // are.
        if (!(AccountLoginView2.getLoginInfos(loginView) == null || AccountLoginView2.getLoginInfos(loginView).size() == 0)) {
            AccountLoginView2.getAccountEdit(loginView).setText(lastLoginInfo.getU());
            AccountLoginView2.getPasswordEdit(loginView).setText(lastLoginInfo.getP());
        }
    }

}
