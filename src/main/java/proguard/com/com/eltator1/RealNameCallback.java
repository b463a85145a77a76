/*
 * Handles the server reply to a real-name submission from RealNameDialog. On success, if a session
 * exists and the activity is alive, it marks the session as verified and reports the returned age
 * to the plugin result listener. It also notifies the dialog's listener and event bus subscribers,
 * stores a per-user flag, and may show a follow-up dialog. Every success reply dismisses the
 * dialog. Errors show the message as a toast and report failure to the listener.
 */
package proguard.com.com.eltator1;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.eventbus.event.AntiOauthEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.AuthenticationBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.eltator.LoginManager;

public class RealNameCallback extends Callback<AuthenticationBean> {
    public final RealNameDialog dialog;

    public RealNameCallback(RealNameDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onNext(AuthenticationBean authenticationBean) {
        // If the session is gone or the activity is null or finishing, all the success steps are
        // skipped, but the dialog is still dismissed below.
        if (TwBaseInfo.gSessionObj != null && dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            authenticationBean.setCode(1);
            SDKPlugin.getInstance().getPluginResultListener().onRealNameSuccess(1, authenticationBean.getAge());
            TwBaseInfo.gSessionObj.setFcm("1");
            if (RealNameDialog.getListener(dialog) != null) {
                RealNameDialog.getListener(dialog).realNameRegisterSuccessfully();
            }

            EventBus.getDefault().post(new AntiOauthEvent(true));
            ToastUtils.toastShow(dialog.getActivity(), "认证成功");
            // The preference key is the user id followed by "_FCM", for example "1001_FCM", and
            // the stored value is 1.
            SPUtils.put(dialog.getActivity(), TwBaseInfo.gSessionObj.getUid() + "_FCM", 1);

            try {
                // Only an exact playero value of "dialog" shows the follow-up. An exception while
                // showing it is printed and does not stop the report below.
                if ("dialog".equals(authenticationBean.getPlayero())) {
                    LoginManager.getInstance().showLoginErrorDialog(dialog.getActivity(), authenticationBean.getData_tips());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogReportUtils.getDefault().onReport("SDK_HEARD", null);
        }

        dialog.dismiss();
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.toastShow(dialog.getActivity(), msg);
        if (RealNameDialog.getListener(dialog) != null) {
            RealNameDialog.getListener(dialog).realNameRegisterFailed();
        }
    }
}
