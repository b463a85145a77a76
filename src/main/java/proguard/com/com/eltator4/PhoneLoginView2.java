/*
 * A phone-number and SMS-code login panel that inflates its layout into itself and handles clicks
 * on two buttons. The code button posts get_login_phone_code with the typed phone number to a
 * PanelSmsCodeCallback. The callback reaches back through the static accessors and setSmsResult.
 * The login button works only once smsResult is set. It then posts check_login_phone_code with
 * that result's session id and the typed code to a PanelLoginCallback. Request code must run
 * before submitLogin.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

import proguard.com.com.eltator8.LoadingHelper;

/**
 * Login view using phone number and SMS verification code.
 */
public class PhoneLoginView2 extends FrameLayout implements View.OnClickListener {
    /**
     * Inflated with this as the root, so it is this frame itself and lookups on it search the
     * attached layout.
     */
    public final View view;

    public Activity activity;

    public EditText phoneInput;
    public EditText codeInput;
    public CountDownTimerButton codeButton;
    public Button loginButton;

    /**
     * Stays null until setSmsResult stores a code response. Once set, it is never cleared here, so
     * later logins reuse the same session id.
     */
    public CommentHttpResult smsResult;

    public PhoneLoginView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity = (Activity) context;
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_qudao"), this);

        initViews();
    }

    public PhoneLoginView2(Context context) {
        super(context);
        activity = (Activity) context;
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_qudao"), this);

        initViews();
    }

    /**
     * Returns its argument so a caller can assign and use the value in one expression.
     */
    public static CommentHttpResult setSmsResult(PhoneLoginView2 loginView, CommentHttpResult result) {
        loginView.smsResult = result;
        return result;
    }

    public static CountDownTimerButton getCodeButton(PhoneLoginView2 loginView) {
        return loginView.codeButton;
    }

    public static Activity getActivity(PhoneLoginView2 loginView) {
        return loginView.activity;
    }

    /**
     * Each id must exist in the layout. A missing button id returns null and fails at
     * setOnClickListener.
     */
    private void initViews() {
        phoneInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_phonenum_input"));
        codeInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));
        codeButton = (CountDownTimerButton) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        loginButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_phonenum"));

        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        // The phone text is sent exactly as typed, with no format check on this side, even when
        // empty.
        LoadingHelper.showLoading(activity, "验证码发送中", true);

        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("get_login_phone_code")
                .addParams("phone", phoneInput.getText().toString())
                .build()
                .execute(new PanelSmsCodeCallback(this, CommentHttpResult.class));
    }

    /**
     * 登录
     */
    private void submitLogin() {
        // Without a stored code response there is no session id to pair with the code, so only a
        // toast is shown.
        if (smsResult != null) {
            LoadingHelper.showLoading(activity, "登陆中...", true);

            TwHttpUtils.getInstance().postBASE_URL()
                    .addDo("check_login_phone_code")
                    .addParams("phpsessid", smsResult.getSessionid())
                    .addParams("code", codeInput.getText().toString())
                    .build()
                    .execute(new PanelLoginCallback(this, LoginReturn.class));
        } else {
            ToastUtils.toastShow(activity, "请先获取验证码");
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity; clicks from any other view are ignored.
        if (v == codeButton) {
            getVerificationCode();
        } else if (v == loginButton) {
            submitLogin();
        }
    }
}
