/*
 * Password-change screen backed by the PasswordViewModel that provide creates with this view. The
 * get-code link requests a code for the session's user name, and the next button checks the typed
 * code. The submit button sends the session id with the old and new passwords. The public
 * callbacks switch the visible step layout, run the 60-second resend countdown, and end with a
 * logout. The timer is created in each onCreateView and cancelled in onDestroy.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator3.eltator1.account.PasswordViewModel;

/**
 * 修改密码：第一步用绑定手机收到的验证码验证身份，第二步输入原密码和新密码提交；
 * 修改成功后关闭自动登录并登出，用新密码重新登录。
 */
public class AccountView extends AbsFragmentController<PasswordViewModel> implements View.OnClickListener {

    public ImageView backButton;
    public RelativeLayout step1Layout;
    public RelativeLayout step2Layout;
    public EditText phoneEdit;
    public EditText verifyCodeEdit;
    public TextView getCodeText;
    public Button nextButton;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public Button submitButton;
    public CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by resource name through TwUtils.addRInfo, not
        // through R constants, so these names must match the resource files.
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_modify_password"), container, false);
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
        step1Layout = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_step1"));
        step2Layout = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_step2"));
        phoneEdit = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_phone"));
        verifyCodeEdit = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_verify_code"));
        getCodeText = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_get_code"));
        nextButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_next"));
        oldPasswordEdit = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_old_password"));
        newPasswordEdit = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_new_password"));
        submitButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_submit"));
        backButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // 验证码发到账号绑定的手机，这里只显示打码后的号码
        phoneEdit.setText(TwUtils.hideNumberForPhone(TwBaseInfo.gSessionObj.getPhone()));
        // The masked number is only for display. Focus is switched off so it cannot be edited, and
        // the code is requested by user name, not by this text.
        phoneEdit.setFocusable(false);
        // A 60-second countdown with 1-second ticks that only onFirstStepSuccess starts.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 59001 ms left shows "60 s" and 58999 ms
                // shows "59 s".
                getCodeText.setText((millisUntilFinished + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // Restores the label, the clickability and the orange colour that
                // onFirstStepSuccess changed.
                getCodeText.setText("获取验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FFA201"));
            }
        };
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            getFragmentManager().popBackStack();
        } else if (v == getCodeText) {
            // The code is requested for the user name held in TwBaseInfo.gSessionObj, which must
            // already be set by a login.
            viewModel.sendVerifyCode(TwBaseInfo.gSessionObj.getUname());
        } else if (v == nextButton) {
            // The code is trimmed both for this check and for the value sent, so an entry of only
            // spaces counts as empty.
            if (TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                ToastUtils.toastShow(getActivity(), "请输入验证码");
            } else {
                viewModel.checkVerifyCode(verifyCodeEdit.getText().toString().trim());
            }
        } else if (v == submitButton) {
            // Passwords are not trimmed: surrounding spaces are sent as typed, and a field holding
            // only spaces passes this check.
            if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())) {
                ToastUtils.toastShow(getActivity(), "请输入原密码");
            } else if (TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
                ToastUtils.toastShow(getActivity(), "请输入新密码");
            } else {
                viewModel.modifyPassword(TwBaseInfo.gSessionObj.getSessionid(),
                        oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());
            }
        }
    }

    /**
     * 验证码已发送
     */
    public void onFirstStepSuccess() {
        ToastUtils.toastShow(getActivity(), "验证码已发送");
        // The link is greyed out and stops taking clicks until the countdown's onFinish turns it
        // back on.
        getCodeText.setClickable(false);
        getCodeText.setTextColor(Color.parseColor("#999999"));
        countDownTimer.start();
    }

    /**
     * 验证码正确，进入设置密码
     */
    public void onSecondStepSuccess() {
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.VISIBLE);
    }

    public void onPasswordModified() {
        ToastUtils.toastShow(getActivity(), "修改密码成功");
        // Auto-login is switched off before the logout, so the next login is not made
        // automatically with the saved credentials.
        SPUtils.put(getActivity(), "isautologin", false);
        SDKPlugin.getInstance().getPluginResultListener().onLogout();
    }

    public void showError(int code, String msg) {
        ToastUtils.toastShow(getActivity(), "错误码：" + code + "  " + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before onCreateView built the timer. Cancelling stops
        // further ticks from writing to the text view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public PasswordViewModel provide() {
        return new PasswordViewModel(this);
    }
}
