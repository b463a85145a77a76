/*
 * Phone-number login form, marked deprecated. Tapping the code button posts get_login_phone_code.
 * PhoneSmsCodeCallback then starts the countdown and stores the reply in smsResult. Tapping login
 * checks the agreement box and, if the SDK asks for it, runs the verification dialog first. It
 * then posts check_login_phone_code with the session id from smsResult and the typed code, and
 * PhoneLoginCallback completes the login. smsResult is the shared state between the two requests,
 * so a code must be requested before any login is sent.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;
import proguard.com.com.eltator8.LoadingHelper;

@Deprecated
public class PhoneLoginView extends FrameLayout implements View.OnClickListener {


    public EditText phoneEdit;
    public EditText codeEdit;
    public CountDownTimerButton codeButton;
    public Button loginButton;
    /**
     * Stays null until a code request succeeds. submitPhoneLogin sends nothing while it is null
     * and reads the session id from it otherwise.
     */
    public CommentHttpResult smsResult;
    /**
     * Set by casting the constructor context, so a context that is not an Activity throws
     * ClassCastException.
     */
    public Activity activity;


    //协议同意选取协议布局
    public View agreementLayout;
    //同意协议
    public CheckBox agreementCheck;
    //协议文本
    public TextView agreementText;
    /**
     * The inflated layout, attached to this frame because inflate gets this view as its root.
     * initViews finds every child through it.
     */
    public final View rootView;

    /**
     * Inflates the phone login layout into this frame, then wires its views. rootView must be
     * assigned before initViews runs.
     */
    public PhoneLoginView(Context context) {
        super(context);
        this.activity = (Activity) context;
        this.rootView = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum"), this);
        initViews();
    }

    /**
     * Same setup, used when the view is inflated from XML attributes.
     */
    public PhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        this.rootView = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum"), this);
        initViews();
    }

    /**
     * Static setter called by PhoneSmsCodeCallback. It returns the stored value.
     */
    public static CommentHttpResult setSmsResult(PhoneLoginView phoneLoginView, CommentHttpResult commentHttpResult) {
        phoneLoginView.smsResult = commentHttpResult;
        return commentHttpResult;
    }

    /**
     * Sends the login only after a code request has succeeded. The session id from that reply ties
     * the typed code to the SMS that was sent. Without it, the user sees a toast meaning "please
     * get the verification code first" and no request is made.
     */
    private void submitPhoneLogin() {
        if (smsResult != null) {
            LogReportUtils.getDefault().onIntervalReport("90");
            LoadingHelper.show(activity, "登陆中...", true);
            // The typed code is sent as it is, with no local length or format check.
            // PhoneLoginCallback handles the reply.
            TwHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("check_login_phone_code")
                    .addParams("phpsessid", smsResult.getSessionid())
                    .addParams("code", codeEdit.getText().toString())
                    .build()
                    .execute(new PhoneLoginCallback(PhoneLoginView.this, LoginReturn.class));
        } else {
            ToastUtils.toastShow(activity, "请先获取验证码");
        }
    }

    /**
     * Static entry point used by PhoneLoginVerifyCallback once verification passes.
     */
    public static void triggerPhoneLogin(PhoneLoginView phoneLoginView) {
        phoneLoginView.submitPhoneLogin();
    }

    public static CountDownTimerButton getCodeButton(PhoneLoginView phoneLoginView) {
        return phoneLoginView.codeButton;
    }

    /**
     * Only the dialog's onVerified path goes on to submitPhoneLogin.
     */
    private void verifyBeforeLogin() {
        VerificationDialogHelper helper = new VerificationDialogHelper(activity, new PhoneLoginVerifyCallback(PhoneLoginView.this));
        helper.checkPassport();
    }

    public static Activity getActivity(PhoneLoginView phoneLoginView) {
        return phoneLoginView.activity;
    }

    /**
     * The phone field, code field and both buttons must be in the layout, because the buttons get
     * listeners straight away. The agreement views are optional. They are used only when the SDK's
     * check flag is on and the layout holds the agreement block.
     */
    private void initViews() {
        //协议布局
        agreementLayout = rootView.findViewById(TwUtils.addRInfo("id", "ilAcceptAgreement"));

        //手机号、验证码输入框
        phoneEdit = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_phonenum_input"));
        codeEdit = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));

        //获取验证码按钮
        codeButton = (CountDownTimerButton) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        //登录按钮
        loginButton = rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_phonenum"));

        //设置点击事件
        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // When this branch is skipped, agreementCheck stays null and onClick lets the login
        // through without an agreement check.
        if (TwConnectSDK.getInstance().isCheck() && agreementLayout != null) {
            //显示协议
            //是否同意协议复选框
            agreementCheck = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_accept_agreement"));
            //协议文本
            agreementText = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_accept_agreement"));
            // Underline plus anti-aliasing makes the agreement text look like a link. If the text
            // view is missing, the block still shows but has no link.
            if (agreementText != null) {
                agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                agreementText.getPaint().setAntiAlias(true);
                //设置文本点击事件
                agreementText.setOnClickListener(new AgreementClickListener2(PhoneLoginView.this));
            }
            // The agreement block is made visible only here. Otherwise it keeps the visibility set
            // in the layout.
            agreementLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录验证码*/
    private void getVerificationCode() {
        //发送验证码
        LoadingHelper.show(activity, "验证码发送中", true);
        // The phone number is sent as typed, with no local check. PhoneSmsCodeCallback handles
        // both the success reply and the error reply.
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("get_login_phone_code")
                .addParams("phone", phoneEdit.getText().toString())
                .build()
                .execute(new PhoneSmsCodeCallback(PhoneLoginView.this, CommentHttpResult.class));
    }

    /**
     * Tells the two buttons apart by object identity.
     */
    @Override
    public void onClick(View view) {
        // 获取验证码
        if (view == codeButton) {
            LogReportUtils.getDefault().onIntervalReport("80");
            getVerificationCode();
        } else if (view == loginButton) {
            // The agreement rule applies only when initViews found the checkbox. An unticked box
            // shows a toast asking the user to read and agree to the user and privacy agreement,
            // and stops there.
            if (agreementCheck != null && !agreementCheck.isChecked()) {
                ToastUtils.toastShow(activity, "请先阅读并同意用户及隐私协议");
                return;
            }
            // If the SDK asks for verification, login goes through the dialog first; otherwise the
            // login is sent at once.
            if (TwConnectSDK.getInstance().isNeedVerification()) {
                verifyBeforeLogin();
            } else {
                submitPhoneLogin();
            }
        }
    }

}
