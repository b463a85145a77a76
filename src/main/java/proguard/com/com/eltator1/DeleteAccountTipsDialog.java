/*
 * Asks the user to confirm deleting an account, with agree and disagree buttons. Agree calls the
 * listener set through setListener, if there is one, and then closes; disagree only closes. If no
 * listener is set before agree is tapped, the confirmation is dropped without notice.
 */
package proguard.com.com.eltator1;

import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

public class DeleteAccountTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView disagreeButton;
    public TextView agreeButton;
    public DeleteAccountListener listener;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_delete_account_tips";
    }

    @Override
    public void initView(View view) {
        disagreeButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_delete_account_tv_not_agree"));
        agreeButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_delete_account_tv_agree"));
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // onConfirm runs before dismiss, so it executes while the dialog is still attached.
        if (view == agreeButton) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (view == disagreeButton) {
            dismiss();
        }
    }

    public void setListener(DeleteAccountListener listener) {
        this.listener = listener;
    }

    public interface DeleteAccountListener {
        void onConfirm();
    }
}
