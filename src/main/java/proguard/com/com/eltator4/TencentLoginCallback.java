/*
 * Handles the check_login_phone_code response for TencentPhoneLoginView. On success it passes the
 * name, password, cancel-reset fields and the literal "1" to LoginManager. It reports a
 * registration when reg is 1 and then dismisses the view's dialog. Plain errors show the message
 * as a toast. onErrorData keeps the base handling and adds a login error report tagged 1.
 */
package proguard.com.com.eltator4;

import android.app.Activity;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.eltator.LoginManager;

public class TencentLoginCallback extends CallBackAdapter<LoginReturn> {
    public final TencentPhoneLoginView view;

    public TencentLoginCallback(TencentPhoneLoginView view, Type type) {
        super(type);

        this.view = view;
    }

    @Override
    public void onNext(LoginReturn result) {
        // TwBaseInfo.gContext must hold an Activity at this point, or the cast throws
        // ClassCastException.
        LoginManager.getInstance().onLoginSuccess((Activity) TwBaseInfo.gContext, result.getUname(),
                result.getPwd(), true, "1", result.getCancel_reset_login(), result.getCancel_reset_msg());
        // 当用户登录并且是新用户时上传注册统计
        if (result.getReg() == 1) {
            LogReportUtils.getDefault().onRegisterReport(result.getUname(), result.getUid());
        }

        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        TencentPhoneLoginView.getDialog(view).dismissAllowingStateLoss();
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.toastShow(TencentPhoneLoginView.getActivity(view), message);
    }

    @Override
    public void onErrorData(int code, String message, String data, String response) {
        super.onErrorData(code, message, data, response);
        // The base handler runs first, then the report gets the code, message, data and raw
        // response.
        LogReportUtils.getDefault().onLoginErrorReport(1, code, message, data, response);
    }
}
