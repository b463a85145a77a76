/*
 * Handles the server's answer to an account login sent from the owner view. The constructor keeps
 * the account and password that were sent, so onNext can pass them to LoginManager.onLoginSuccess
 * along with the remember-password flag and the reset fields from the reply. onError dismisses the
 * loading dialog and toasts the message. onErrorData also files the failure with LogReportUtils as
 * a login error of type 1.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator8.LoadingHelper;

public class LoginCallback2 extends CallBackAdapter<LoginReturn> {
    public final String account;
    public final String password;
    public final AccountLoginView owner;

    public LoginCallback2(AccountLoginView owner, Type type, final String username, final String password) {
        super(type);
        this.owner = owner;
        account = username;
        this.password = password;
    }

    @Override
    public void onNext(LoginReturn loginReturn) {
        // Both checkbox states are saved before onLoginSuccess is called, so the stored values
        // match the boxes at the moment login succeeded.
        SPUtils.put(AccountLoginView.getActivity(owner), "isautologin", AccountLoginView.getAutoLoginBox(owner).isChecked());
        SPUtils.put(AccountLoginView.getActivity(owner), "savepsd", AccountLoginView.getRememberPasswordBox(owner).isChecked());
        LoginManager.getInstance().onLoginSuccess(AccountLoginView.getActivity(owner), account, password, AccountLoginView.getRememberPasswordBox(owner).isChecked(), "1",
                loginReturn.getCancel_reset_login(), loginReturn.getCancel_reset_msg());
    }

    @Override
    public void onError(int errCode, String msg) {
        LoadingHelper.dismiss();
        ToastUtils.toastShow(owner.getContext(), msg);

    }

    @Override
    public void onErrorData(int code, String msg, String data, String response) {
        // The base handling runs first, then the same code, message, data and raw response go to
        // the login error report.
        super.onErrorData(code, msg, data, response);
        LogReportUtils.getDefault().onLoginErrorReport(1, code, msg, data, response);
    }
}
