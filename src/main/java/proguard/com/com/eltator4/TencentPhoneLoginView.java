/*
 * A phone-number and SMS-code login panel shown inside a LoginMobileDialog, with a version label
 * and back controls. It requests a code through TencentSendCodeCallback, which stores the response
 * via setSmsResult and starts the countdown. Login sends that response's session id with the typed
 * code to TencentLoginCallback, which dismisses the dialog on success. Back closes the dialog,
 * turns off the isautologin preference and reopens the login type chooser. Only the dialog
 * constructor wires anything up.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

import proguard.com.com.proguard.LoginMobileDialog;
import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * Login view using phone number and SMS verification code.
 */
public class TencentPhoneLoginView extends FrameLayout implements View.OnClickListener {
    public final View view;

    public Activity activity;
    public LoginMobileDialog dialog;

    public TextView versionText;
    public TextView backText;
    public ImageView backButton;

    public EditText phoneInput;
    public EditText codeInput;
    public CountDownTimerButton codeButton;
    public Button loginButton;

    /**
     * Null until a code request succeeds, and it gates submitLogin.
     */
    public CommentHttpResult smsResult;

    public TencentPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The null root leaves the layout detached and skips initViews. Activity, dialog and every
        // control stay null, and no click is handled.
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_tencent"), null);
    }

    public TencentPhoneLoginView(Context context, LoginMobileDialog dialog) {
        super(context);
        this.dialog = dialog;
        activity = (Activity) context;
        // Here this is the root, so view is this frame and its children are attached.
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_tencent"), this);

        initViews();
    }

    public static CommentHttpResult setSmsResult(TencentPhoneLoginView loginView, CommentHttpResult result) {
        loginView.smsResult = result;
        return result;
    }

    public static CountDownTimerButton getCodeButton(TencentPhoneLoginView loginView) {
        return loginView.codeButton;
    }

    public static Activity getActivity(TencentPhoneLoginView loginView) {
        return loginView.activity;
    }

    public static LoginMobileDialog getDialog(TencentPhoneLoginView loginView) {
        return loginView.dialog;
    }

    private void initViews() {
        // Looked up on this rather than view; the two are the same object in this constructor.
        backButton = (ImageView) findViewById(TwUtils.addRInfo("id", "eltator_img_backtologintype"));
        backText = (TextView) view.findViewById(TwUtils.addRInfo("id","eltator_tv_backtologintype"));
        versionText = (TextView) view.findViewById(TwUtils.addRInfo("id","eltator_tv_sdkversion"));
        // Prefixes the SDK version code with "v", so a code of 25 shows "v25".
        versionText.setText("v" + TwVersion.getVersionCode());

        phoneInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_phonenum_input"));
        codeInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));
        codeButton = (CountDownTimerButton) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        loginButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_phonenum"));

        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        LoadingHelper.showLoading(activity, "验证码发送中", true);

        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("get_login_phone_code")
                .addParams("phone", phoneInput.getText().toString())
                .build()
                .execute(new TencentSendCodeCallback(this, CommentHttpResult.class));
    }

    /**
     * 登录
     */
    private void submitLogin() {
        // A missing code response means no session id, so only a toast is shown.
        if (smsResult != null) {
            LoadingHelper.showLoading(activity, "登陆中...", true);

            TwHttpUtils.getInstance().postBASE_URL()
                    .addDo("check_login_phone_code")
                    .addParams("phpsessid", smsResult.getSessionid())
                    .addParams("code", codeInput.getText().toString())
                    .build()
                    .execute(new TencentLoginCallback(this, LoginReturn.class));
        } else {
            ToastUtils.toastShow(activity, "请先获取验证码");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == codeButton) {
            getVerificationCode();

        } else if (v == loginButton) {
            submitLogin();

        } else if (v == backText || v == backButton) { // 返回登录方式选择
            // The dialog is closed before the preference is written and the login chooser is shown
            // again with type "1".
            dialog.dismissAllowingStateLoss();
            SPUtils.put(activity, "isautologin", false);
            LoginManager.getInstance().showLoginFragment(activity, "1");
        }
    }
}
