/*
 * Receives the quick-register result for a QuickRegisterView owner. Both paths dismiss the loading
 * dialog first. On success the returned user name and password are written into the owner's
 * fields.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator8.LoadingHelper;

public class RegisterCallback2 extends BaseCallback<RegisterBean> {

    public final QuickRegisterView owner;

    public RegisterCallback2(QuickRegisterView owner, Type type) {
        super(type);
        this.owner = owner;
    }


    @Override
    public void onNext(RegisterBean registerBean) {
        LoadingHelper.dismiss();
        // A reply without data only toasts its error message, and the fields keep their old text.
        if (registerBean.getData() == null) {
            ToastUtils.toastShow(QuickRegisterView.getActivity(owner), registerBean.getErrorMessage());
            return;
        }
        QuickRegisterView.getUsernameField(owner).setText(registerBean.getData().getUname());
        QuickRegisterView.getPasswordField(owner).setText(registerBean.getData().getPwd());
    }

    @Override
    public void onError(int code, String msg, String url, String response) {
        // Clears the loading dialog and toasts the server message.
        LoadingHelper.dismiss();
        ToastUtils.toastShow(QuickRegisterView.getActivity(owner), msg);
    }
}
