/*
 * Handles the reply to a verification-code request from BindPhoneDialog. Success shows "验证码已发送"
 * (code sent) and starts the countdown on the get-code button. Errors show the server message as a
 * toast.
 */
package proguard.com.com.eltator1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;

import java.lang.reflect.Type;

public class SendCodeCallback extends Callback<BaseData> {
    public final BindPhoneDialog dialog;

    public SendCodeCallback(BindPhoneDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(this.dialog.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseData data) {
        Toast.makeText(this.dialog.getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
        BindPhoneDialog.getGetCodeButton(this.dialog).startCountdown();
    }
}
