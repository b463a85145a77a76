/*
 * Shows a non-cancelable "return to login" dialog that logs out after a short countdown, or at
 * once when the label is tapped. initView starts a java.util.Timer that runs
 * LogoutCountdownTimerTask every second. That task lowers countdown on the timer thread and posts
 * label updates, and finally LogoutCompleteTask, to the UI thread. The static accessors let these
 * helper classes and LogoutClickListener reach the fields. The timer is cancelled when the view is
 * destroyed.
 */
package proguard.com.com.tanwan1;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;
import proguard.com.com.tanwan1.com.AccountListener;

import java.util.Timer;

public class LogoutAfterUpdateDialog extends BaseDialogFragment {
    /**
     * Seconds left, shared by the timer thread and the UI. Starting from 3, the label shows 3, 2,
     * 1, 0, and logout is posted on the fourth run, about 3 seconds in.
     */
    public int countdown = 3;
    public TextView backLoginText;
    public TextView notifyText;
    public Timer timer = new Timer();
    /**
     * Optional. Callers skip it when it is null.
     */
    public AccountListener logoutListener;
    public String notifyMessage;

    public static int getCountdown(LogoutAfterUpdateDialog dialog) {
        return dialog.countdown;
    }

    public static int setCountdown(LogoutAfterUpdateDialog dialog, int countdown) {
        dialog.countdown = countdown;
        return countdown;
    }

    // 返回递减前的值
    public static int decrementCountdown(LogoutAfterUpdateDialog dialog) {
        return dialog.countdown--;
    }

    public static TextView getBackLoginText(LogoutAfterUpdateDialog dialog) {
        return dialog.backLoginText;
    }

    public static Timer getTimer(LogoutAfterUpdateDialog dialog) {
        return dialog.timer;
    }

    public static AccountListener getLogoutListener(LogoutAfterUpdateDialog dialog) {
        return dialog.logoutListener;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public void setLogoutListener(AccountListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_logout_afterupdataaccount";
    }

    @Override
    public void initView(View parentView) {
        backLoginText = (TextView)parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_back_login"));
        notifyText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_back_login_notify"));
        backLoginText.setText("返回登录" + "(" + countdown + "s" + ")");
        try {
            // The first run is immediate and later runs follow every 1000 ms. If scheduling
            // throws, for example because this Timer was already cancelled, the dialog closes
            // itself instead of waiting.
            timer.schedule(new LogoutCountdownTimerTask(this),  0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
        }
        setCancelable(false);
        // With no message set, the layout's own notify text stays.
        if (!TextUtils.isEmpty(notifyMessage)) {
            notifyText.setText(notifyMessage);
        }
        backLoginText.setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        if(getDialog() != null && getDialog().getWindow() != null){
            // Both branches size from the longer screen side. A 1920x1080 screen gives 864x672 in
            // either orientation.
            if(display.widthPixels > display.heightPixels){
                getDialog().getWindow().setLayout((int) (display.widthPixels * 0.45), (int) (display.widthPixels * 0.35));
            }else{
                getDialog().getWindow().setLayout((int) (display.heightPixels * 0.45), (int) (display.heightPixels * 0.35));
            }
        }
    }
}
