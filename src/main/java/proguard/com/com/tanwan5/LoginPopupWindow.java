/*
 * A top-of-screen popup for auto-login. showPopup shows the saved-account text and schedules this
 * object's run on the main handler. If onClick (the switch button) comes first, it cancels that
 * run and opens the login dialog. If the delay ends first, run dismisses the popup, shows the
 * loading dialog and starts the auto-login. Both paths go through loginFlowListener, and both do
 * nothing beyond dismissing if it is null.
 */
package proguard.com.com.tanwan5;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator8.LoadingHelper;
import proguard.com.com.tanwan1.com.LoginFlowListener;

/**
 * Auto-login notice at the top of the game: names the saved account and, unless the player taps
 * "切换账号" within AUTO_LOGIN_DELAY, logs it in.
 */
public class LoginPopupWindow extends PopupWindow implements View.OnClickListener, Runnable {
    /**
     * In milliseconds, because Handler.postDelayed takes milliseconds.
     */
    public static final long AUTO_LOGIN_DELAY = 2000;
    public final Activity activity;
    /**
     * Bound to the main looper, so run and its dismiss happen on the UI thread wherever showPopup
     * was called from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView accountText;
    public LoginFlowListener loginFlowListener;

    public LoginPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(TwUtils.addRInfo(activity, "layout", "eltator_popup_auto_login"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        accountText = (TextView) getContentView().findViewById(TwUtils.addRInfo(activity, "id", "eltator_tv_auto_login_account"));
        getContentView().findViewById(TwUtils.addRInfo(activity, "id", "eltator_btn_auto_login_switch")).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setLoginFlowListener(LoginFlowListener listener) {
        this.loginFlowListener = listener;
    }

    public void showPopup() {
        accountText.setText(activity.getString(TwUtils.addRInfo(activity, "string", "eltator_login_auto_login")) + " "
                + TwUtils.getStringKeyForValue(activity, "eltator_account"));
        // Centred horizontally and 20dp below the top of the window's decor view.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, TwUtils.dip2px(activity, 20));
        // Posts this object itself; run fires once after 2000 ms unless onClick removes it first.
        handler.postDelayed(this, AUTO_LOGIN_DELAY);
    }

    //切换账号
    @Override
    public void onClick(View v) {
        // Cancelling before dismissing stops the auto-login from firing after the player has
        // chosen to switch.
        handler.removeCallbacks(this);
        dismiss();
        if (loginFlowListener != null) {
            loginFlowListener.showLoginDialog();
        }
    }

    //倒计时结束，自动登录
    @Override
    public void run() {
        dismiss();
        if (loginFlowListener != null) {
            // The loading text is the popup's own account line, as showPopup wrote it.
            LoadingHelper.show(activity, accountText.getText().toString(), false);
            loginFlowListener.autoLogin();
        }
    }
}
