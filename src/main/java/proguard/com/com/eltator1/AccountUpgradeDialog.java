/*
 * Shows a form for upgrading the current session's account using a user name, a password and an
 * SMS code. The code button posts the entered name and password with the session id and uid to
 * request a code; SmsCodeCallback handles the reply and starts the button's countdown on success.
 * The upgrade button checks that all three fields are filled, sends a report, and posts the
 * upgrade, which AccountUpgradeCallback handles. Both requests read TwBaseInfo.gSessionObj, so a
 * session must exist before either button is used. Back and outside touches cannot cancel the
 * dialog; only the close image dismisses it.
 */
package proguard.com.com.eltator1;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.MobileVerCode;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

public class AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener {
    // 标题
    public TextView titleText;
    // 关闭按钮
    public ImageView closeImage;
    // 帐号
    public EditText accountInput;
    // 密码
    public EditText passwordInput;

    //验证码输入框
    public EditText codeInput;
    // 获取验证码按钮
    public CountDownTimerButton codeButton;
    // 升级按钮
    public Button upgradeButton;
    // 显示密码
    public CheckBox passwordToggle;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account_upgrade";
    }

    @Override
    public void initView(View view) {
        titleText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        closeImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeImage.setOnClickListener(this);
        accountInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_account_input_account"));
        passwordInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_et_ungraccount_password"));
        codeInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));
        codeButton = (CountDownTimerButton) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        codeButton.setOnClickListener(this);
        upgradeButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_upgrade_account"));
        upgradeButton.setOnClickListener(this);
        passwordToggle = (CheckBox) view.findViewById(TwUtils.addRInfo("id", "eltator_cb_upgrade_hide_show"));
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // Channel ids other than "1" and "68" that are also not ChannelControlManager.isEltator()
        // get a flat color on the title and the upgrade button in place of the layout's
        // background.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            // Clears the layout's background drawable before the plain color is applied.
            titleText.setBackground(null);
            // Opaque ARGB color: alpha ff, red 33, green 89, blue EC.
            titleText.setBackgroundColor(0xff3389EC);
            upgradeButton.setBackgroundColor(0xff3389EC);
        }
        // Blocks cancelling by back press or outside touch, leaving closeImage as the way out.
        setCancelable(false);
        addViewInflateFinishReport(view, new String[]{"230"});
    }

    /**
     * Requests an SMS code for the entered account. A progress dialog with the given text is shown
     * while the request runs.
     */
    private void requestVerificationCode(String account, String password) {

        TwHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true,mContext,"正在获取验证码")
                .addDo("getup_mobile_code")
                .addParams("log","14")
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("uid",TwBaseInfo.gSessionObj.getUid())
                .addParams("uname",account)
                .addParams("pwd",password)
                .build()
                .execute(new SmsCodeCallback(this,MobileVerCode.class));
    }

    private void upgradeAccount(String account, String password, String code) {
        // Skips the request when Util.isFastDoubleClick(300L) returns true, which guards against
        // posting the upgrade twice from a double tap.
        if (Util.isFastDoubleClick(300L)) {
            return;
        }
        TwHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true,mContext,"正在升级账号")
                .addDo("accountUp")
                .addParams("type","2")
                .addParams("uname",account)
                .addParams("pwd",password)
                .addParams("phpsessid",TwBaseInfo.gSessionObj.getSessionid())
                .addParams("code",code)
                .addParams("uid", TwBaseInfo.gSessionObj.getUid())
                .build()
                .execute(new AccountUpgradeCallback(this,BaseData.class));
    }

    public static EditText getPasswordInput(AccountUpgradeDialog accountUpgradeDialog) {
        return accountUpgradeDialog.passwordInput;
    }

    /**
     * SmsCodeCallback uses this to start the countdown after a code is sent.
     */
    public static CountDownTimerButton getCodeButton(AccountUpgradeDialog accountUpgradeDialog) {
        return accountUpgradeDialog.codeButton;
    }

    @Override
    public void onClick(View v) {
        if (v == upgradeButton) {
            // The checks run in the order account, password, code. The first empty field shows its
            // prompt and stops, so only one toast appears.
            if (TextUtils.isEmpty(accountInput.getText())) {
                ToastUtils.toastShow(getActivity(), "请输入账号");
                return;
            } else if (TextUtils.isEmpty(passwordInput.getText())) {
                ToastUtils.toastShow(getActivity(), "请输入密码");
                return;
            } else if (TextUtils.isEmpty(codeInput.getText())) {
                ToastUtils.toastShow(getActivity(), "请输入手机验证码");
                return;
            }
            // The report is sent only after all three fields pass, and before the request.
            LogReportUtils.getDefault().onIntervalReport("250");
            // Values are trimmed. A field of only spaces passes the emptiness check above but is
            // sent as an empty string.
            upgradeAccount(accountInput.getText().toString().trim(), passwordInput.getText().toString().trim(), codeInput.getText().toString().trim());
        } else if (v == codeButton) {
            // Unlike the upgrade path, this report is sent before the double-tap check, so every
            // tap is reported.
            LogReportUtils.getDefault().onIntervalReport("240");
            if (Util.isFastDoubleClick(300L)) {
                return;
            }
            // Name and password are not checked for emptiness here; they are posted as they are
            // after trimming.
            requestVerificationCode(accountInput.getText().toString().trim(), passwordInput.getText().toString().trim());
        } else if (closeImage == v) {
            dismiss();
        }
    }
}
