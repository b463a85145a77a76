/*
 * Quick-registration form. On creation it requests quick account data through the fastreg action,
 * and RegisterCallback2 handles that reply. register() checks that both fields are filled, then
 * posts them to the reg action; RegisterCallback saves session flags and logs the account in. The
 * register button, the refresh button and the agreement text each get a listener that holds this
 * view. The static accessors give outside code access to its fields and actions.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator1.AccountLoginDialog;
import proguard.com.com.eltator8.LoadingHelper;

public class QuickRegisterView extends FrameLayout {

    /**
     * Used for toasts, for the loading dialog and as the context for saved settings.
     */
    public final Activity activity;

    public EditText usernameEdit;
    public EditText passwordEdit;
    /**
     * Despite its name, initViews fills this with the agreement checkbox, and getPasswordCheckBox
     * returns that checkbox.
     */
    public CheckBox passwordToggle;
    /**
     * Set only by the dialog constructor; it stays null when the view is built from attributes.
     */
    public AccountLoginDialog listener;
    public Button registerButton;
    public TextView agreementText;
    public final View rootView;
    /**
     * The checkbox that toggles password visibility through PasswordVisibilityListener.
     */
    public CheckBox passwordVisibleCheck;
    public ImageView refreshButton;

    /**
     * activity is assigned before requestQuickAccount, which needs it for the loading dialog.
     */
    public QuickRegisterView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.rootView = inflate(activity, TwUtils.addRInfo("layout", "eltator_register_quick_tencent"), null);
        this.activity = activity;
        initViews();
        requestQuickAccount();
    }

    /**
     * Keeps the dialog, inflates the layout into this frame, wires the views and starts the
     * quick-account request. Each new view therefore costs one request.
     */
    public QuickRegisterView(Activity context, AccountLoginDialog appLoginDialog) {
        super(context);
        this.listener = appLoginDialog;
        this.activity = context;
        this.rootView = inflate(context, TwUtils.addRInfo("layout", "eltator_register_quick_tencent"), this);
        initViews();
        requestQuickAccount();
    }

    public static Activity getActivity(QuickRegisterView quickRegisterView) {
        return quickRegisterView.activity;
    }

    public static CheckBox getPasswordCheckBox(QuickRegisterView registerView) {
        return registerView.passwordToggle;
    }

    /**
     * 快速账号去获取数据
     */
    private void requestQuickAccount() {
        // Shows the loading dialog, then posts fastreg with the global app id, an empty adid, and
        // server_id and reg_type both set to "1".
        LoadingHelper.show(this.activity, "账号获取中", true);
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("fastreg")
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("adid", "")
                .addParams("server_id", "1")
                .addParams("reg_type", "1")
                .build()
                .execute(new RegisterCallback2(QuickRegisterView.this, RegisterBean.class));
    }

    /**
     * The register button, refresh button, agreement text and visibility checkbox are used right
     * away, so a layout missing any of them throws NullPointerException here.
     */
    private void initViews() {
        //账号、密码输入框
        usernameEdit = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        passwordEdit = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        //注册按钮
        registerButton = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_reg"));
        registerButton.setOnClickListener(new AgreementClickListener(QuickRegisterView.this));
        // 刷新账号按钮
        refreshButton = rootView.findViewById(TwUtils.addRInfo("id", "iv_login_refurbish"));
        refreshButton.setOnClickListener(new DismissClickListener(QuickRegisterView.this));
        //同意协议文本
        agreementText = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_accept_agreement"));
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);
        agreementText.setOnClickListener(new AgreementLinkClickListener(QuickRegisterView.this));

        //是否同意协议选择框
        passwordToggle = rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_accept_agreement"));

        //密码输入框可见和明文设置
        passwordVisibleCheck = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_account_login_hide_show"));

        //密码输入框是否可见选择框
        passwordVisibleCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(QuickRegisterView.this));
    }

    /**
     * Static entry point that runs the quick-account request again.
     */
    public static void startQuickAccount(QuickRegisterView registerView) {
        registerView.requestQuickAccount();
    }

    public static EditText getPasswordField(QuickRegisterView registerView) {
        return registerView.passwordEdit;
    }

    public static EditText getUsernameField(QuickRegisterView registerView) {
        return registerView.usernameEdit;
    }

    /**
     * Each field is checked before anything is sent. An empty name shows a toast meaning "account
     * not obtained" and an empty password one meaning "password not obtained"; in both cases no
     * request is made. The checks run before trimming, so whitespace-only text passes and is sent
     * as an empty string.
     */
    public void register() {
        if (TextUtils.isEmpty(usernameEdit.getText())) {
            ToastUtils.toastShow(activity, "未获取账号");
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtils.toastShow(activity, "未获取密码");
            return;
        }
        // Unlike requestQuickAccount, there is no LoadingHelper call here; the progress flag is
        // passed to the request builder instead. Values are trimmed, so "  ab " is sent as "ab".
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("reg")
                .addParams("uname", usernameEdit.getText().toString().trim())
                .addParams("pwd", passwordEdit.getText().toString().trim())
                .addParams("cplaceid", "")
                .addParams("adid", "")
                .addParams("server_id", "1")
                .addParams("reg_type", "1")
                .isShowprogressDia(true, activity)
                .build()
                .execute(new RegisterCallback(QuickRegisterView.this, RegisterBean.class));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
