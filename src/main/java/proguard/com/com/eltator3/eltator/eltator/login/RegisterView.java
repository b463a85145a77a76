/*
 * Builds the account registration form: it inflates the layout, looks up its widgets by resource
 * name and asks RegisterPresenter for a random account to prefill. A register click requires the
 * agreement box to be checked and both fields to be non-empty before it shows a loading indicator
 * and calls the presenter. fillFastRegister, onRegisterSuccess, onRegisterError and
 * showRegisterError are the public result handlers. On success it saves auto-login flags and the
 * session id, reports, posts a LoginEvent and logs in.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import proguard.com.com.eltator3.eltator.ControlCenter;
import proguard.com.com.eltator3.eltator.account.RegisterPresenter;
import proguard.com.com.eltator7.AgreementTextHelper;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * 自定义View
 */

public class RegisterView extends FrameLayout implements View.OnClickListener{

    public EditText accountEdit;
    public CustomEditText passwordEdit;
    public Button registerButton;
    public ImageView refreshButton;
    public WeakReference<Activity> activityRef;
    public RegisterPresenter registerPresenter;
    public View rootView;

    public CheckBox agreementCheck;
    public RelativeLayout agreementLayout;
    public TextView agreementText;

    public RegisterView(Activity context) {
        super(context);
        initViews(context);
        // activityRef is assigned only after initViews returns, so code run during initViews sees
        // it as null.
        activityRef = new WeakReference<>(context);

    }

    public static CustomEditText getPasswordEdit(RegisterView view) {
        return view.passwordEdit;
    }

    private void initViews(Context context) {
        // With this as the root, inflate attaches the layout and returns this view itself.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo(context.getApplicationContext(),"layout", "eltator_view_register"), this);
        passwordToggle = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_account_register_cb_pwd_hide_show"));
        passwordEdit = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_account_register_password"));
        accountEdit = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_account_register_ev"));
        registerButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_account_register_btn"));
        registerButton.setOnClickListener(this);

        refreshButton = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_account_register_refresh"));
        refreshButton.setOnClickListener(this);
        // The presenter must exist before loadRandomAccount. The refresh button reuses the same
        // call to replace the prefilled account.
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.loadRandomAccount();

        agreementLayout = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_rl_accept_agreement"));
        agreementLayout.setOnClickListener(this);

        agreementCheck = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_cb_accept_agreement"));
        agreementText = rootView.findViewById(TwUtils.addRInfo(context.getApplicationContext(),"id", "eltator_tv_agreement_text"));
        AgreementTextHelper.applyAgreementText(getContext(), agreementText);
        // Bound last, after passwordEdit has been looked up, because the toggle listener reads
        // that field.
        bindPasswordToggle();
    }
    public CheckBox passwordToggle;//显示隐藏密码的开关
    private void bindPasswordToggle() {
        passwordToggle.setOnCheckedChangeListener(new PasswordToggleListener2(this));
    }

    /**
     * 注册失败
     */
    public void showRegisterError(int code, String message) {
        LoadingHelper.dismiss();

        ToastUtils.toastShow(getContext(), message);
    }

    public void fillFastRegister(FastRegisterBean registerBean) {
        // A response without data leaves whatever is already typed in both fields.
        if(registerBean.getData() != null){
            accountEdit.setText(registerBean.getData().getUname());
            passwordEdit.setText(registerBean.getData().getPwd());
        }
    }

    /**
     * 做注册完成以后的处理
     */
    public void onRegisterSuccess(RegisterBean data) {
        LoadingHelper.dismiss();

        // Both flags are stored as true before login, along with the newest session id.
        SPUtils.put(getContext(), "isautologin", true);
        SPUtils.put(getContext(), "savepsd", true);
        //将最新登录过的 缓存到sp里
        SPUtils.put(getContext(), "sessionid", data.getSessionId());
        LogReportUtils.getDefault().onRegisterReport(data.getData().getUname(), data.getData().getUid());
        EventBus.getDefault().post(new LoginEvent("", 1));
        // Logs in with the username from the response but the password still in the field.
        ControlCenter.getInstance().login(getContext(), data.getData().getUname(), passwordEdit.getText().toString(), true, "1");
    }

    /**
     * 注册异常
     */
    public void onRegisterError(int code, String message) {
        LoadingHelper.dismiss();

        // The loading indicator is already dismissed, so an absent or finishing activity just
        // drops the error silently.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // For example, code 1002 with message "busy" yields the greeting, then "错误码：1002", then
        // "busy" on three lines.
        String msg = "亲爱的玩家，您好！注册异常，如有需要请联系客服\n错误码："+ code+"\n"+message;
        // The single-button dialog is tagged onAuthResult, and its button dismisses it through
        // DismissClickListener.
        TwCommomDialog.getDefault().setContent(msg).setDiaCancelable(true)
                .setShowOneBtn(true)
                .setLiftClickListener(new DismissClickListener(this))
                .show(activityRef.get().getFragmentManager(), "onAuthResult");
    }

    @Override
    public void onClick(View view) {
        if (view == registerButton) {
            // 用户协议交互
            if (!agreementCheck.isChecked()){
                ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
                return;
            }
            // isEmpty catches only null or zero-length text, so whitespace-only input passes.
            if (TextUtils.isEmpty(accountEdit.getText()) || TextUtils.isEmpty(passwordEdit.getText())) {
                ToastUtils.toastShow(getContext(), "账号或密码为空");
                return;
            }
            LoadingHelper.show(activityRef.get(), "请求中...", false);
            // The loading indicator shown here stays up until one of the result handlers dismisses
            // it.
            registerPresenter.register(accountEdit.getText().toString(), passwordEdit.getText().toString());
        } else if (refreshButton == view) {
            // Asks the presenter for another random account to prefill.
            registerPresenter.loadRandomAccount();
        } else if (view == agreementLayout) {
            // 切换CheckBox状态
            agreementCheck.setChecked(!agreementCheck.isChecked());
        }

    }
}
