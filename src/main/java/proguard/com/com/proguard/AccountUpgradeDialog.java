/*
 * Shows a form that upgrades the current account using an account name, a password and an SMS
 * verification code. The code button sends the account and password to request a code, and starts
 * the button's countdown on success. The upgrade button checks that all three fields are filled,
 * then posts them with the session id and uid. Both requests read TwBaseInfo.gSessionObj, so a
 * logged-in session must exist before this dialog is shown.
 */
package proguard.com.com.proguard;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.MobileVerCode;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

public class AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView titleText;
    public ImageView closeImage;
    public EditText accountInput, passwordInput, codeInput;
    public CountDownTimerButton codeButton;
    public Button upgradeButton;
    public CheckBox hideShowCheckBox;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account_upgrade";
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));
        closeImage = view.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        closeImage.setOnClickListener(this);
        accountInput = view.findViewById(TwUtils.addRInfo("id","eltator_account_input_account"));
        passwordInput = view.findViewById(TwUtils.addRInfo("id","eltator_et_ungraccount_password"));
        codeInput = view.findViewById(TwUtils.addRInfo("id","eltator_verificationcode_input"));
        codeButton = view.findViewById(TwUtils.addRInfo("id","eltator_btn_getverificationcode"));
        codeButton.setOnClickListener(this);
        upgradeButton = view.findViewById(TwUtils.addRInfo("id","eltator_btn_upgrade_account"));
        upgradeButton.setOnClickListener(this);
        hideShowCheckBox = view.findViewById(TwUtils.addRInfo("id","eltator_cb_upgrade_hide_show"));
        // Checked shows the password as plain text and unchecked masks it. Changing the
        // transformation method moves the cursor, so it is put back at the end of the text.
        hideShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordInput.setSelection(passwordInput.length());
            }
        });

        // Same channel rule as the account menu: channels other than "1" and "68" that isEltator
        // does not match get the parsed color on both the title and the upgrade button.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            titleText.setBackground(null);
            int topTitleBgColor = Color.parseColor("#3389ec");
            titleText.setBackgroundColor(topTitleBgColor);
            int upgradeBtnBgColor = Color.parseColor("#3389ec");
            upgradeButton.setBackgroundColor(upgradeBtnBgColor);
        }

        // Not cancelable, so the back key and taps outside do nothing; the close icon is the
        // user's only way out.
        this.setCancelable(false);
        addViewInflateFinishReport(view, "230");
    }

    @Override
    public void onClick(View v) {
        if (v == upgradeButton) {
            // The fields are checked in the order account, password, code. The first empty one
            // shows a toast and nothing is sent. Values are trimmed only after this check.
            if (TextUtils.isEmpty(accountInput.getText())) {
                ToastUtils.toastShow(getActivity(), "请输入账号");
            } else if (TextUtils.isEmpty(passwordInput.getText())) {
                ToastUtils.toastShow(getActivity(), "请输入密码");
            } else if(TextUtils.isEmpty(codeInput.getText())) {
                ToastUtils.toastShow(getActivity(), "请输入手机验证码");
            } else {
                LogReportUtils.getDefault().onIntervalReport("250");
                upgradeAccount(accountInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim(),
                        codeInput.getText().toString().trim());
            }
        } else if (v == codeButton) {
            // The report is sent on every tap, but the request is skipped when
            // Util.isFastDoubleClick(300) reports a repeated tap.
            LogReportUtils.getDefault().onIntervalReport("240");
            if (!Util.isFastDoubleClick(300)) {
                requestVerificationCode(accountInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim());
            }
        } else if (closeImage == v) {
            this.dismiss();
        }
    }

    /**
     * Repeated taps are filtered here rather than in onClick, so the report in onClick is still
     * sent for them. The request posts type 2 with the trimmed fields and shows a progress dialog
     * while it runs; errors are shown as a toast.
     */
    private void upgradeAccount(String uname, String pwd, String code) {
        if (Util.isFastDoubleClick(300)) {
            return;
        }
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .isShowprogressDia(true, mContext, "正在升级账号")
                .addDo("accountUp")
                .addParams("type", "2")
                .addParams("uname", uname)
                .addParams("pwd", pwd)
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("code", code)
                .addParams("uid", TwBaseInfo.gSessionObj.getUid())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    public void onError(int responseCode, String errorMessage) {
                        ToastUtils.toastShow(mContext, errorMessage);
                    }

                    @Override
                    public void onNext(BaseData bd) {

                    }
                });
    }

    /**
     * The account text is passed in as phone and sent as uname, together with the password and log
     * 14. Code 1 confirms with a toast and starts the button's countdown, -16 opens
     * AccountUpgradeHintDialog without setting a source, and any other code shows the server's
     * message.
     */
    private void requestVerificationCode(String phone, String password) {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .isShowprogressDia(true, mContext, "正在获取验证码")
                .addDo("getup_mobile_code")
                .addParams("log", "14")
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("uid", TwBaseInfo.gSessionObj.getUid())
                .addParams("uname", phone)
                .addParams("pwd", password)
                .build()
                .execute(new Callback<MobileVerCode>(MobileVerCode.class) {
                    @Override
                    public void onNext(MobileVerCode mobileVerCode) {
                        if (mobileVerCode.getCode() == -16) {
                            new AccountUpgradeHintDialog().show(getFragmentManager(), "twAccountUpgradeHintDialog");
                        } else if (mobileVerCode.getCode() == 1) {
                            ToastUtils.toastShow(mContext, "验证码已成功发送");
                            codeButton.startCountDown();
                        } else {
                            ToastUtils.toastShow(mContext, mobileVerCode.getMsg());
                        }
                    }

                    @Override
                    public void onError(int responseCode, String errorMessage) {
                        ToastUtils.toastShow(getActivity(), errorMessage);
                    }
                });
    }
}
