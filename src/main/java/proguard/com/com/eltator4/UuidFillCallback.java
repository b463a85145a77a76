/*
 * Handles the getuuid response for AccountLoginView3 and pre-fills its login fields. It stores the
 * bean and stores the bean's data as the login history. It then fills the account from the saved
 * account preference if one exists, and otherwise from the first history entry. The password is
 * filled only when the savepsd flag is true, which it is by default when never written, and
 * otherwise cleared. When there is neither a saved account nor any history, both fields are left
 * unchanged.
 */
package proguard.com.com.eltator4;

import android.text.TextUtils;
import android.util.Log;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.lang.reflect.Type;

public class UuidFillCallback extends CallBackAdapter<GetUuidBean> {
    public final AccountLoginView3 owner;

    public UuidFillCallback(AccountLoginView3 owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public void onNext(GetUuidBean uuidBean) {
        AccountLoginView3.setUuidBean(owner, uuidBean);
        AccountLoginView3.setLoginHistory(owner, uuidBean.getData());
        if (!TextUtils.isEmpty(TwUtils.getStringKeyForValue(AccountLoginView3.getActivity(owner), "eltator_account"))) {
            AccountLoginView3.getAccountInput(owner).setText(TwUtils.getStringKeyForValue(AccountLoginView3.getActivity(owner),
                    "eltator_account"));
            Log.e("eltator", "(boolean) SPUtils.get(mActivity, SPUtils.SAVEPSD, false) : " + (boolean) SPUtils.get(AccountLoginView3.getActivity(owner), "savepsd", true));
            // The password comes from the saved password preference here, matching the account
            // read from preferences above.
            if ((boolean) SPUtils.get(AccountLoginView3.getActivity(owner), "savepsd", true)) {
                AccountLoginView3.getPasswordInput(owner).setText(TwUtils.getStringKeyForValue(AccountLoginView3.getActivity(owner), "eltator_password"));
            } else {
                AccountLoginView3.getPasswordInput(owner).setText("");
            }
        } else {
            if (AccountLoginView3.getLoginHistory(owner) != null && AccountLoginView3.getLoginHistory(owner).size() > 0) {
                AccountLoginView3.getAccountInput(owner).setText(((LoginInfo) AccountLoginView3.getLoginHistory(owner).get(0)).getU());
                Log.e("eltator", "(boolean) SPUtils.get(mActivity, SPUtils.SAVEPSD, false) : " + (boolean) SPUtils.get(AccountLoginView3.getActivity(owner), "savepsd", true));
                if ((boolean) SPUtils.get(AccountLoginView3.getActivity(owner), "savepsd", true)) {
                    // The password comes from the same first history entry as the account, so the
                    // two fields describe one account.
                    AccountLoginView3.getPasswordInput(owner).setText(((LoginInfo) AccountLoginView3.getLoginHistory(owner).get(0)).getP());
                } else {
                    AccountLoginView3.getPasswordInput(owner).setText("");
                }
            }
        }
    }
}
