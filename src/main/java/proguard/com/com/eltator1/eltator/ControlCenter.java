/*
 * Entry point the game calls into. It is a lazily created singleton that opens the pay dialogs,
 * reports the account and version, forwards account logins to LoginController, and turns deeplink
 * intents into a timed floating link. Deeplinks post messages to a Handler: what 0 creates the
 * float on the activity held in TwBaseInfo.gContext, and what 1 destroys it. The enabled flag is
 * only stored and returned here.
 */
package proguard.com.com.eltator1.eltator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.deeplink.floatlink.TwDeeplinkFloat;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.proguard.PayFragment;
import proguard.com.com.eltator1.com.pay.PayDialog;
import proguard.com.com.eltator1.com.tanwan.PayViewController;

/**
 * SDK主控类 用于游戏侧调用SDK的方法
 */

public class ControlCenter {

    public static final String TAG = "TwControlCenter";
    public boolean enabled = true;
    public  static ControlCenter  instance ;
    /**
     * 60000 ms × 30 = 1,800,000 ms, so the deeplink float is removed 30 minutes after it is
     * scheduled.
     */
    public final int timeoutMs = 60000 * 30;

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates
     * ControlCenter. Message 0 casts TwBaseInfo.gContext to Activity, so that context must be an
     * Activity when the message runs.
     */
    public final  Handler  handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what){
              case 0:
                  TwDeeplinkFloat.getInstance().createFloat((Activity) TwBaseInfo.gContext);
                  break;
              case 1:
                  TwDeeplinkFloat.getInstance().destroyLinkFloat();
                  break;
          }
        }
    };

    public ControlCenter() {

    }

    /**
     * Creates the instance on the first call, and every later call returns that same object; there
     * is no locking.
     */
    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }



    /**
     * The context is cast to Activity to get its fragment manager, so any other Context type
     * throws ClassCastException. The pay parameters reach PayDialog as a serializable argument
     * under the key TWPayParams.
     */
    public void showPayDialog(Context application, TWPayParams params) {
        AbsDialogFragmentViewController<PayViewController> dialogFragment = new PayDialog();
        Bundle args = new Bundle();
        args.putSerializable("TWPayParams", params);
        dialogFragment.setArguments(args);
        // The fragment was created just above, so it is never added yet and the add branch runs.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
            ((Activity) application).getFragmentManager().beginTransaction().add(dialogFragment, "twPayDialog").commitAllowingStateLoss();
        }else {
            ((Activity) application).getFragmentManager().beginTransaction().show(dialogFragment).commitAllowingStateLoss();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts from an empty string, which is returned when there is no session or when reading the
     * user name throws; an exception is logged, not rethrown.
     */
    public String getAccount(Context application) {
        String accName="";
        try {
            if (TwBaseInfo.gSessionObj != null) {
                accName = TwBaseInfo.gSessionObj.getUname();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eltator", "getAccount:LoginReturn is null");
        }
        return accName;

    }

    public String getVersion() {
        // Concatenating with an empty string turns the version code into a String.
        return "" + TwVersion.getVersionCode();
    }
    /**
     * 账号登录
     *
     * @param application
     */
    public void login(Context activity, String account, String password, boolean isSavePassword, String channel) {
        loginByAccount(activity, account, password, isSavePassword, channel);
    }

    /**
     * 弹出旧版支付界面
     *
     * @param application
     */
    @Deprecated
    public void showLegacyPayDialog(Context application, TWPayParams params) {
        // Same steps as showPayDialog, but it uses the older PayFragment under the tag
        // twPayNewDialog, so both dialogs can exist side by side.
        BaseDialogFragment dialogFragment = new PayFragment();
        Bundle args = new Bundle();
        args.putSerializable("TWPayParams", params);
        dialogFragment.setArguments(args);
        if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
            ((Activity) application).getFragmentManager().beginTransaction().add(dialogFragment, "twPayNewDialog").commitAllowingStateLoss();
        }else {
            ((Activity) application).getFragmentManager().beginTransaction().show(dialogFragment).commitAllowingStateLoss();
        }
    }


    /**
     * 用户登录
     *
     * @param activity
     * @param account
     * @param password
     * @param isSavePassword
     * @param channel
     */
    public void loginByAccount(Context activity, String account, String password, boolean isSavePassword, String channel) {
        // Delegates to the LoginController singleton, which does the request and the success
        // handling.
        LoginController.getInstance().loginByAccount(activity, account, password, isSavePassword, channel);
    }


    /**
     * For example, a URI with os=1&type=1 shows the float after 1 s and removes it after 30
     * minutes, and any other os or type does nothing. A missing or non-numeric os or type makes
     * Integer.valueOf throw, and that is caught and logged.
     */
    public void handleDeeplink(Intent intent) {
        Uri data = intent.getData();
        if(data!=null){
            Log.i("twDeeplink", data.toString()+":"+data.getHost());
            try {
                int os = Integer.valueOf(data.getQueryParameter("os"));
                int type = Integer.valueOf(data.getQueryParameter("type"));
                Log.i("twDeeplink", "dispatchUribuffer:" + os+"type:"+type);
                switch (os){
                    case 1:
                        if (type==1){
                            // Earlier pending messages are not removed, so repeated deeplinks each
                            // queue their own create and destroy.
                            handler.sendEmptyMessageDelayed(0, 1000);
                            handler.sendEmptyMessageDelayed(1, timeoutMs);
                        }
                        break;
                }
            }catch (Exception e){
                Log.e(TAG, "Uri Parse Error");
            }
        }
    }
}
