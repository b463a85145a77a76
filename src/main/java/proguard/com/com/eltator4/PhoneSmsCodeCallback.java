/*
 * Handles the reply to an SMS code request for a phone login view: success starts the code
 * button's countdown, stores the reply on the view and shows a toast, while failure shows the
 * returned message.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

/**
 * 读取手机验证码返回*/
public class PhoneSmsCodeCallback extends CallBackAdapter<CommentHttpResult> {

    public final PhoneLoginView phoneLoginView;

    /**
     * The type is handed unchanged to the superclass constructor.
     */
    public PhoneSmsCodeCallback(PhoneLoginView loginView, Type type) {
        super(type);
        this.phoneLoginView = loginView;
    }

    @Override
    public void onNext(CommentHttpResult commentHttpResult) {
        //启动倒计时
        PhoneLoginView.getCodeButton(phoneLoginView).startCountDown();
        // The reply is kept on the view through its static accessor rather than returned.
        PhoneLoginView.setSmsResult(phoneLoginView, commentHttpResult);
        ToastUtils.toastShow(PhoneLoginView.getActivity(phoneLoginView), "发送验证码成功");
    }

    @Override
    public void onError(int errorCode, String msg) {
        // errorCode is ignored, so only msg reaches the user.
        ToastUtils.toastShow(PhoneLoginView.getActivity(phoneLoginView), msg);
    }
}
