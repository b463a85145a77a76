/*
 * Handles the reply to a verification-code request made for a ForgetPasswordDialog. On success it
 * shows a "code sent" toast, starts the dialog's countdown button and stores the returned session
 * id on the dialog. On error it toasts the server's message.
 */
package proguard.com.com.tanwan1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.CommentHttpResult;

import java.lang.reflect.Type;

public class CaptchaCallback extends Callback<CommentHttpResult> {
    public final ForgetPasswordDialog owner;

    public CaptchaCallback(ForgetPasswordDialog owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public void onNext(CommentHttpResult commentHttpResult) {
        Toast.makeText(owner.getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
        ForgetPasswordDialog.getCountDownButton(owner).startCountDown();
        ForgetPasswordDialog.setSessionId(owner, commentHttpResult.getSessionid());
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
