/*
 * A quick-registration panel. It holds account and password fields, a refresh control, a
 * show-password toggle and an agreement row whose visibility depends on SDK settings. Construction
 * and each refresh call requestAccount, which sends interval report "50" and shows a loading
 * dialog. Registering checks that both fields are filled, then checks the agreement when required.
 * It then either runs passport verification first or goes straight to interval report "60".
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;

import proguard.com.com.eltator1.eltator.PassportVerifier;
import proguard.com.com.tanwan6.LoadingDialog;

public class QuickRegisterView extends FrameLayout {

    public final Activity activity;
    public final View view;
    public com.eltator.gamesdk.widget.CustomEditText accountInput;
    public EditText passwordInput;
    public Button registerButton;
    public ImageView refreshImage;
    public TextView agreementText;
    public CheckBox agreementCheckBox;
    public CheckBox showPasswordCheckBox;

    /**
     * Unlike the other views, this constructor also wires widgets and requests an account. The
     * layout is inflated with a null root, so the widgets live in a tree that is not attached to
     * this frame.
     */
    public QuickRegisterView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_register_quick"), null);
        this.activity = context;
        initViews();
        requestAccount();

    }

    public QuickRegisterView(Activity context) {
        super(context);
        this.activity = context;
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_register_quick"), this);
        initViews();
        requestAccount();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {

        // The agreement row is made visible only when an agreement URL is configured.
        if(!TextUtils.isEmpty(BaseService.XIEYIHTML)){
            RelativeLayout relativeLayout =(RelativeLayout) view.findViewById(TwUtils.addRInfo("id","eltator_relativelayout_register_checkbox"));
            if(relativeLayout.getVisibility() == View.GONE){
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the URL check, so a switch value of 1 always wins. INVISIBLE hides the row
        // but keeps its space.
        if (1 == TwConnectSDK.getInstance().getAgreementSwitch()) { //注册界面没有同意按钮不需要同意协议
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_relativelayout_register_checkbox"));
            relativeLayout.setVisibility(View.INVISIBLE);
        }

        accountInput = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        // Clearing the account also clears the password, so a password is never left without its
        // account.
        accountInput.setDeleteTextListern(new CustomEditText.OnDeleteTextListener() {
            @Override
            public void onClear() {
                // passwordInput is assigned a few lines below; this works because onClear can only
                // fire from user input after initViews has returned.
                passwordInput.setText("");
            }
        });
        passwordInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        registerButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_account_login_reg"));
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the switch other than 1 the checkbox must be ticked before registering. A
                // switch of 1 matches the hidden row and skips the check.
                if (1 != TwConnectSDK.getInstance().getAgreementSwitch()) {
                    if (agreementCheckBox.isChecked()) {
                        submitRegister();
                    } else {
                        ToastUtils.toastShow(getContext(), "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u53ca\u9690\u79c1\u534f\u8bae");
                    }
                } else {
                    submitRegister();
                }

            }
        });
        refreshImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "iv_login_refurbish"));
        agreementText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_accept_agreement"));
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        agreementText.getPaint().setAntiAlias(true);
        agreementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the configured agreement URL in TwCommonWebActivity with directLoad set to
                // true.
                getContext().startActivity(new Intent(getContext(), TwCommonWebActivity.class).putExtra("directLoad", true).putExtra("url", BaseService.XIEYIHTML));
            }
        });
        agreementCheckBox = (CheckBox) view.findViewById(TwUtils.addRInfo("id", "eltator_cb_accept_agreement"));

        // When isCheck is true the box starts unticked; the null guard covers a layout without the
        // checkbox.
        if (TwConnectSDK.getInstance().isCheck()) {
            if (null != agreementCheckBox) {
                agreementCheckBox.setChecked(false);
            }
        }

        refreshImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAccount();
            }
        });
        showPasswordCheckBox = (CheckBox) view.findViewById(TwUtils.addRInfo("id", "eltator_cb_account_login_hide_show"));
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked masks it again.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                passwordInput.setSelection(passwordInput.length());
            }
        });
        setupExtras();

    }

    private void setupExtras() {

    }

    private void reportRegisterInterval() {
        LogReportUtils.getDefault().onIntervalReport("60");
    }

    private void requestAccount() {
        LogReportUtils.getDefault().onIntervalReport("50");
        LoadingDialog.show(activity, "\u8d26\u53f7\u83b7\u53d6\u4e2d", true);
    }

    private void showVerification() {
        // Only a successful verification sends report "60"; a failure does nothing.
        new PassportVerifier(activity, new PassportVerifier.VerificationListener() {
            @Override
            public void onSuccess() {
                reportRegisterInterval();
            }

            @Override
            public void onFailure() {

            }
        }).checkPassport();
    }

    /**
     * Checks run in order: account, then password, then verification. With both fields empty, only
     * the account toast appears.
     */
    public void submitRegister() {
        if (TextUtils.isEmpty(accountInput.getText())) {
            ToastUtils.toastShow(activity, "\u672a\u83b7\u53d6\u8d26\u53f7");
        } else if (TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtils.toastShow(activity, "\u672a\u83b7\u53d6\u5bc6\u7801");
        } else if (TwConnectSDK.getInstance().isNeedVerification()) {
            showVerification();
        } else {
            reportRegisterInterval();
        }
    }

}
