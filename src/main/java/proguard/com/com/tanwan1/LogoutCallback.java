/*
 * Handles the reply to the "unlogin" request sent from AccountDialog. On success it tells the SDK
 * plugin's result listener, then the dialog's own listener if one is set. It then sets the
 * auto-login flag to false, hides the loading view and closes the dialog. On error it runs the
 * adapter's default handling and hides the loading view.
 */
package proguard.com.com.tanwan1;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.utils.SPUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator8.LoadingHelper;

public class LogoutCallback extends CallBackAdapter<LoginReturn> {
    public final AccountDialog accountDialog;

    public LogoutCallback(AccountDialog accountDialog, Type type) {
        super(type);
        this.accountDialog = accountDialog;
    }

    @Override
    public void onNext(LoginReturn ret) {
        SDKPlugin.getInstance().getPluginResultListener().onLogout();
        if (AccountDialog.getListener(this.accountDialog) != null) {
            AccountDialog.getListener(this.accountDialog).onAccountLogout();
        }
        // The auto-login flag is written with the dialog's context before the dialog is dismissed.
        SPUtils.put(this.accountDialog.mContext, "isautologin", false);
        LoadingHelper.hideLoading();
        this.accountDialog.dismiss();
    }

    @Override
    public void onError(int code, String msg) {
        // The adapter's error handling runs first, and the loading view is hidden after it in
        // every case.
        super.onError(code, msg);
        LoadingHelper.hideLoading();
    }
}
