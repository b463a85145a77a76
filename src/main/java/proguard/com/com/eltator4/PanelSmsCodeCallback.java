/*
 * Handles the reply to a PhoneLoginView2 panel's SMS code request. On success it starts the code
 * button's countdown, stores the reply on the panel and toasts a sent message. On error it toasts
 * the server's message.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

public class PanelSmsCodeCallback extends CallBackAdapter<CommentHttpResult> {

    public final PhoneLoginView2 phoneLoginPanel;

    public PanelSmsCodeCallback(PhoneLoginView2 phoneLoginPanel, Type type) {
        super(type);
        this.phoneLoginPanel = phoneLoginPanel;
    }

    @Override
    public void onNext(CommentHttpResult data) {
        //启动倒计时
        PhoneLoginView2.getCodeButton(phoneLoginPanel).startCountDown();

        // The stored reply is kept on the panel so that later steps can read it.
        PhoneLoginView2.setSmsResult(phoneLoginPanel, data);
        // The toast text means "verification code sent successfully".
        ToastUtils.toastShow(PhoneLoginView2.getActivity(phoneLoginPanel), "发送验证码成功");
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtils.toastShow(PhoneLoginView2.getActivity(phoneLoginPanel), msg);
    }
}
