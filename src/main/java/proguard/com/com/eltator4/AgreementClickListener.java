/*
 * Starts registration through QuickRegisterView.register only when the check box returned by
 * getPasswordCheckBox is ticked; otherwise it shows a toast and nothing else happens.
 */
package proguard.com.com.eltator4;

import android.view.View;

import com.eltator.gamesdk.statistics.util.ToastUtils;

public class AgreementClickListener implements View.OnClickListener {
    public final QuickRegisterView dialog;

    public AgreementClickListener(QuickRegisterView quickRegisterView) {
        this.dialog = quickRegisterView;
    }

    @Override
    public void onClick(View view) {
        if (QuickRegisterView.getPasswordCheckBox(this.dialog).isChecked()) {
            this.dialog.register();
        } else {
            ToastUtils.toastShow(this.dialog.getContext(), "请先阅读并同意用户及隐私协议");
        }
    }
}
