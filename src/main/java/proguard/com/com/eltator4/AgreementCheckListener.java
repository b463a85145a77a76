/*
 * Click handler that submits RegisterQuickView's quick-register form. When the agreement switch is
 * anything but 1, the agreement checkbox must be ticked first; otherwise a toast asks the user to
 * read and accept the user and privacy agreement.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.statistics.util.ToastUtils;

public class AgreementCheckListener implements View.OnClickListener {
    public final RegisterQuickView owner;

    public AgreementCheckListener(RegisterQuickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TwConnectSDK.getInstance().getAgreementSwitch() != 1) {
            if (RegisterQuickView.getAgreeCheckBox(owner).isChecked()) {
                owner.submit();
            } else {
                ToastUtils.toastShow(owner.getContext(), "请先阅读并同意用户及隐私协议");
            }
        } else {
            owner.submit();
        }
    }
}
