/*
 * Builds a quick-register screen by inflating its layout, binding the account and password fields,
 * the register and refresh controls and three checkboxes, and giving the controls their listeners.
 * Both constructors run initViews and then show the "fetching account" loading dialog.
 * refreshAccount, reached through RefreshClickListener, shows that same dialog again. The register
 * button leads through SubmitClickListener to validateInputs, which checks the fields in order.
 * The show-password box is handled by PasswordVisibilityListener3, which reaches the field through
 * the static getPasswordInput accessor.
 */
package proguard.com.com.eltator4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator8.LoadingHelper;

public class QuickRegisterView2 extends FrameLayout{

    public final Activity activity;
    public final View rootView;
    public EditText accountInput,passwordInput;
    public Button registerButton;
    public ImageView refreshButton;
    public CheckBox rememberBox,autoLoginBox,showPasswordBox;

    public QuickRegisterView2(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_register_quick_qudao"), this);
        initViews();
        showAccountLoading();
    }

    public QuickRegisterView2(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        // With a null root the inflated layout is not added to this view; fields are still found
        // through rootView.
        rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_register_quick_qudao"),null);
        this.activity = activity;
        initViews();
        showAccountLoading();
    }
    public static void refreshAccount(QuickRegisterView2 view) {
        view.showAccountLoading();
    }
    public static EditText getPasswordInput(QuickRegisterView2 view) {
        return view.passwordInput;
    }
    private void showAccountLoading() {
        LoadingHelper.show(activity, "账号获取中", true);
    }
    /**
     * Every lookup goes through rootView, so it works whether or not the layout was attached to
     * this view.
     */
    private void initViews() {
        accountInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        passwordInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        registerButton = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_reg"));
        registerButton.setOnClickListener(new SubmitClickListener(this));
        refreshButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "iv_login_refurbish"));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        rememberBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_register_remember_psd"));
        autoLoginBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_register_auto_login"));
        showPasswordBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_account_login_hide_show"));
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener3(this));
    }
    /**
     * Checks the account field before the password field and stops at the first empty one, so a
     * click shows at most one toast.
     */
    public void validateInputs() {
        if (TextUtils.isEmpty(accountInput.getText())) {
            ToastUtils.toastShow(activity, "未获取账号");
            return;
        }
        // Reached only when the account field holds text.
        if (TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtils.toastShow(activity, "未获取密码");
            return;
        }
        accountInput.getText().toString().trim();
        passwordInput.getText().toString().trim();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
