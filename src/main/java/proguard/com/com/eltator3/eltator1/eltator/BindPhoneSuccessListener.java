/*
 * Completes the single-page binding: on success it marks the session as phone-bound, closes
 * BindPhoneFragment and notifies the plugin result listener.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;
import com.eltator.gamesdk.status.TwBaseInfo;

/**
 * 绑定手机号码的监听实现类
 */
public class BindPhoneSuccessListener implements BindPhoneView.BindPhoneListener {

    public final BindPhoneFragment fragment;

    public BindPhoneSuccessListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindSuccess() {
        // Set before the listener is notified, so the session already shows the phone as bound
        // when the notification goes out.
        TwBaseInfo.gSessionObj.setBindPhone(1);
        fragment.getFragmentManager().popBackStack();
        SDKPlugin.getInstance().getPluginResultListener().onUpdateLoginInfo(); // 通知开发者，绑定成功
    }
}
