/*
 * Changes the logged-in account's password. On a confirm tap, the old, new and confirmation fields
 * must all be filled, and new and confirmation must match after trimming. The dialog then posts
 * the "password" action, unless the tap comes too fast after the previous one. On success
 * ChangePasswordCallback disables auto-login and calls onPasswordChanged. That opens a
 * LogoutAfterUpdateDialog whose AccountChangeListener posts the account change and dismisses this
 * dialog. setCancelable(false) stops back press and outside touch from closing it.
 */
package proguard.com.com.tanwan1;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;

public class ChangePasswordDialog extends BaseDialogFragment implements View.OnClickListener {

  public Button confirmButton;
  public ImageView closeButton;
  public CustomEditText oldPassword;
  public CustomEditText newPassword;
  public CustomEditText confirmPassword;
  public TextView titleView;

  @Override
  public String getLayoutId() {
    return "eltator_dialog_changepsd";
  }

  @Override
  public void initView(View rootView) {
    oldPassword =
        (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_old_psd"));
    newPassword =
        (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_new_psd"));
    confirmPassword =
        (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_again_new_psd"));
    closeButton =
        (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
    closeButton.setOnClickListener(this);
    confirmButton =
        (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
    confirmButton.setOnClickListener(this);
    titleView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
    // The blue title and blue confirm button apply to every channel except "1" and "68", and only
    // when isEltator() is false. View.setBackground exists only from API 16, which is the first
    // level above ICE_CREAM_SANDWICH_MR1. Older levels make the background transparent instead.
    // Either way the blue colour is applied next.
    if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")&& !ChannelControlManager.isEltator()) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        titleView.setBackground(null);
      } else {
        titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
      }
      titleView.setBackgroundColor(0xff3389ec);
      confirmButton.setBackgroundColor(0xff3389ec);
    }
    setupExtraViews();
    // Reports that the view has been inflated, tagged with event code "280".
    addViewInflateFinishReport(rootView, new String[]{"280"});

    setCancelable(false);
  }

  private void setupExtraViews() {
  }

  @Override
  public void onClick(View v) {
    if (v == confirmButton) {
      // Fields are checked in the order old, new, confirmation. The first empty one has its hint
      // shown as a toast, and nothing is sent or reported.
      if (TextUtils.isEmpty(oldPassword.getText())) {
        Toast.makeText(getActivity(), oldPassword.getHint(), Toast.LENGTH_SHORT).show();
        return;
      } else if (TextUtils.isEmpty(newPassword.getText())) {
        Toast.makeText(getActivity(), newPassword.getHint(), Toast.LENGTH_SHORT).show();
        return;
      } else if (TextUtils.isEmpty(confirmPassword.getText())) {
        Toast.makeText(getActivity(), confirmPassword.getHint(), Toast.LENGTH_SHORT).show();
        return;
      }
      // The report is logged once all three fields are filled, before the match check, so a
      // mismatched attempt is still reported.
      LogReportUtils.getDefault().onIntervalReport("290");
      final String oldPwd = oldPassword.getText().toString().trim();
      final String newPwd = newPassword.getText().toString().trim();

      // The comparison uses trimmed text, so "abc " matches "abc"; the trimmed values are also
      // what the request sends.
      if (!newPwd.equals(confirmPassword.getText().toString().trim())) {
        Toast.makeText(getActivity(), "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
        return;
      }

      // A tap that Util.isFastDoubleClick(300) flags as too fast sends nothing and shows no
      // message.
      if (!Util.isFastDoubleClick(300)) {
        TwHttpUtils.getInstance()
            .postBASE_URL()
            .addDo("password")
            .isShowprogressDia(true, getActivity(), "密码修改中...")
            .addParams("uname", TwBaseInfo.gSessionObj.getUname())
            .addParams("pwd", oldPwd)
            .addParams("newpwd", newPwd)
            .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
            .build()
            .execute(new ChangePasswordCallback(this, BaseData.class));
      }
    } else if (closeButton == v) {
      dismiss();
    }
  }

  /**
   * Static entry that ChangePasswordCallback calls after a successful change; it shows the logout
   * prompt.
   */
  public static void onPasswordChanged(ChangePasswordDialog dialog) {
    dialog.showLogoutDialog();
    
  }

  /** 退出对话框 * */
  private void showLogoutDialog() {
    // The prompt's listener is an AccountChangeListener bound to this dialog, so acting on the
    // prompt posts the account change and also closes this dialog.
    LogoutAfterUpdateDialog logoutDialog = new LogoutAfterUpdateDialog();
    logoutDialog.setLogoutListener(new AccountChangeListener(this));
    logoutDialog.setNotifyMessage("密码修改成功!" + '\n' + "为了账号的安全,请使用新密码重新登录!");
    logoutDialog.show(getFragmentManager(), "TwLogoutAfterUpdataAccountDialog");
  }
}
