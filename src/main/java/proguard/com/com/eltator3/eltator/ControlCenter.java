/*
 * Lazily created singleton that the game side calls for login, payment dialogs, account and
 * version lookups, and deep-link handling. Login requests pass straight through performLogin to
 * LoginManager.loginByAccount. Payment opens a PayDialog fragment carrying the TWPayParams under
 * the key "TWPayParams". A matching deep link schedules two messages on a FloatLinkHandler: what 0
 * after one second and what 1 after the timeout. The enabled flag is only stored and returned
 * here.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.eltator3.com.com.PayDialog;
import proguard.com.com.eltator3.payment.PaymentViewModel;

public class ControlCenter {
    public static final String TAG = "TwControlCenter";
    public static ControlCenter instance;
    public boolean enabled = true;
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000, the delay before message 1 is
     * sent after a deep link.
     */
    public final int timeout = 30*60*1000;
    /**
     * Receives the delayed deep-link messages and is given this instance when it is built.
     */
    public final Handler handler = new FloatLinkHandler(this);

    public ControlCenter() {
    }

    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }

    public String getAccount(Context context) {
        // Starts as "" so that this value is returned when no session exists or reading the name
        // throws.
        String account = "";
        try {
            if (TwBaseInfo.gSessionObj != null) {
                account = TwBaseInfo.gSessionObj.getUname();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eltator", "getAccount:LoginReturn is null");
        }
        return account;
    }

    @Deprecated
    public void showPayDialog(Context context, TWPayParams twPayParams) {
        BaseDialogFragment paydialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TWPayParams", twPayParams);
        paydialog.setArguments(bundle);
        if (!paydialog.isAdded() && !paydialog.isVisible() && !paydialog.isRemoving()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(paydialog, "twPayNewDialog").commitAllowingStateLoss();
        } else {
            ((Activity) context).getFragmentManager().beginTransaction().show(paydialog).commitAllowingStateLoss();
        }
    }


    public void login(Context context, String user, String pwd,boolean isRegister,String state) {
        performLogin(context, user, pwd,isRegister,state);
    }

    public void performLogin(Context context, String user, String pwd,boolean isRegister,String state) {
        LoginManager.getInstance().loginByAccount(context, user, pwd,isRegister,state);
    }

    public void handleDeeplink(Intent intent) {
        Uri twdata = intent.getData();
        if (twdata != null) {
            Log.i("twDeeplink",twdata.toString()+":"+twdata.getHost());
            try {
                // Integer.valueOf throws when os or type is missing or not a number, e.g. os=abc,
                // and the catch logs the error and ignores the link.
                int os =  Integer.valueOf(twdata.getQueryParameter("os"));
                int type =  Integer.valueOf(twdata.getQueryParameter("type"));
                Log.i("twDeeplink","dispatchUribuffer:"+os+"type:"+type);
                // Only os=1 with type=1 triggers anything, and other values are just logged. Both
                // messages are queued for each such link, so two matching links queue two of each.
                if (os ==1&&type ==1){
                    handler.sendEmptyMessageDelayed(0, 1000);
                    handler.sendEmptyMessageDelayed(1, timeout);
                }
            }catch (Exception e){
                Log.e(TAG,"Uri Parse Error");
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getVersion(){
        return ""+ TwVersion.getVersionCode();
    }

    /**
     * Wraps the params in the fragment's arguments under TWPayParams and commits with state loss
     * allowed, so the transaction is not rejected after the activity has saved its state.
     */
    public void showPayFragment(Context context, final TWPayParams twPayParams) {
        AbsDialogFragmentViewController<PaymentViewModel> payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TWPayParams", twPayParams);
        payDialog.setArguments(bundle);
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        if (!payDialog.isAdded() && !payDialog.isVisible() && !payDialog.isRemoving()) {
            fragmentManager.beginTransaction().add(payDialog, "twPayDialog").commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(payDialog).commitAllowingStateLoss();
        }
    }

}
