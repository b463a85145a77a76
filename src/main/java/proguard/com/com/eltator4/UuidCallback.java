/*
 * Takes the getuuid reply for an AccountLoginView. It stores the reply on the view and reverses
 * the reply's data list. It then picks the last login through LoginInfoUtils.getLastLoginInfo and
 * keeps the list as the view's initial accounts. When that list has entries, it fills the account
 * and password fields from the picked login.
 */
package proguard.com.com.eltator4;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

import java.lang.reflect.Type;
import java.util.Collections;

public class UuidCallback extends CallBackAdapter<GetUuidBean> {

    public final AccountLoginView target;

    public UuidCallback(AccountLoginView target, Type type) {
        super(type);
        this.target = target;
    }


    @Override
    public void onNext(GetUuidBean getUuidBean) {
        AccountLoginView.setUuidBean(target, getUuidBean);
        // Reverses the returned data list in place, so getLastLoginInfo and setInitialAccounts
        // both see the reversed order. An answer without a list leaves the inputs as they were.
        if (AccountLoginView.getUuidBean(target).getData() != null) {
            Collections.reverse(AccountLoginView.getUuidBean(target).getData());
        }
        LoginInfo info = LoginInfoUtils.getLastLoginInfo(TWSDK.getInstance().getApplication(), AccountLoginView.getUuidBean(target).getData());
        AccountLoginView.setInitialAccounts(target, getUuidBean.getData());
        // The fields are filled only for a non-empty list; with a null or empty list the inputs
        // keep their text, even though the last login was still looked up.
        if (AccountLoginView.getInitialAccounts(target) != null && AccountLoginView.getInitialAccounts(target).size() != 0) {
            AccountLoginView.getAccountEdit(target).setText(info.getU());
            AccountLoginView.getPasswordEdit(target).setText(info.getP());
        }
    }
}
