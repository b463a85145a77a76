/*
 * Shows the passport verification dialog for one activity when the cached init data asks for it.
 * checkPassport reads the cached INITLOGINDATA JSON through SPUtils. When uiConfig's passportCheck
 * is 1, it posts a PassportCheckRunnable to the UI thread, which calls showVerificationDialog. The
 * dialog receives this helper's callback and the passport check string from the same InitBean.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

import proguard.com.com.eltator1.VerifyDialog;

public class VerificationDialogHelper {
    public final Activity activity;
    public final boolean dismissed = false;
    public final VerificationCallback callback;

    private void showVerificationDialog(InitBean bean) {
        FragmentManager fragmentManager = this.activity.getFragmentManager();
        // A dialog already registered under verificationDialog is reused unchanged, so its
        // callback and code stay those set when it was first created.
        VerifyDialog verifyDialog = (VerifyDialog) fragmentManager.findFragmentByTag("verificationDialog");
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog();
            verifyDialog.setVerifyCallback(this.callback);
            verifyDialog.setVerifyCode(bean.getData().getUiConfig().getPassportCheckStr());
        }
        if (verifyDialog != null && !verifyDialog.isAdded() && !verifyDialog.isVisible() && !verifyDialog.isRemoving()) {
            // On API 24 and later commitNow adds the dialog synchronously. Older versions commit
            // and flush with executePendingTransactions, so a second call finds it by tag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentManager.beginTransaction().add(verifyDialog, "verificationDialog").commitNowAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().add(verifyDialog, "verificationDialog").commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    public static void showVerification(VerificationDialogHelper verificationDialogHelper, InitBean initBean) {
        verificationDialogHelper.showVerificationDialog(initBean);
    }

    public VerificationDialogHelper(Activity activity, VerificationCallback verificationCallback) {
        this.activity = activity;
        this.callback = verificationCallback;
    }

    public void checkPassport() {
        if (this.activity != null) {
            String initData = (String) SPUtils.get(TWSDK.getInstance().getApplication(), "INITLOGINDATA", "");
            // Nothing happens when the activity is null, the cached data is empty, or
            // passportCheck is anything other than 1, e.g. 0.
            if (!TextUtils.isEmpty(initData)) {
                InitBean initBean = JsonUtils.fromJson(initData, InitBean.class);
                if (initBean != null && initBean.getData().getUiConfig().getPassportCheck() == 1) {
                    this.activity.runOnUiThread(new PassportCheckRunnable(this, initBean));
                }
            }
        }
    }

    /**
     * Handed to VerifyDialog through setVerifyCallback; this helper never calls it itself.
     */
    public interface VerificationCallback {
        void onCancelled();

        void onVerified();
    }
}
