/*
 * Post-registration dialog that shows the new account and password, counts down on the enter-game
 * button and then closes itself. showRegisterSuccess stores the host activity statically and adds
 * the fragment with the credentials as arguments. initView starts a one-second Timer whose
 * CountdownTask posts CountdownRunnable to the UI thread, and that runnable reads and changes
 * countdown through the static accessors. A layout listener on the close button may save a
 * screenshot. On dismiss the timer is cancelled, the authentication notice is closed for the
 * stored activity, and login and retention reports are sent.
 */
package proguard.com.com.eltator1;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Timer;

public class RegisterSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView topTitle;

    public static final String ARG_ACCOUNT = "account";
    public static final String ARG_PSD = "psd";
    public static final String ARG_USERNAME = "username";
    public static final String ARG_UID = "uid";

    public static final String TAG = "twRegisterSuccessDialog";

    public TextView notifyView;
    public TextView bindPhoneView;
    public Button enterGameButton;
    /**
     * Final and started in initView; a cancelled Timer cannot schedule again, so each dialog
     * instance runs one countdown.
     */
    public final Timer countdownTimer = new Timer();
    /**
     * Read and decremented once a second by CountdownRunnable: the button shows 3, 2, 1, 0, and on
     * the next tick the value is -1, so the runnable resets it to 3 and dismisses.
     */
    public int countdown = 3;

    public TextView accountHint;
    public TextView psdHint;
    public ImageView closeButton;

    public String account;
    public String psd;
    public String username;
    public String uid;

    /**
     * Static, so a later showRegisterSuccess call replaces it; onDismiss hands it to
     * AuthenticationNoticeDialog and then clears it.
     */
    public static Activity hostActivity;

    public static int setCountdown(RegisterSuccessDialog dialog, int countdown) {
        dialog.countdown = countdown;
        return countdown;
    }

    public static Timer getCountdownTimer(RegisterSuccessDialog dialog) {
        return dialog.countdownTimer;
    }

    /**
     * Commits with commitAllowingStateLoss, so the add still goes through after the activity has
     * saved its state.
     */
    public static void showRegisterSuccess(Activity activity, String account, String psd, String username, String uid) {
        hostActivity = activity;
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ACCOUNT, account);
        bundle.putString(ARG_PSD, psd);
        bundle.putString(ARG_USERNAME, username);
        bundle.putString(ARG_UID, uid);
        BaseDialogFragment fragment = new RegisterSuccessDialog();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.add(fragment, TAG);
        transaction.commitAllowingStateLoss();
    }

    public static int getCountdown(RegisterSuccessDialog dialog) {
        return dialog.countdown;
    }

    // Returns the value before decrementing
    public static int decrementCountdown(RegisterSuccessDialog dialog) {
        return dialog.countdown--;
    }

    public static Button getEnterGameButton(RegisterSuccessDialog dialog) {
        return dialog.enterGameButton;
    }

    public static ImageView getCloseButton(RegisterSuccessDialog dialog) {
        return dialog.closeButton;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_register_quick";
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        account = bundle.getString(ARG_ACCOUNT);
        psd = bundle.getString(ARG_PSD);
        username = bundle.getString(ARG_USERNAME);
        uid = bundle.getString(ARG_UID);
        notifyView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_regqucik_notify"));

        bindPhoneView = view.findViewById(TwUtils.addRInfo("id", "eltator_bindphone_afterregsuc"));
        bindPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindPhoneView.setOnClickListener(new OnBindPhoneClickListener(this));

        enterGameButton = view.findViewById(TwUtils.addRInfo("id", "eltator_btn_entergame_afterregsuc"));
        enterGameButton.setOnClickListener(new OnEnterGameClickListener(this));

        // Zero delay and a 1000 ms period: the first tick runs at once, so the button shows the
        // starting count right away.
        countdownTimer.schedule(new CountdownTask(this), 0, 1000);

        accountHint = view.findViewById(TwUtils.addRInfo("id", "eltator_account_hint"));
        accountHint.setText(account);

        psdHint = view.findViewById(TwUtils.addRInfo("id", "eltator_psd_hint"));
        psdHint.setText(psd);

        closeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        // Registered on the close button so it fires after the first layout pass; the listener
        // removes itself afterwards.
        closeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenshotLayoutListener(this));

        topTitle = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));

        // Non-Eltator builds drop the title's background drawable and use the same solid color on
        // the title and the button.
        if (!TwConnectSDK.isEltator()) {
            topTitle.setBackground(null);
            topTitle.setBackgroundColor(0xFF3389EC);
            enterGameButton.setBackgroundColor(0xFF3389EC);
        }

        // When storage permission is still needed the notify text is hidden, the same case in
        // which ScreenshotLayoutListener skips saving.
        if (CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(getActivity())) {
            notifyView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Only the close button uses this listener; the bind-phone link and enter-game button have
     * their own.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops further ticks, whichever path closed the dialog.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        AuthenticationNoticeDialog.isShowing = false;
        AuthenticationNoticeDialog.dismissNotice(hostActivity);
        // Cleared after use so the static field no longer refers to the activity.
        hostActivity = null;


        //统计数据上报
        if (TWSDK.getInstance().getUser() != null) {
            LogReportUtils.getDefault().onLoginResult(TWSDK.getInstance().getUser().getUsername(), "" + TWSDK.getInstance().getUser().getUserID());
            LogReportUtils.getDefault().onRetainedReport(TWSDK.getInstance().getUser().getUsername(), "" + TWSDK.getInstance().getUser().getUserID());
        } else {
            LogReportUtils.getDefault().onLoginResult(username, uid);
            LogReportUtils.getDefault().onRetainedReport(username, uid);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.7));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.7));
            }
        }
        // A touch outside will not close it, so closing goes through the buttons or the countdown.
        getDialog().setCanceledOnTouchOutside(false);
    }

}
