/*
 * Provides the account registration form: account and password fields, a show-password toggle, a
 * refresh control and an agreement checkbox. Building the view creates a RegisterPresenter and at
 * once asks it for a random account, which can fill the fields through fillFastRegister. A
 * register click checks the agreement and non-empty fields, shows loading and passes the
 * credentials to the presenter. The presenter answers through onRegisterSuccess, onRegisterFailed
 * or onRegisterError. On success, auto-login flags and the session id are saved, a LoginEvent is
 * posted and the new account is logged in.
 */
package proguard.com.com.login.tanwan.view.com;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.FastRegisterBean;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import proguard.com.com.dialog.RequestDialog;
import proguard.com.com.login.tanwan.AccountLoginManager;
import proguard.com.com.login.tanwan.presenter.proguard.RegisterPresenter;
import proguard.com.com.widget.AgreementTextHelper;

/**
 * 注册View
 */
public class RegisterView extends FrameLayout implements View.OnClickListener {

    /**
     * inflate attaches the layout into this view, so rootView is used only for finding children.
     */
    public View rootView;
    public CheckBox passwordToggle;
    public CustomEditText passwordInput;
    public EditText accountInput;
    public RegisterPresenter presenter;
    public Button registerButton;
    public ImageView refreshButton;
    //用户协议项
    public TextView agreementText;
    public CheckBox agreementCheck;
    public RelativeLayout agreementLayout;
    public WeakReference<Activity> activityRef;

    /**
     * initViews runs before activityRef is set, so code reached during initViews cannot rely on
     * activityRef.
     */
    public RegisterView(@NonNull Activity activity) {
        super(activity);
        initViews(activity);
        activityRef = new WeakReference<>(activity);
    }


    public void onRegisterSuccess(RegisterBean aBaseInfoBean) {

        RequestDialog.hideLoading();
        // Flags and session id are written before the event and the login call.
        SPUtils.put(getContext(), "isautologin", true);
        SPUtils.put(getContext(), "savepsd", true);
        SPUtils.put(getContext(), "sessionid", aBaseInfoBean.getSessionId());
        // The password comes from the input field, not from the response, so the field must still
        // hold the submitted text.
        LogReportUtils.getDefault()
                .onRegisterReport(aBaseInfoBean.getData().getUname(), passwordInput
                        .getText()
                        .toString());
        // Posts an empty label with code 1, the code OneLoginView pairs with its dismiss event.
        EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("", 1));

        // Logs in with the username returned by the server and the typed password.
        AccountLoginManager.getInstance()
                .login(getContext(), aBaseInfoBean.getData().getUname(), passwordInput.getText().toString(), true,
                        "1");

    }

    /**
     * Plain failures only toast the message, and the form stays as it is.
     */
    public void onRegisterFailed(int code, String msg) {
        RequestDialog.hideLoading();
        ToastUtils.toastShow(getContext(),msg);
    }


    /**
     * 注册失败弹窗提示框
     */
    public void onRegisterError(int code, String msg) {
        RequestDialog.hideLoading();
        // The dialog is shown only while the activity is alive and not finishing. Otherwise the
        // error is dropped once loading is hidden.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            // Fixed text, the numeric code and the server message each sit on their own line.
            String error = "亲爱的玩家，您好！注册异常，如有需要请联系客服" + "\n" + "错误码：" + code + "\n" + msg;
            TwCommomDialog.getDefault()
                    .setContent(error)
                    .setDiaCancelable(true)
                    .setShowOneBtn(true)
                    .setLiftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Any exception from dismissing the shared dialog is printed and
                                // ignored.
                                TwCommomDialog.getDefault().dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show(activityRef.get().getFragmentManager(), "onAuthResult");
        }
    }


    @Override
    public void onClick(View v) {

        if (v == registerButton) {
            // The agreement is checked first, so while it is unchecked, empty fields get no toast
            // of their own.
            if (agreementCheck.isChecked() != true)
            {
                ToastUtils.toastShow(getContext(),"请先阅读并同意用户及隐私协议");
                return;
            }
            if (TextUtils.isEmpty(accountInput.getText()) || TextUtils.isEmpty(passwordInput.getText())) {
                ToastUtils.toastShow(getContext(),"账号或密码为空");
                return;
            }
            // Loading stays up until one of the three presenter callbacks hides it.
            RequestDialog.showLoading(activityRef.get(), "请求中...", false);
            presenter.register(accountInput.getText().toString(), passwordInput.getText().toString());
        } else if (refreshButton == v) {
            // Asks the presenter for another random account.
            presenter.loadRandomAccount();
        } else if (v == agreementLayout) {
            // Tapping anywhere on the agreement row flips the checkbox.
            agreementCheck.setChecked(!agreementCheck.isChecked());
        }
    }

    private void initViews(Context aContext) {
        // Layout and ids are looked up by name at run time through TwUtils.addRInfo.
        rootView = FrameLayout.inflate(aContext, TwUtils.addRInfo(aContext.getApplicationContext(), "layout", "eltator_view_register"), this);
        passwordToggle = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_account_register_cb_pwd_hide_show"));
        passwordInput = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_account_register_password"));
        accountInput = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_account_register_ev"));
        registerButton = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_account_register_btn"));
        registerButton.setOnClickListener(this);
        refreshButton = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_account_register_refresh"));
        refreshButton.setOnClickListener(this);
        // Created after the input fields are found, since the random-account request right after
        // it may fill them.
        presenter = new RegisterPresenter(this);
        presenter.loadRandomAccount();

        //用户协议
        agreementLayout = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);
        agreementCheck = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_cb_accept_agreement"));
        agreementText = rootView.findViewById(TwUtils.addRInfo(aContext.getApplicationContext(), "id", "eltator_tv_agreement_text"));
        AgreementTextHelper.setup(getContext(), agreementText);


        // Bound last, after passwordInput is assigned, because the listener uses that field.
        bindPasswordToggle();
    }

    private void bindPasswordToggle() {
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked shows the password as plain text; unchecked masks it.
                if (isChecked) {
                    //显示原文

                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                // Puts the cursor back at the end of the text after the switch.
                passwordInput.setSelection(passwordInput.length());
            }
        });
    }

    public void fillFastRegister(FastRegisterBean aRegisterBean) {

        // A response without data leaves both fields untouched; otherwise both are replaced.
        if (aRegisterBean.getData() != null) {
            accountInput.setText(aRegisterBean.getData().getUname());
            passwordInput.setText(aRegisterBean.getData().getPwd());
        }
    }


}
