/*
 * Collects a new password twice and, once the entries pass the checks in onClick, posts it with
 * the account and session id to the getpwd_mobile_reset endpoint, handing the reply to
 * ResetPasswordCallback. The three-argument constructor puts the account and session id into the
 * fragment arguments, and initView reads them back; the request uses that copy. The close button
 * only dismisses.
 */
package proguard.com.com.tanwan1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;

import proguard.com.com.eltator1.ResetPasswordCallback;
import proguard.com.com.proguard.callback.DismissCallback;

public class SetPasswordDialog extends BaseDialogFragment implements View.OnClickListener {
    public CustomEditText passwordInput;
    public CustomEditText confirmInput;
    public Button submitButton;
    public ImageView closeButton;
    public TextView titleView;
    public String account;
    public String phpSessionId;
    /**
     * Stays null for dialogs made by the no-argument constructor; getListener exposes it outside
     * the class.
     */
    public final DismissCallback listener;

    /**
     * For the system's recreate: the account and session come back from the arguments, and no
     * listener is told of the reset.
     */
    public SetPasswordDialog() {
        this.listener = null;
    }

    /**
     * The values are also stored as arguments, so a recreated dialog can read them in initView.
     */
    public SetPasswordDialog(String account, String phpSessionId, DismissCallback listener) {
        this.account = account;
        this.phpSessionId = phpSessionId;
        this.listener = listener;
        Bundle arguments = new Bundle();
        arguments.putString("account", account);
        arguments.putString("phpSessionId", phpSessionId);
        setArguments(arguments);
    }

    public static DismissCallback getListener(SetPasswordDialog dialog) {
        return dialog.listener;
    }

    private void resetPassword() {
        // The password is sent trimmed, matching the trimmed comparison in onClick, and a progress
        // dialog is shown while the request runs.
        TwHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, getActivity()).addDo("getpwd_mobile_reset")
                .addParams("uname", account)
                .addParams("newpwd", passwordInput.getText().toString().trim())
                .addParams("phpsessid", phpSessionId)
                .build().execute(new ResetPasswordCallback(this, BaseData.class));
    }


    @Override
    public String getLayoutId() {
        return "eltator_dialog_set_psd";
    }

    @Override
    public void initView(View view) {
        // Replaces the fields with the argument values, which are the same as the constructor's,
        // or the stored ones after recreation.
        account = getArguments().getString("account");
        phpSessionId = getArguments().getString("phpSessionId");
        titleView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        passwordInput = view.findViewById(TwUtils.addRInfo("id", "eltator_input_newpsd"));
        confirmInput = view.findViewById(TwUtils.addRInfo("id", "eltator_input_newpsd_again"));

        submitButton = view.findViewById(TwUtils.addRInfo("id", "eltator_btn_set_psd"));
        submitButton.setOnClickListener(this);

        closeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);

        // Channels "1" and "68", and any build where isEltator() is true, keep the layout's title
        // background. Every other channel gets -13399572 on both the title and the submit button.
        if (!(TwBaseInfo.gChannelId.equals("1") ||
                TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.isEltator())) {
            titleView.setBackground(null);
            titleView.setBackgroundColor(-13399572);
            submitButton.setBackgroundColor(-13399572);
        }
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
    }


    @Override
    public void onClick(View v) {
        if (v.equals(submitButton)) {
            // Checks run in this order and stop at the first failure: empty password, empty
            // confirmation, mismatch. The empty checks use the raw text and show the field's hint
            // as the toast. The match is compared after trimming, so "abc " and "abc" count as the
            // same.
            if (TextUtils.isEmpty(passwordInput.getText())) {
                Toast.makeText(getActivity(), passwordInput.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(confirmInput.getText())) {
                Toast.makeText(getActivity(), confirmInput.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!passwordInput.getText().toString().trim().equals(confirmInput.getText().toString().trim())) {
                Toast.makeText(getActivity(), "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                return;
            }
            resetPassword();
        }

        // Submit and close are separate checks; close only dismisses and tells no listener.
        if (v.equals(closeButton)) {
            dismiss();
        }

    }


}
