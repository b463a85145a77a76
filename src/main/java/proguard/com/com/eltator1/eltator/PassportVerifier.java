/*
 * Shows a verification dialog when the cached init data asks for a passport check. checkPassport
 * reads the INITLOGINDATA JSON stored through SPUtils, and when uiConfig's passportCheck is 1 it
 * posts to the activity's UI thread. There showVerificationDialog adds a VerificationDialog that
 * carries the listener and the check text. The listener is only handed to the dialog here; nothing
 * in this class calls it.
 */
package proguard.com.com.eltator1.eltator;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

import proguard.com.com.proguard.VerificationDialog;

public class PassportVerifier {

    public final boolean passportChecked;

    public final Activity activity;
    public final VerificationListener listener;

    public PassportVerifier(Activity activity, VerificationListener listener) {
        passportChecked = false;
        this.activity = activity;
        this.listener = listener;
    }

    public interface VerificationListener
    {
        void onCancelled();

        void onVerified();
    }
    public static void runVerification(PassportVerifier verifier, InitBean initBean) {
        verifier.showVerificationDialog(initBean);
    }

    public void checkPassport() {
        if(activity!= null) {
            // Reads through the SDK application, not the activity. An empty string means there is
            // no cached data, and nothing happens.
            String loginData = (String) SPUtils.get(TWSDK.getInstance().getApplication(), "INITLOGINDATA", "");
            if (!TextUtils.isEmpty(loginData)) {
                final InitBean initBean = JsonUtils.fromJson(loginData, InitBean.class);
                if (initBean != null ) {
                    // getData and getUiConfig must return non-null values, and only the value 1
                    // leads to the dialog.
                    if (initBean.getData().getUiConfig().getPassportCheck() == 1) {
                        // The dialog is added from the UI thread through runOnUiThread, so
                        // checkPassport itself may be called from another thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runVerification(PassportVerifier.this, initBean);
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * 显示验证码Dialog
     */
    private void showVerificationDialog(InitBean initBean) {
        FragmentManager fm = activity.getFragmentManager();
        // A dialog already under this tag is reused as it is, keeping the listener and text it was
        // given before.
        VerificationDialog dialogFragment = (VerificationDialog) fm.findFragmentByTag("verificationDialog");
        if (dialogFragment == null) {
            dialogFragment = new VerificationDialog();
            dialogFragment.setVerificationListener(listener);
            dialogFragment.setPassportCheckStr(initBean.getData().getUiConfig().getPassportCheckStr());
        }

        // Same add pattern as LoginController.showLoginDialog: commitNow on API 24+, and on older
        // levels a commit followed by executePendingTransactions.
        if (dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fm.beginTransaction().add(dialogFragment, "verificationDialog").commitNowAllowingStateLoss();
            } else {
                fm.beginTransaction().add(dialogFragment, "verificationDialog").commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        }

    }

}
