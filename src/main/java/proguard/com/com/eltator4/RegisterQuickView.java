/*
 * Builds a quick-register screen that includes an agreement section. It inflates the layout, binds
 * the fields and controls, and then reports interval "50" before showing the "fetching account"
 * loading dialog. The agreement row is shown when BaseService.XIEYIHTML holds text, but it is made
 * invisible when the SDK's agreement switch is 1, because that check runs second. submit requires
 * both fields to be filled, then either opens the verification dialog or reports interval "60".
 * Static accessors let the listener classes reach the password field, the agreement box, account
 * loading and the "60" report.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;
import proguard.com.com.eltator8.LoadingHelper;

public class RegisterQuickView extends FrameLayout {

    public final Activity activity;
    public final View rootView;
    public CustomEditText accountInput;
    public EditText passwordInput;
    public Button registerButton;
    public ImageView refreshButton;
    public CheckBox agreeCheckBox;
    public CheckBox showPasswordCheckBox;
    public TextView agreementText;

    public RegisterQuickView(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_register_quick"), this);
        initViews();
        loadAccount();
    }

    public RegisterQuickView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        // A null root leaves the inflated layout detached from this view, while lookups still go
        // through rootView.
        rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_register_quick"),null);
        this.activity = activity;
        initViews();
        loadAccount();
    }

    public static EditText getPasswordInput(RegisterQuickView view) {
        return view.passwordInput;
    }

    public static CheckBox getAgreeCheckBox(RegisterQuickView view) {
        return view.agreeCheckBox;
    }

    public static void startLoadAccount(RegisterQuickView view) {
        view.loadAccount();
    }

    public static void startVerification(RegisterQuickView view) {
        view.reportIntervalSixty();
    }

    /**
     * Reports interval "50" before showing the "fetching account" loading dialog. startLoadAccount
     * repeats this same step.
     */
    private void loadAccount() {
        LogReportUtils.getDefault().onIntervalReport("50");
        LoadingHelper.show(activity, "账号获取中", true);
    }
    private void initViews() {
        // 有协议时显示协议布局
        if (!TextUtils.isEmpty(BaseService.XIEYIHTML)) {
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(TwUtils.addRInfo("id", "eltator_relativelayout_register_checkbox"));
            // Only a GONE row is switched to VISIBLE; an INVISIBLE row keeps its state here.
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            }
        }
        // 协议开关为1时隐藏协议布局
        if (TwConnectSDK.getInstance().getAgreementSwitch() == 1) {
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(TwUtils.addRInfo("id", "eltator_relativelayout_register_checkbox"));
            // INVISIBLE rather than GONE keeps the row's space in the layout, and since this runs
            // after the XIEYIHTML check, a switch of 1 wins even when agreement text exists.
            layout.setVisibility(View.INVISIBLE);

        }
        accountInput = (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        accountInput.setDeleteTextListern(new ClearButtonListener(this));
        passwordInput = (EditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        registerButton = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_reg"));
        registerButton.setOnClickListener(new AgreementCheckListener(this));
        refreshButton = (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "iv_login_refurbish"));
        agreementText = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_accept_agreement"));
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);
        agreementText.setOnClickListener(new AgreementWebListener(this));
        agreeCheckBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_accept_agreement"));
        // When the SDK's isCheck is true the agreement box starts unchecked; otherwise it keeps
        // its state from the layout, and a missing box is skipped.
        if (TwConnectSDK.getInstance().isCheck()) {
            if (agreeCheckBox != null) {
                agreeCheckBox.setChecked(false);
            }
        }
        refreshButton.setOnClickListener(new DropdownToggleListener(this));
        showPasswordCheckBox = (CheckBox) rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_account_login_hide_show"));
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));
        initExtras();
    }
    private void initExtras() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
    private void showVerification() {
        // Each call builds a fresh helper with a new VerificationListener bound to this view.
        VerificationDialogHelper dialogHelper = new VerificationDialogHelper(activity, new VerificationListener(this) );
        dialogHelper.checkPassport();
    }
    private void reportIntervalSixty() {
        LogReportUtils.getDefault().onIntervalReport("60");
    }
    public void submit() {
        // Checks run in order: account, then password, then the verification choice; each empty
        // field ends the call with a single toast.
        if (TextUtils.isEmpty(accountInput.getText())) {
            ToastUtils.toastShow(activity, "未获取账号");
            return;
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtils.toastShow(activity, "未获取密码");
            return;
        }
        // When verification is needed the "60" report is not sent here; startVerification is the
        // static path that sends it.
        if (TwConnectSDK.getInstance().isNeedVerification()) {
            showVerification();
        } else {
            reportIntervalSixty();
        }
    }
}
