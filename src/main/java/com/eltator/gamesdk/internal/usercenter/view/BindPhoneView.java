/*
 * Phone binding form. Tapping get-code checks the number format, shows a loading dialog and asks
 * BindPhoneViewModel to send a code. Tapping OK checks the number and the code, then asks the view
 * model to check the code. The view model is given this view, and the public onSendCodeSuccess,
 * onCheckCodeSuccess, onBindPhoneSuccess and showError methods handle the results. The timer is
 * also built with this view, and the static helpers expose its seconds counter.
 */
package com.eltator.gamesdk.internal.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator3.eltator1.account.BindPhoneViewModel;
import proguard.com.com.eltator8.LoadingHelper;
import proguard.com.com.usercenter.ui.widget.BindPhoneTimer;

/**
 * 绑定手机表单：输入手机号获取验证码，校验通过后用校验返回的凭证把该号码绑到当前账号，
 * 成功后通知 BindPhoneListener。
 */
public class BindPhoneView extends RelativeLayout implements View.OnClickListener {
    public EditText phoneInput;
    public EditText codeInput;
    public TextView tvGetCode;
    public Button okButton;
    /**
     * Seconds left on the get-code countdown, starting at 60; it is changed only through the
     * static helpers.
     */
    public int countdownSeconds = 60;
    public CountDownTimer countDownTimer;
    /**
     * Verification type passed unchanged to the send-code and check-code calls; it is null until
     * setType is called.
     */
    public String type;
    public BindPhoneListener bindPhoneListener;
    public BindPhoneViewModel viewModel;

    public interface BindPhoneListener {
        void onBindSuccess();
    }

    public BindPhoneView(Context context) {
        this(context, null);
    }

    public BindPhoneView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BindPhoneView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(TwUtils.addRInfo(context, "layout", "eltator_view_bind_phone"), this);
        phoneInput = findViewById(TwUtils.addRInfo(context, "id", "eltator_et_phone"));
        codeInput = findViewById(TwUtils.addRInfo(context, "id", "eltator_et_verify_code"));
        tvGetCode = findViewById(TwUtils.addRInfo(context, "id", "eltator_tv_get_code"));
        okButton = findViewById(TwUtils.addRInfo(context, "id", "eltator_btn_ok"));
        tvGetCode.setOnClickListener(this);
        okButton.setOnClickListener(this);
        viewModel = new BindPhoneViewModel(this);
        // 60000 ms in total, ticking every 1000 ms, which matches the 60 second start of
        // countdownSeconds.
        countDownTimer = new BindPhoneTimer(this, 60000, 1000);
    }

    public static int setCountdownSeconds(BindPhoneView view, int seconds) {
        view.countdownSeconds = seconds;
        return seconds;
    }

    public static int getCountdownSeconds(BindPhoneView view) {
        return view.countdownSeconds;
    }

    public static int decrementCountdownSeconds(BindPhoneView view) {
        // Post-decrement: it returns the value before lowering it, so 60 is returned and the field
        // becomes 59.
        return view.countdownSeconds--;
    }

    public static TextView getTvGetCode(BindPhoneView view) {
        return view.tvGetCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnBindPhoneSuccessListener(BindPhoneListener listener) {
        this.bindPhoneListener = listener;
    }

    private String phone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        if (view == tvGetCode) {
            // Checked on every tap, so an invalid number never starts a request or the loading
            // dialog.
            if (!TwUtils.isMobileNumber(phone())) {
                ToastUtils.toastShow(getContext(), "请输入正确的手机号");
                return;
            }
            // Casts the context to Activity, so this view must be created with an Activity
            // context.
            LoadingHelper.show((Activity) getContext());
            // The user name comes from the current session held in TwBaseInfo.gSessionObj.
            viewModel.sendVerifyCode(TwBaseInfo.gSessionObj.getUname(), phone(), type);
        } else if (view == okButton) {
            if (!TwUtils.isMobileNumber(phone())) {
                ToastUtils.toastShow(getContext(), "请输入正确的手机号");
            } else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                ToastUtils.toastShow(getContext(), "请输入验证码");
            } else {
                LoadingHelper.show((Activity) getContext());
                // Argument order is code, type, then phone.
                viewModel.checkVerifyCode(codeInput.getText().toString().trim(), type, phone());
            }
        }
    }

    /**
     * 验证码已发出：开始倒计时，倒计时结束前不能再获取
     */
    public void onSendCodeSuccess(BaseDataV2 data) {
        LoadingHelper.dismiss();
        // The server's message is shown when present; otherwise a default text is shown.
        ToastUtils.toastShow(getContext(), TextUtils.isEmpty(data.getErrorMessage()) ? "验证码已发送" : data.getErrorMessage());
        countDownTimer.start();
        // Nothing in this class makes get-code clickable again.
        tvGetCode.setClickable(false);
        tvGetCode.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 验证码正确：用校验返回的凭证绑定该号码
     */
    public void onCheckCodeSuccess(BaseDataV2 data) {
        // The loading dialog stays shown here; in this class it is closed by onBindPhoneSuccess or
        // showError.
        viewModel.bindPhone(data.getSessionId(), phone());
    }

    public void onBindPhoneSuccess(BaseDataV2 data) {
        LoadingHelper.dismiss();
        ToastUtils.toastShow(getContext(), "手机绑定成功");
        if (bindPhoneListener != null) {
            bindPhoneListener.onBindSuccess();
        }
    }

    public void showError(int code, String msg) {
        LoadingHelper.dismiss();
        ToastUtils.toastShow(getContext(), "错误码：" + code + "  " + msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so it does not keep ticking for a detached view.
        countDownTimer.cancel();
    }
}
