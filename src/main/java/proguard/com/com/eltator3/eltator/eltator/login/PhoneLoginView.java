/*
 * Phone-number entry screen built on FrameLayout directly rather than BaseLoginView, so it keeps
 * its own weak Activity reference. After inflating by resource name, it hides the register entry
 * when the cached init config sets regHidden to 1. The next button checks the number and the
 * agreement checkbox. It then either opens a verification dialog, whose VerifyListener posts the
 * number later, or posts the number at once as a code 15 login event. The account-login and
 * register entries post codes 12 and 13, and the agreement row toggles the checkbox.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper;
import proguard.com.com.eltator3.eltator.account.PhoneLoginViewModel;
import proguard.com.com.eltator7.AgreementTextHelper;

/**
 * 登录视图
 * phone
 */
public class PhoneLoginView extends FrameLayout implements View.OnClickListener {
    public Button nextButton;
    public LinearLayout accountLoginLayout;
    public LinearLayout registerLayout;
    public CheckBox agreementCheck;
    public TextView agreementText;
    public RelativeLayout agreementLayout;
    public EditText phoneEdit;
    /**
     * Set in the constructor right before initViews reads it, so initViews receives a live
     * Activity.
     */
    public WeakReference<Activity> activityRef;
    public Context context;
    public View rootView;
    public PhoneLoginViewModel phoneLoginPresenter;

    public PhoneLoginView(Activity context) {
        super(context);
        activityRef = new WeakReference<Activity>(context);
        initViews(activityRef.get());
    }

    // Accessor used by the listener classes of this package
    public static EditText getPhoneEdit(PhoneLoginView view) {
        return view.phoneEdit;
    }

    private void initViews(Context context) {
        this.context = context;
        phoneLoginPresenter = new PhoneLoginViewModel(this);
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo(context.getApplicationContext(), "layout", "eltator_view_login_phone"), this);
        phoneEdit = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_ev_phone"));
        // onClick has no branch for the phone field or the checkbox itself, so clicks on them only
        // get their widgets' own behaviour.
        phoneEdit.setOnClickListener(this);
        agreementCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_cb_accept_agreement"));
        agreementCheck.setOnClickListener(this);
        nextButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_btn_next"));
        nextButton.setOnClickListener(this);
        accountLoginLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_ll_account_login"));
        accountLoginLayout.setOnClickListener(this);
        registerLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "tanwna_ll_register"));
        registerLayout.setOnClickListener(this);
        agreementLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_tv_agreement_text"));
        agreementCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_cb_accept_agreement"));
        AgreementTextHelper.applyAgreementText(getContext(), agreementText);
        // A null bean, data or UI config, or any regHidden other than 1, leaves the register entry
        // visible; only 1 hides it.
        String initString = (String) SPUtils.get(context, "INITLOGINDATA", "");
        InitBean initBean = JsonUtils.fromJson(initString, InitBean.class);
        if (initBean == null || initBean.getData() == null || initBean.getData().getUiConfig() == null
                || initBean.getData().getUiConfig().getRegHidden() != 1) {
        } else {
            registerLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each check stops at its own toast, so an invalid number is reported before the agreement
        // is looked at.
        if (v == nextButton) {
            /**
             * 1.验证手机号合法性
             * 2.是否勾选同意
             * 3.判断是否需要验证身份
             */
            if (TwUtils.isMobileNumber(phoneEdit.getText().toString())) {
                if (!agreementCheck.isChecked()) {
                    ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
                } else {
                    // Whether to verify comes from TwConnectSDK, not from the cached passport flag
                    // that BaseLoginView uses.
                    if (TwConnectSDK.getInstance().isNeedVerification()) {
                        startVerification();
                    } else {
                        // The event carries the typed number itself with code 15.
                        EventBus.getDefault().post(new LoginEvent(phoneEdit.getText().toString(), 15));
                    }
                }
            } else {
                ToastUtils.toastShow(getContext(), "请输入正确手机号码");
            }
        } else if (v == accountLoginLayout) {
            EventBus.getDefault().post(new LoginEvent("account login", 12));

        } else if (v == registerLayout) {
            // Code 13 here carries the text "register", while OneLoginListener posts code 13 with
            // "account register".
            EventBus.getDefault().post(new LoginEvent("register", 13));
        } else if (v == agreementLayout) {
            agreementCheck.setChecked(!agreementCheck.isChecked());
        }
    }

    /**
     * The helper gets a VerifyListener holding this view, which posts the code 15 event once
     * verified.
     */
    private void startVerification() {
        new VerificationDialogHelper(activityRef.get(), new VerifyListener(this)).checkPassport();
    }
}
