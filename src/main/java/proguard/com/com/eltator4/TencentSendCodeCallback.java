/*
 * Handles the get_login_phone_code response for TencentPhoneLoginView. On success it starts the
 * button countdown, stores the response and shows a success toast. On error it shows the server
 * message as a toast.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

public class TencentSendCodeCallback extends CallBackAdapter<CommentHttpResult> {
    public final TencentPhoneLoginView view;

    public TencentSendCodeCallback(TencentPhoneLoginView view, Type type) {
        super(type);

        this.view = view;
    }

    @Override
    public void onNext(CommentHttpResult result) {
        TencentPhoneLoginView.getCodeButton(view).startCountDown();
        // Storing the result is what lets submitLogin proceed, and its session id is sent with the
        // typed code.
        TencentPhoneLoginView.setSmsResult(view, result);

        ToastUtils.toastShow(TencentPhoneLoginView.getActivity(view), "发送验证码成功");
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.toastShow(TencentPhoneLoginView.getActivity(view), message);
    }
}
