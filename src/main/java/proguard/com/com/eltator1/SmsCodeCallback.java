/*
 * Handles the SMS-code response for AccountUpgradeDialog. Code 1 confirms the send and starts the
 * code button's countdown, and code -16 opens AccountUpgradeDialog2 instead. Any other code shows
 * the server message, and errors show their message as a toast.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.MobileVerCode;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

public class SmsCodeCallback extends Callback<MobileVerCode> {

    public final AccountUpgradeDialog dialog;

    public SmsCodeCallback(AccountUpgradeDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.toastShow(dialog.getActivity(), errorMsg);
    }

    @Override
    public void onNext(MobileVerCode vercode) {

        if (vercode.getCode() == -16) {

            AccountUpgradeDialog2 hintDialog = new AccountUpgradeDialog2();
            hintDialog.show(dialog.getFragmentManager(), "twAccountUpgradeHintDialog");
        } else if (vercode.getCode() == 1) {
            ToastUtils.toastShow(dialog.mContext, "验证码已成功发送");
            // The countdown starts only on success, so a failed request leaves the button ready to
            // be tapped again.
            AccountUpgradeDialog.getCodeButton(dialog).startCountDown();
        } else {
            ToastUtils.toastShow(dialog.mContext, vercode.getMsg());
        }
    }
}
