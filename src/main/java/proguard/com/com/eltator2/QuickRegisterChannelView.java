/*
 * A channel variant of the quick-registration panel with account and password fields, remember and
 * auto-login checkboxes, a show-password toggle and a refresh control. Construction and refresh
 * only show the account loading dialog. The register button runs validateInputs, which shows a
 * toast for the first empty field.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.tanwan6.LoadingDialog;

public class QuickRegisterChannelView extends FrameLayout {

    public final Activity activity;
    public final View view;
    public EditText accountInput;
    public EditText passwordInput;
    public Button registerButton;
    public ImageView refreshImage;
    public CheckBox rememberCheckBox;
    public CheckBox autoLoginCheckBox;
    public CheckBox showPasswordCheckBox;

    /**
     * The layout is inflated with a null root, so it is not attached to this frame, but initViews
     * still binds the widgets from the detached tree.
     */
    public QuickRegisterChannelView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_register_quick_qudao"), null);
        this.activity = context;
        initViews();
        showAccountLoading();

    }

    public QuickRegisterChannelView(Activity context) {
        super(context);
        this.activity = context;
        // With this frame as root, inflate attaches the layout and returns the frame, so view and
        // this are the same object.
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_register_quick_qudao"), this);
        initViews();
        showAccountLoading();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        accountInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        passwordInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        registerButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_account_login_reg"));
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration here only validates that both fields are filled.
                validateInputs();
            }
        });
        refreshImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "iv_login_refurbish"));

        refreshImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh shows the same loading dialog as construction does.
                showAccountLoading();
            }
        });
        rememberCheckBox = (CheckBox) view.findViewById(TwUtils.addRInfo("id", "eltator_cb_register_remember_psd"));
        autoLoginCheckBox = (CheckBox) view.findViewById(TwUtils.addRInfo("id", "eltator_cb_register_auto_login"));
        showPasswordCheckBox = (CheckBox) view.findViewById(TwUtils.addRInfo("id", "eltator_cb_account_login_hide_show"));
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The cursor is moved to the end after the transformation changes, so it stays
                // after the last character.
                passwordInput.setSelection(passwordInput.length());
            }
        });
    }

    private void showAccountLoading() {

        LoadingDialog.show(activity, "\u8d26\u53f7\u83b7\u53d6\u4e2d", true);
    }


    /**
     * The account is checked before the password, so with both fields empty only the account toast
     * is shown.
     */
    public void validateInputs() {
        if (TextUtils.isEmpty(accountInput.getText())) {
            ToastUtils.toastShow(activity, "\u672a\u83b7\u53d6\u8d26\u53f7");
        } else if (TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtils.toastShow(activity, "\u672a\u83b7\u53d6\u5bc6\u7801");
        } else {
            // The trimmed values are not used further
            accountInput.getText().toString().trim();
            passwordInput.getText().toString().trim();
        }
    }
}
