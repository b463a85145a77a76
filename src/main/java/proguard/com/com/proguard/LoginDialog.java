/*
 * Shows a login dialog whose container holds exactly one sub-view at a time: an account login view
 * when it opens, swapped for a phone login or quick register view when the matching button is
 * clicked. initView must run first. It looks up the container and buttons that every other method
 * uses, and it registers the dialog on the EventBus. While registered, a LoginEvent either closes
 * the dialog or, for code 2, resets it to phone login. dismiss and onDestroy both unregister.
 */
package proguard.com.com.proguard;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;
import proguard.com.com.eltator2.AccountLoginView2;
import proguard.com.com.eltator2.PhoneLoginView;
import proguard.com.com.eltator2.QuickRegisterChannelView;

public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    public final String phoneLoginLabel = "手机登录";
    public LinearLayout loginControl;
    public TextView phoneLoginButton;
    public TextView accountButton;
    public TextView registerButton;
    public ImageView logoView;
    public TextView versionView;

    /**
     * Width MATCH_PARENT and height WRAP_CONTENT, so each sub-view spans
     * the container's width and is only as tall as its content.
     */
    private LinearLayout.LayoutParams matchWidthParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void showPhoneLogin() {
        phoneLoginButton.setText(phoneLoginLabel);
        PhoneLoginView phoneView = new PhoneLoginView(mContext);
        loginControl.addView(phoneView, matchWidthParams());
    }

    private void showAccountLogin() {
        phoneLoginButton.setText(phoneLoginLabel);
        AccountLoginView2 accountView = new AccountLoginView2(mContext);
        loginControl.addView(accountView, matchWidthParams());
    }

    private void showPhoneLoginAlt() {
        phoneLoginButton.setText(phoneLoginLabel);
        PhoneLoginView phoneView = new PhoneLoginView(mContext);
        loginControl.addView(phoneView, matchWidthParams());
    }

    private void showRegister() {
        QuickRegisterChannelView registerView = new QuickRegisterChannelView(mContext);
        loginControl.addView(registerView, matchWidthParams());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View contentView) {
        // getDialog() can be null before the dialog exists, so the outside-touch setting is
        // null-checked and any failure is only logged; when it succeeds, tapping outside never
        // closes the dialog.
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here until dismiss or onDestroy unregisters, LoginEvent posts reach
        // onEventMainThread, which reads loginControl, assigned a few lines below.
        EventBus.getDefault().register(this);

        versionView = (TextView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_tv_versioncode"));
        versionView.setText("v" + TwVersion.getVersionCode());

        loginControl = (LinearLayout) contentView.findViewById(
                TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));
        phoneLoginButton = (TextView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_tv_phonelogin"));
        accountButton = (TextView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_tv_alreadyaccount"));
        registerButton = (TextView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_tv_registeraccount"));

        phoneLoginButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // Account login is the default sub-view on open.
        showAccountLogin();
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps at most one sub-view in the container; a click on any other view
        // leaves it empty.
        loginControl.removeAllViews();
        if (v == phoneLoginButton) {
            showPhoneLogin();
        } else if (v == accountButton) {
            showAccountLogin();
        } else if (v == registerButton) {
            showRegister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent event) {
        int code = event.getCode();
        // Code 1 closes the dialog. Code 2 shows a toast asking the user to check that the SIM
        // card works and that SMS permission is on, then replaces the current content with a fresh
        // phone login view. Other codes are ignored.
        if (code == 1) {
            dismiss();
        } else if (code == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            loginControl.removeAllViews();
            PhoneLoginView phoneView = new PhoneLoginView(mContext);
            loginControl.addView(phoneView, matchWidthParams());
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, so 5; 10 dp gives 15.5, truncated to 15.
     */
    public int dpToPx(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public String getLayoutId() {
        return "eltator_login_child_qudao";
    }
}
