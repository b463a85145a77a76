/*
 * Handles the login response for AccountLoginView3. On success it stores the auto-login and
 * remember-password checkbox states and the account name. It then hands the login, with the
 * channel id and the response's cancel-reset fields, to LoginManager. On error it hides the
 * loading indicator and shows the server's message as a toast. The account and password are
 * captured when the callback is built, so later edits to the fields do not change what is saved.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator8.LoadingHelper;

public class LoginCallback extends CallBackAdapter<LoginReturn> {
    public final AccountLoginView3 owner;
    public final String accountName;
    public final String password;

    public LoginCallback(AccountLoginView3 owner, Type type, String accountName, String password) {
        super(type);
        this.owner = owner;
        this.accountName = accountName;
        this.password = password;
    }

    @Override
    public void onNext(LoginReturn loginReturn) {
        SPUtils.put(AccountLoginView3.getActivity(owner), "isautologin", AccountLoginView3.getAutoLoginBox(owner).isChecked());
        SPUtils.put(AccountLoginView3.getActivity(owner), "savepsd", AccountLoginView3.getRememberPasswordBox(owner).isChecked());
        TwUtils.setSharePreferences(AccountLoginView3.getActivity(owner), "eltator_account", accountName);

        // Writing an empty string instead of skipping the write replaces any password kept from an
        // earlier remembered login.
        if (AccountLoginView3.getRememberPasswordBox(owner).isChecked()) {
            TwUtils.setSharePreferences(AccountLoginView3.getActivity(owner), "eltator_password", password);
        } else {
            TwUtils.setSharePreferences(AccountLoginView3.getActivity(owner), "eltator_password", "");
        }

        LoginManager.getInstance().onLoginSuccess(AccountLoginView3.getActivity(owner),
                accountName,
                password,
                AccountLoginView3.getRememberPasswordBox(owner).isChecked(),
                TwBaseInfo.gChannelId,
                loginReturn.getCancel_reset_login(),
                loginReturn.getCancel_reset_msg());
    }

    @Override
    public void onError(int code, String msg) {
        LoadingHelper.hideLoading();
        ToastUtils.toastShow(owner.getContext(), msg);
    }
}
