/*
 * Changes the account password. All three fields must be filled and the two new entries must match
 * before a request is sent with the old password, the new password and the current session. On
 * success auto-login is turned off in shared preferences and a LogoutCountdownDialog is shown.
 * When that dialog reports logout, an AccountChangeEvent for the current user name is posted on
 * the event bus and this dialog closes. The dialog cannot be cancelled, so it stays open until the
 * close icon or that logout step.
 */
package proguard.com.com.proguard;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.AccountChangeEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;
import de.greenrobot.event.EventBus;

import proguard.com.com.proguard.callback.AccountChangeCallback;

public class ChangePasswordDialog extends BaseDialogFragment implements View.OnClickListener {

    public CustomEditText oldPasswordInput;
    public CustomEditText confirmPasswordInput;
    public CustomEditText newPasswordInput;
    public Button confirmButton;
    public ImageView closeButton;
    public TextView titleView;

    public ChangePasswordDialog() {
    }


    @Override
    public void initView(View view) {
        oldPasswordInput = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_old_psd"));
        newPasswordInput = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_new_psd"));
        confirmPasswordInput = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_again_new_psd"));
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(ChangePasswordDialog.this);
        confirmButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
        confirmButton.setOnClickListener(ChangePasswordDialog.this);
        titleView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        // setBackground needs API 16, so older devices use a transparent colour; either way the
        // solid colour set next replaces it, and the confirm button takes the same colour.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                titleView.setBackground(null);
            } else {
                titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            titleView.setBackgroundColor(0xFF3389EC);
            confirmButton.setBackgroundColor(0xFF3389EC);
        }
        setupPlaceholder();
        addViewInflateFinishReport(view, new String[]{"280"});
        // Blocks back presses and outside taps, so the user must finish or press the close icon.
        setCancelable(false);
    }




    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Fields are checked in order and the first empty one stops the check; its hint text
            // becomes the toast.
            if (TextUtils.isEmpty(oldPasswordInput.getText())) {
                Toast.makeText(getActivity(), oldPasswordInput.getHint(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(newPasswordInput.getText())) {
                Toast.makeText(getActivity(), newPasswordInput.getHint(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirmPasswordInput.getText())) {
                Toast.makeText(getActivity(), confirmPasswordInput.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                // Reported once all three fields are non-empty, even if the match check below then
                // fails.
                LogReportUtils.getDefault().onIntervalReport("290");
                String oldPawText = oldPasswordInput.getText().toString().trim();// 旧密码
                String newPawText = newPasswordInput.getText().toString().trim();// 新密码
                String againNewPawText = confirmPasswordInput.getText().toString().trim();// 再次输入的新密码
                // Compared after trimming, so "abc " and "abc" count as equal and "abc" is what
                // gets sent.
                if (!newPawText.equals(againNewPawText)) {// 判断两次密码是否一致
                    Toast.makeText(getActivity(), "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                } else {
                    // A second tap within 300 ms returns without sending, so one press cannot
                    // submit the change twice.
                    if (Util.isFastDoubleClick(300L)) {
                        return;
                    }
                    // The old and new passwords are sent as trimmed, the same values compared
                    // above, with the session's user name and id.
                    TwHttpUtils.getInstance()
                            .postBASE_URL()
                            .addDo("password")
                            .isShowprogressDia(true,getActivity(), "密码修改中...")
                            .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                            .addParams("pwd", oldPawText)
                            .addParams("newpwd", newPawText)
                            .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                            .build()
                            .execute(new Callback<BaseData>(BaseData.class) {
                                @Override
                                public void onError(int errCode, String errMag) {
                                    ToastUtils.toastShow(getActivity(), errMag);
                                }

                                @Override
                                public void onNext(BaseData response) {
                                    ToastUtils.toastShow(getActivity(), "修改密码成功");
                                    // Auto-login is set to false before the logout prompt, so it
                                    // is already off whatever the user does in that dialog.
                                    SPUtils.put(mContext, "isautologin", Boolean.FALSE);
                                    showLogoutDialog();
                                }
                            });
                }
            }
        } else if (closeButton == v) {
            this.dismiss();
        }
    }

    /**
     * The countdown dialog drives the rest of the flow; this dialog stays open underneath until
     * its onAccountChanged callback runs.
     */
    private void showLogoutDialog() {
        LogoutCountdownDialog dialog = new LogoutCountdownDialog();
        dialog.setLogoutCallback(new AccountChangeCallback() {
            @Override
            public void onAccountChanged() {
                // The event carries the user name read from the session when logout fires; this
                // dialog is closed only after the event is posted.
                AccountChangeEvent accountChangeEvent = new AccountChangeEvent(TwBaseInfo.gSessionObj.getUname());
                EventBus.getDefault().post(accountChangeEvent);
                ChangePasswordDialog.this.dismiss();
            }
        });
        dialog.setMessage("密码修改成功!\n为了账号的安全,请使用新密码重新登录!");
        dialog.show(this.getFragmentManager(), "TwLogoutAfterUpdataAccountDialog");
    }

    private void setupPlaceholder() {
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_changepsd";

    }

}
