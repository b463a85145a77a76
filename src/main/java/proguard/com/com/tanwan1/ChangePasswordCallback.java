/*
 * Handles the reply to the password-change request. On error it toasts the server message. On
 * success it toasts a success text, stores false under "isautologin" and tells the owning dialog
 * to show the logout prompt.
 */
package proguard.com.com.tanwan1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;

import java.lang.reflect.Type;

public class ChangePasswordCallback extends Callback<BaseData> {
    public final ChangePasswordDialog owner;

    public ChangePasswordCallback(ChangePasswordDialog owner, Type type) {
        super(type);
        this.owner = (owner);
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.toastShow(owner.getActivity(), msg);
    }

    @Override
    public void onNext(BaseData data) {
        ToastUtils.toastShow(owner.getActivity(), "修改密码成功");
        // Turns off auto-login before the logout prompt appears.
        SPUtils.put(owner.mContext, "isautologin", false);
        ChangePasswordDialog.onPasswordChanged(owner);
    }

}
