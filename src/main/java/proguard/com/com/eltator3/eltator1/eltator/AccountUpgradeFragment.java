/*
 * Runs a two-step account upgrade screen. In step one it shows the session phone number masked and
 * read-only. The code button requests a verification code for the session username, and the next
 * button submits the typed code. In step two the user enters a new account and password, which are
 * sent together with the session username and uid. AccountBindViewModel is built around this
 * fragment in provide(), and the public onCodeSent, showStepTwo, onUpgradeSuccess and
 * showErrorCode methods update the screen with request outcomes. A 60-second countdown keeps the
 * code button disabled after a code is sent.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.AccountUpgradeHintDialog;
import proguard.com.com.eltator3.eltator1.account.AccountBindViewModel;

/**
 * 账号升级
 */
public class AccountUpgradeFragment extends AbsFragmentController<AccountBindViewModel> implements View.OnClickListener {

    /**
     * Inflated once and kept, so a recreated view reuses the same widgets and listeners.
     */
    public View rootView;

    public ImageView backButton;
    public RelativeLayout step1Layout;
    public RelativeLayout step2Layout;
    public EditText phoneEdit;
    public EditText verifyCodeEdit;
    public TextView getCodeText;
    public Button nextButton;
    public EditText newAccountEdit;
    public EditText newPasswordEdit;
    public CheckBox hidePasswordCheckBox;
    public Button submitButton;

    /**
     * Starts at 60 to match the 60 000 ms timer built in initCountDownTimer, and is shown as "60
     * s" when a code is sent.
     */
    public int secondsLeft = 60;
    public CountDownTimer countDownTimer;

    // 静态访问方法
    public static int setSecondsLeft(AccountUpgradeFragment fragment, int secondsLeft) {
        fragment.secondsLeft = secondsLeft;
        return secondsLeft;
    }

    public static EditText getNewPasswordEdit(AccountUpgradeFragment fragment) {
        return fragment.newPasswordEdit;
    }

    public static int getSecondsLeft(AccountUpgradeFragment fragment) {
        return fragment.secondsLeft;
    }

    /**
     * Post-decrement returns the old value: with secondsLeft at 60 it returns 60 and leaves 59.
     */
    public static int decrementSecondsLeft(AccountUpgradeFragment fragment) {
        return fragment.secondsLeft--;
    }

    public static TextView getGetCodeText(AccountUpgradeFragment fragment) {
        return fragment.getCodeText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, finds views and attaches click listeners; everything after
        // this block runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_account_upgrade"), container, false);

            backButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
            step1Layout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_step1"));
            step2Layout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_step2"));
            phoneEdit = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_phone"));
            verifyCodeEdit = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_verify_code"));
            getCodeText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_get_code"));
            nextButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_next"));
            newAccountEdit = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_new_account"));
            newPasswordEdit = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_et_new_password"));
            hidePasswordCheckBox = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_cb_hide_password"));
            submitButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_submit"));

            getCodeText.setOnClickListener(this);
            backButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
        }

        // The field shows the masked phone and cannot take focus, so the user cannot edit it;
        // requests read the session values, not this text.
        phoneEdit.setText(TwUtils.hideNumberForPhone(TwBaseInfo.gSessionObj.getPhone()));
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);

        //初始化倒计时控件
        initCountDownTimer();

        //密码可见性切换监听
        hidePasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        return rootView;
    }

    /**
     * 弹出账号升级提示弹窗
     */
    public void showUpgradeHintDialog() {
        // The tag lets the fragment manager identify this dialog instance.
        AccountUpgradeHintDialog dialog = new AccountUpgradeHintDialog();
        dialog.show(getFragmentManager(), "twAccountUpgradeHintDialog");
    }

    public void showErrorCode(int code, String msg) {
        ToastUtils.toastShow(getActivity(), "错误码：+" + code + "  " + msg);
    }

    /**
     * 升级成功，登出账号
     */
    public void onUpgradeSuccess(BaseDataV2 data) {
        ToastUtils.toastShow(getActivity(), "账号升级成功");
        // After a successful upgrade the current session is ended by reporting a logout through
        // the plugin's result listener.
        SDKPlugin.getInstance().getPluginResultListener().onLogout();
    }

    /**
     * 验证码发送成功，倒计时开启
     */
    public void onCodeSent(BaseDataV2 data) {
        // The toast text comes from the response's error-message field, even on success.
        ToastUtils.toastShow(getActivity(), data.getErrorMessage());
        // Guarded because the timer only exists once onCreateView has run; the button greys out
        // and stops taking clicks until the countdown ends.
        if (countDownTimer != null) {
            getCodeText.setText(secondsLeft + " s");
            getCodeText.setTextColor(Color.parseColor("#999999"));
            getCodeText.setClickable(false);
            countDownTimer.start();
        }
    }

    /**
     * 验证码填写成功，跳转第二步
     */
    public void showStepTwo(BaseDataV2 data) {
        // Hides step one and shows step two in the same root view; nothing is pushed onto the back
        // stack.
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            getFragmentManager().popBackStack();
        } else if (view == getCodeText) {
            // Validates the session phone rather than the masked field text, but the code request
            // itself is keyed by username.
            if (TwUtils.isMobileNumber(TwBaseInfo.gSessionObj.getPhone())) {
                LogReportUtils.getDefault().onIntervalReport("240");
                viewModel.requestVerifyCode(TwBaseInfo.gSessionObj.getUname());
            } else {
                ToastUtils.toastShow(getActivity(), "手机号码异常");
            }
        } else if (view == nextButton) {
            if (TwUtils.isMobileNumber(TwBaseInfo.gSessionObj.getPhone())) {
                // An empty code is rejected locally with a toast, so no check request is sent.
                if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    ToastUtils.toastShow(getActivity(), "请输入验证码");
                } else {
                    viewModel.checkVerifyCode(verifyCodeEdit.getText().toString());
                }
            } else {
                ToastUtils.toastShow(getActivity(), "手机号码异常");
            }
        } else if (view == submitButton) {
            // Checks run in order, so only the first missing input (account before password)
            // produces a toast.
            if (TextUtils.isEmpty(newAccountEdit.getText().toString())) {
                ToastUtils.toastShow(getActivity(), "请输入新账号");
            } else if (TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
                ToastUtils.toastShow(getActivity(), "请输入密码");
            } else {
                viewModel.upgradeAccount(
                        TwBaseInfo.gSessionObj.getUname(),
                        TwBaseInfo.gSessionObj.getUid(),
                        newAccountEdit.getText().toString(),
                        newPasswordEdit.getText().toString()
                );
            }
        }
    }

    /**
     * 初始化验证码获取按钮倒计时控件
     */
    private void initCountDownTimer() {
        // Each onCreateView creates a new timer, 60 seconds long with a one-second tick, replacing
        // the previous reference.
        countDownTimer = new AccountCountdownTimer(this, 60 * 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this fragment's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public AccountBindViewModel provide() {
        return new AccountBindViewModel(this);
    }

}
