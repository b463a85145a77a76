/*
 * Handles the phone-code login reply for PhoneLoginView. On success it passes the returned account
 * to LoginManager and sends a registration report when reg is 1. Errors are toasted, and error
 * payloads are also sent to the login-error report.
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

/**
 * 手机登录回调*/
public class PhoneLoginCallback extends CallBackAdapter<LoginReturn> {

    public final PhoneLoginView phoneLoginView;

    public PhoneLoginCallback(PhoneLoginView loginView, Type type) {
        super(type);
        this.phoneLoginView = loginView;
    }

    @Override
    public void onNext(LoginReturn loginReturn) {
        // Unlike PanelLoginCallback, the channel argument here is the literal "1", not the global
        // channel id. The global context must be an Activity for this cast to succeed.
        LoginManager.getInstance().onLoginSuccess((Activity) TwBaseInfo.gContext, loginReturn.getUname(), loginReturn.getPwd(), true, "1",
                loginReturn.getCancel_reset_login(), loginReturn.getCancel_reset_msg());
        // Only a reg value of exactly 1 sends the registration report.
        if (loginReturn.getReg() == 1) {
            //是注册上报
            LogReportUtils.getDefault().onRegisterReport(loginReturn.getUname(), loginReturn.getUid());
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtils.toastShow(PhoneLoginView.getActivity(phoneLoginView), msg);
    }

    @Override
    public void onErrorData(int errorCode, String msg, String data, String response) {
        // The base error handling runs first. Then the code, message, data and raw response all go
        // to the login-error report.
        super.onErrorData(errorCode, msg, data, response);
        LogReportUtils.getDefault().onLoginErrorReport(1, errorCode, msg, data, response);
    }
}
