/*
 * Shows a non-cancelable notice that the account must log in again, with a button whose label
 * counts down seconds. A Timer started in initView updates the label once a second. When the count
 * drops below zero, it runs the same logout sequence as tapping the button: the optional
 * AccountChangeCallback, then the plugin result listener's onLogout, then dismissal. onDestroyView
 * cancels and clears the timer so no tick outlives the view. setMessage must be called before the
 * view is built; the callback is read only when logout runs.
 */
package proguard.com.com.proguard;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;

import proguard.com.com.proguard.callback.AccountChangeCallback;

public class LogoutCountdownDialog extends BaseDialogFragment {
    public AccountChangeCallback logoutCallback;
    public String message;
    public TextView notifyText;
    public TextView backLoginText;
    public Timer timer=new Timer();
    /**
     * Seconds shown on the label. It is decremented only on the timer thread and reset
     * to 3 once the countdown finishes.
     */
    public int countdown=3;
    @Override
    public void initView(View view) {
        backLoginText=view.findViewById(TwUtils.addRInfo("id","eltator_tv_back_login"));
        notifyText=view.findViewById(TwUtils.addRInfo("id","eltator_tv_back_login_notify"));
        backLoginText.setText("返回登录(" + countdown + "s)");
        try {
            // Ticks once per second; logs out automatically when the countdown runs out
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The decrement runs on the timer thread and the label shows the value before
                    // decrementing: the first tick shows 3 and leaves 2.
                    final int shown = countdown--;
                    backLoginText.post(new Runnable() {
                        @Override
                        public void run() {
                            backLoginText.setText("返回登录(" + shown + "s)");
                        }
                    });
                    // Read on the timer thread right after the decrement. Once it is below zero
                    // this task is cancelled and logout is posted to the UI thread, where
                    // callbacks and dismissal take place.
                    if (countdown < 0) {
                        countdown = 3;
                        cancel();
                        backLoginText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (logoutCallback != null) {
                                    logoutCallback.onAccountChanged();
                                }
                                SDKPlugin.getInstance().getPluginResultListener().onLogout();
                                LogoutCountdownDialog.this.dismissAllowingStateLoss();
                            }
                        });
                    }
                }
            }, 0, 1000);
        }catch (Exception e){
            e.printStackTrace();
            LogoutCountdownDialog.this.dismissAllowingStateLoss();
        }
        // Back key and outside touches cannot close the dialog; it ends only through logout.
        setCancelable(false);
        if (!TextUtils.isEmpty(message)){
            notifyText.setText(message);
        }
        backLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logoutCallback != null) {
                    logoutCallback.onAccountChanged();
                }
                SDKPlugin.getInstance().getPluginResultListener().onLogout();
                LogoutCountdownDialog.this.dismissAllowingStateLoss();
                // onDestroyView sets the timer to null, so the click handler checks before
                // cancelling.
                if (timer!=null){
                    timer.cancel();
                }
            }
        });



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (timer !=null){
                timer.cancel();
                timer=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both branches size from the longer screen side, so the dialog keeps the same size in
            // either orientation: on a 1920x1080 screen it is 864 by 672 pixels.
            if(dm.widthPixels>dm.heightPixels){
                Window window = getDialog().getWindow();
                window.setLayout((int) (dm.widthPixels * 0.45), (int) (dm.widthPixels * 0.35));
            }else{
                Window window = getDialog().getWindow();
                window.setLayout((int) (dm.heightPixels * 0.45), (int) (dm.heightPixels * 0.35));
            }

        }

    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_logout_afterupdataaccount";
    }

    public void setLogoutCallback(AccountChangeCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void setMessage(String message){
        this.message=message;
    }
}
