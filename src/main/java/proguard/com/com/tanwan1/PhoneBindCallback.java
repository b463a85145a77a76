/*
 * Handles a request made for a ForgetPasswordDialog. On success it asks the dialog to show its
 * set-password step through triggerShowSetPasswordDialog, and on error it toasts the returned
 * message.
 */
package proguard.com.com.tanwan1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;

import java.lang.reflect.Type;

public class PhoneBindCallback extends Callback<BaseData> {
    public final ForgetPasswordDialog owner;

    public PhoneBindCallback(ForgetPasswordDialog owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseData data) {
        ForgetPasswordDialog.triggerShowSetPasswordDialog(owner);
    }
}
