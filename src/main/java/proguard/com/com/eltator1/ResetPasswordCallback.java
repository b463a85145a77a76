/*
 * Handles the password-reset reply for a SetPasswordDialog: an error toasts the message; success
 * toasts a confirmation, notifies the dialog's listener, stores false under the isautologin
 * preference, and dismisses the dialog.
 */
package proguard.com.com.eltator1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.utils.SPUtils;

import java.lang.reflect.Type;

import proguard.com.com.tanwan1.SetPasswordDialog;

/**
 * 重置密码回调
 */
public class ResetPasswordCallback extends Callback<BaseData> {
    public final SetPasswordDialog dialog;

    public ResetPasswordCallback(SetPasswordDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(dialog.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseData data) {
        Toast.makeText(dialog.getActivity(), "密码重置成功", Toast.LENGTH_SHORT).show();
        // The listener is optional; a null one is skipped.
        if (SetPasswordDialog.getListener(dialog) != null) {
            SetPasswordDialog.getListener(dialog).onDismiss();
        }
        SPUtils.put(dialog.mContext, "isautologin", false);
        dialog.dismiss();
    }
}
