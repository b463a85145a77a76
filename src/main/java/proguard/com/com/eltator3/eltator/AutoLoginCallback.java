package proguard.com.com.eltator3.eltator;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.eltator8.LoadingHelper;

public class AutoLoginCallback implements Contract.LoginCallback {
    public final AutoLoginListener manager;
    public final String account;


    public final String password;

    @Override
    public void onLoginFail(int errorCode, String loginMessage, String statusCode, String statusMessage) {
        LoadingHelper.dismissLoading();
        ToastUtils.toastShow(this.manager.activity, loginMessage);
    }

    @Override
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        TwBaseInfo.gSessionObj.setInfoBean(this.manager.activity, loginInfoBean);
        AutoLoginListener autoLoginListener = this.manager;
        autoLoginListener.manager.onLoginSuccess2(autoLoginListener.activity, this.account, this.password, true, this.manager.channelCode, loginInfoBean.getData().getCancelResetLogin(), loginInfoBean.getData().getCancelResetMsg());
    }

    public AutoLoginCallback(AutoLoginListener autoLoginListener, String account, String password) {
        this.manager = autoLoginListener;
        this.account = account;
        this.password = password;
    }
}
