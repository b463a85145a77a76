/*
 * Handles the login reply for a PhoneLoginView2 panel. On success it passes the returned name,
 * password and reset-cancel fields to LoginManager, along with the global channel id. It sends a
 * registration report when the returned reg value is 1. Errors are shown as a toast.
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

public class PanelLoginCallback extends CallBackAdapter<LoginReturn> {

    public final PhoneLoginView2 phoneLoginPanel;

    public PanelLoginCallback(PhoneLoginView2 phoneLoginPanel, Type type) {
        super(type);
        this.phoneLoginPanel = phoneLoginPanel;
    }

    @Override
    public void onNext(LoginReturn data) {
        // TwBaseInfo.gContext must hold an Activity, or this cast throws ClassCastException.
        LoginManager.getInstance().onLoginSuccess((Activity) TwBaseInfo.gContext, data.getUname(), data
                .getPwd(), true, TwBaseInfo.gChannelId, data.getCancel_reset_login(), data
                .getCancel_reset_msg());
        // Only a reg value of exactly 1 sends the registration report, which uses the returned
        // name and uid.
        if (data.getReg() == 1) {
            LogReportUtils.getDefault().onRegisterReport(data.getUname(), data.getUid());
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtils.toastShow(PhoneLoginView2.getActivity(phoneLoginPanel), msg);
    }
}
