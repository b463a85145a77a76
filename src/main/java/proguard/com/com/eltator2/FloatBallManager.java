/*
 * Builds a phone-number login screen. The code button posts get_login_phone_code and keeps the
 * response; the login button then sends that response's session id and the typed code to
 * check_login_phone_code. When the agreement box is bound, login is blocked until it is checked.
 * Login runs behind PassportVerifier when TwConnectSDK asks for verification. On success the
 * result goes to LoginController, and a new-user response is also reported as a registration.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.eltator1.eltator.PassportVerifier;
import proguard.com.com.tanwan6.LoadingDialog;

/**
 * @description 手机登录的主界面
 */
@Deprecated
public class FloatBallManager extends FrameLayout implements View.OnClickListener {

    /**
     * Set only by the single-argument constructor; the AttributeSet constructor leaves it null.
     */
    public Activity activity;

    public final View rootView;

    public EditText phoneInput;
    public EditText codeInput;

    public CountDownTimerButton codeButton;

    public Button loginButton;

    public View agreementView;
    public CheckBox agreementCheckBox;
    public TextView agreementText;

    /**
     * Last successful code response; it stays null until a code is sent, and loginWithPhoneCode
     * checks it before logging in.
     */
    public CommentHttpResult codeResult;

    public FloatBallManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No parent is given and bindViews is not called, so the layout is not attached and the
        // view fields stay null on this path.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum"), null);
    }

    public FloatBallManager(Context context) {
        super(context);
        // The context must be an Activity, since it is cast here.
        this.activity = (Activity) context;
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum"), this);
        this.bindViews();
    }

    @Override
    public void onClick(View v) {
        if (v == codeButton) {
            LogReportUtils.getDefault().onIntervalReport("80");
            getVerificationCode();
        } else if (v == loginButton) {
            // agreementCheckBox is bound only when isCheck() is true and the agreement layout
            // exists, so without it this check is skipped.
            if (agreementCheckBox != null && !agreementCheckBox.isChecked()) {
                ToastUtils.toastShow(activity, "请先阅读并同意用户及隐私协议");
                return;
            }
            if (TwConnectSDK.getInstance().isNeedVerification()) {
                showAgreementDialog();
            } else {
                loginWithPhoneCode();
            }
        }
    }

    // 需要验证时先进行验证，通过后再登录
    private void showAgreementDialog() {
        // loginWithPhoneCode runs only from onVerified; cancelling leaves the screen unchanged.
        PassportVerifier verifier = new PassportVerifier(this.activity, new PassportVerifier.VerificationListener() {
            @Override
            public void onVerified() {
                loginWithPhoneCode();
            }

            @Override
            public void onCancelled() {
            }
        });
        verifier.checkPassport();
    }

    // 获取验证码
    private void getVerificationCode() {
        // Sends the phone text exactly as typed, with no local format check. Success starts the
        // button's countdown and keeps the response for the later login.
        LoadingDialog.showLoading(activity, "验证码发送中", true);
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_login_phone_code")
                .addParams("phone", phoneInput.getText().toString())
                .build()
                .execute(new CallBackAdapter<CommentHttpResult>(CommentHttpResult.class) {
                    @Override
                    public void onNext(CommentHttpResult model) {
                        codeButton.startCountDown();
                        codeResult = model;
                        ToastUtils.toastShow(activity, "发送验证码成功");
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.toastShow(activity, message);
                    }
                });
    }

    // 手机号登录验证
    private void loginWithPhoneCode() {
        // Needs a prior code response; its session id is sent as phpsessid together with the typed
        // code.
        if (codeResult != null) {
            LogReportUtils.getDefault().onIntervalReport("90");
            LoadingDialog.showLoading(activity, "登陆中...", true);
            TwHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("check_login_phone_code")
                    .addParams("phpsessid", codeResult.getSessionid())
                    .addParams("code", codeInput.getText().toString())
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        public void onNext(LoginReturn model) {
                            // Uses TwBaseInfo.gContext cast to Activity instead of this view's
                            // activity. Remember-password is passed as true, and the account name
                            // and password come from the server response.
                            LoginController.getInstance().showLoginSuccess(
                                    (Activity) TwBaseInfo.gContext,
                                    model.getUname(),
                                    model.getPwd(),
                                    true,
                                    "1",
                                    model.getCancel_reset_login(),
                                    model.getCancel_reset_msg()
                            );
                            // 登录时的事件上报，如果是新用户就上报注册事件，否则只是登录
                            if (model.getReg() == 1) LogReportUtils.getDefault().onRegisterReport(model.getUname(), model.getUid());
                        }

                        @Override
                        public void onError(int code, String message) {
                            ToastUtils.toastShow(activity, message);
                        }

                        @Override
                        public void onErrorData(int errorCode, String errorMsg, String errorData, String response) {
                            // Runs the base error handling first, then reports the failure as
                            // login type 1 with the error data and the raw response.
                            super.onErrorData(errorCode, errorMsg, errorData, response);
                            LogReportUtils.getDefault().onLoginErrorReport(1, errorCode, errorMsg, errorData, response);
                        }
                    });
        } else {
            ToastUtils.toastShow(activity, "请先获取验证码");
        }
    }

    /**
     * Binds the inputs and buttons. When TwConnectSDK.isCheck() is true and the agreement layout
     * exists, it also binds the check box and text, underlines the text, opens
     * BaseService.XIEYIHTML in TwCommonWebActivity on click and shows the agreement layout.
     */
    private void bindViews() {
        // 同意协议
        agreementView = rootView.findViewById(TwUtils.addRInfo("id", "ilAcceptAgreement"));
        phoneInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_phonenum_input"));
        codeInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));
        codeButton = (CountDownTimerButton) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        loginButton = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_phonenum"));
        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        if (TwConnectSDK.getInstance().isCheck()) {
            if (agreementView != null) {
                agreementCheckBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_accept_agreement"));
                agreementText = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_accept_agreement"));

                if (agreementText != null) {
                    agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    agreementText.getPaint().setAntiAlias(true);
                    agreementText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(new Intent(getContext(),
                                    TwCommonWebActivity.class).putExtra("url",
                                    BaseService.XIEYIHTML));
                        }
                    });
                }
                agreementView.setVisibility(View.VISIBLE);
            }
        }
    }
}
