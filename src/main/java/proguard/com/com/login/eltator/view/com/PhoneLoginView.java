/*
 * First phone-login screen: it collects a phone number and passes it to the host by posting
 * LoginEvent code 15 on EventBus. Links post code 12 for account login and code 13 for
 * registration. It extends FrameLayout directly and keeps its own weak Activity reference instead
 * of using the base login view. The next button needs a valid mobile number and a ticked agreement
 * box. When TwConnectSDK asks for verification, the passport check runs first and the number is
 * posted only once the check succeeds.
 */
package proguard.com.com.login.eltator.view.com;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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

import proguard.com.com.agreement.AgreementHelper;
import proguard.com.com.eltator1.eltator.PassportVerifier;
import proguard.com.com.login.eltator.presenter.proguard.PhoneLoginPresenter;

/**
 * 手机登录页面
 **/

public class PhoneLoginView extends FrameLayout implements View.OnClickListener {

    public View rootView;
    public EditText phoneInput;
    public Button nextButton;
    public PhoneLoginPresenter presenter;
    /**
     * Weak so that the view does not keep the Activity alive; startVerification passes it to the
     * verifier.
     */
    public WeakReference<Activity> activityRef;
    public LinearLayout accountLoginLayout;
    public CheckBox agreementCheckBox;
    /**
     * The Activity handed to initViews by the constructor.
     */
    public Context context;
    public RelativeLayout agreementLayout;
    public TextView agreementText;
    public LinearLayout registerLayout;

    public PhoneLoginView(@NonNull Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        initViews(activityRef.get());
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order, so an invalid number is reported before the agreement
        // reminder. When verification is needed, it takes the place of the direct post instead of
        // running before it.
        if (v == nextButton) {
            if (!TwUtils.isMobileNumber(phoneInput.getText().toString())) {
                ToastUtils.toastShow(getContext(), "请输入正确手机号码");
                return;
            }
            if (!agreementCheckBox.isChecked()) {
                ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
                return;
            }
            if(TwConnectSDK.getInstance().isNeedVerification()){
                startVerification();
                return;
            }
            // The typed number itself is the event payload; code 15 tells the host to open the
            // code step.
            LoginEvent loginEvent = new LoginEvent(phoneInput.getText().toString(), 15);
            EventBus.getDefault().post(loginEvent);
        } else if (v == accountLoginLayout) {
            LoginEvent loginEvent = new LoginEvent("account login", 12);
            EventBus.getDefault().post(loginEvent);
        } else if (v == registerLayout) {
            LoginEvent loginEvent = new LoginEvent("register", 13);
            EventBus.getDefault().post(loginEvent);
        } else if (v == agreementLayout) {
            agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
        }
    }

    private void initViews(Context context) {
        this.context = context;
        presenter = new PhoneLoginPresenter(this);
        // Layout and ids are looked up by resource name through TwUtils.addRInfo, so these names
        // must match the layout resources.
        rootView = inflate(context, TwUtils.addRInfo(context.getApplicationContext(), "layout", "eltator_view_login_phone"), this);
        phoneInput = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_ev_phone"));
        phoneInput.setOnClickListener(this);
        agreementCheckBox = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_cb_accept_agreement"));
        agreementCheckBox.setOnClickListener(this);
        nextButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_phone_login_btn_next"));
        nextButton.setOnClickListener(this);
        accountLoginLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_ll_account_login"));
        accountLoginLayout.setOnClickListener(this);

        registerLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "tanwna_ll_register"));
        registerLayout.setOnClickListener(this);

        agreementLayout = (RelativeLayout) rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_tv_agreement_text"));
        agreementCheckBox = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(), "id", "eltator_cb_accept_agreement"));
        AgreementHelper.setup(getContext(), agreementText);
        // A missing cache gives an empty string. Unless the parse result and each nested object
        // are present and regHidden equals 1, the register link stays visible.
        String initInfo = (String) SPUtils.get(context, "INITLOGINDATA", "");
        InitBean initBean = JsonUtils.fromJson(initInfo, InitBean.class);
        // 初始化配置要求时隐藏注册入口
        if (initBean != null && initBean.getData() != null && initBean.getData().getUiConfig() != null) {
            if (initBean.getData().getUiConfig().getRegHidden() == 1) {
                registerLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * The phone text is read when the check passes, not when it starts, so any edit made in
     * between is what gets posted; cancelling posts nothing.
     */
    private void startVerification() {
        PassportVerifier verifier = new PassportVerifier(activityRef.get(), new PassportVerifier
                .VerificationListener() {
            @Override
            public void onVerified() {
                LoginEvent loginEvent = new LoginEvent(phoneInput.getText().toString(), 15);
                EventBus.getDefault().post(loginEvent);
            }

            @Override
            public void onCancelled() {

            }
        });
        verifier.checkPassport();
    }
}
