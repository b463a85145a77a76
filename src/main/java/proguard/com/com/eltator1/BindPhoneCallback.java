/*
 * Handles the server reply to a phone-binding request made from a BindPhoneDialog. An error shows
 * the server message as a toast. Success shows a confirmation toast, closes the dialog, reports
 * code 200 to the dialog's listener and asks BindPhoneSwitchManager for a reset.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.eltator.BindPhoneSwitchManager;

public class BindPhoneCallback extends Callback<BaseData> {
    public final BindPhoneDialog dialog;

    public BindPhoneCallback(BindPhoneDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.toastShow(dialog.getActivity(), msg);
    }

    @Override
    public void onNext(BaseData baseData) {
        ToastUtils.toastShow(dialog.getActivity(), "手机绑定成功");
        dialog.dismiss();
        // The listener is optional; when it is null, no one is told about the result.
        if (BindPhoneDialog.getListener(dialog) != null) {
            BindPhoneDialog.getListener(dialog).bindPhone(200, "手机绑定成功");
        }
        BindPhoneSwitchManager.getInstance().requestSwitch(dialog.getActivity(), BindPhoneSwitchManager.TYPE_RESET);
    }
}
