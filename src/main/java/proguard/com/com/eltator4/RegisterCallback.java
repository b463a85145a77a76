/*
 * Handles the reply to the quick-register request. An error code of 0 counts as success: it saves
 * auto-login, save-password and the session id through SPUtils, logs in through ControlCenter and
 * sends a registration report. Any other code, or a failed request, shows the message as a toast
 * and sends a registration-error report.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.eltator.ControlCenter;

public class RegisterCallback extends BaseCallback<RegisterBean> {

    public final QuickRegisterView quickRegisterView;

    public RegisterCallback(QuickRegisterView registerView, Type type) {
        super(type);
        this.quickRegisterView = registerView;
    }

    @Override
    public void onNext(RegisterBean registerBean) {
        // The success path returns early, so the toast and error report below run only for codes
        // other than zero.
        if (registerBean.getErrorCode() == 0) {
            SPUtils.put(QuickRegisterView.getActivity(quickRegisterView), "isautologin", true);
            SPUtils.put(QuickRegisterView.getActivity(quickRegisterView), "savepsd", true);
            SPUtils.put(QuickRegisterView.getActivity(quickRegisterView), "sessionid", registerBean.getSessionId());
            // Login uses the form's text untrimmed, while the reg request sent trimmed values. The
            // registration report takes the name and uid from the server reply instead.
            ControlCenter.getInstance().login(QuickRegisterView.getActivity(quickRegisterView), QuickRegisterView.getUsernameField(quickRegisterView).getText().toString()
                    , QuickRegisterView.getPasswordField(quickRegisterView).getText().toString(), true,
                    "1");
            LogReportUtils.getDefault().onRegisterReport(registerBean.getData().getUname(), registerBean.getData().getUid());
            return;
        }
        ToastUtils.toastShow(quickRegisterView.getContext(), registerBean.getErrorMessage());
        LogReportUtils.getDefault().onRegisterErrorReport(registerBean.getErrorCode(), registerBean.getErrorMessage());
    }

    /**
     * Failed requests arrive here rather than in onNext. Only the code and message are used; url
     * and response are ignored.
     */
    @Override
    public void onError(int errorCode, String msg, String url, String response) {
        ToastUtils.toastShow(quickRegisterView.getContext(), msg);
        LogReportUtils.getDefault().onRegisterErrorReport(errorCode, msg);
    }
}
