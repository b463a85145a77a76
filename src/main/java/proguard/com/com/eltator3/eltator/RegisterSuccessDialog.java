/*
 * Dialog shown after registration that displays the new account and password, then closes on the
 * OK button or after a three-second countdown. showRegisterSuccess packs the values into fragment
 * arguments, and initView reads them back. initView also starts an EnterGameTimer, which relabels
 * the OK button through getOkButton and dismisses the dialog. When the storage-permission check
 * returns false, a ScreenshotSaveListener is attached to the tips text; otherwise the tip is
 * hidden. onDestroy cancels the timer and reports the login, preferring the SDK's current user
 * over the passed username and uid.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.TwUtils;

public class RegisterSuccessDialog extends AbsDialogFragmentViewController implements View.OnClickListener {

    public static final String TAG = "twRegisterSuccessDialog";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_UID = "uid";

    public TextView accountText;
    public TextView passwordText;
    public Button okButton;
    public CountDownTimer countdownTimer;
    public TextView tipsText;
    public String username;
    public String userId;

    public static TextView getTipsText(RegisterSuccessDialog dialog) {
        return dialog.tipsText;
    }

    /**
     * The values travel in the arguments Bundle, so initView can read them whenever the view is
     * built.
     */
    public static void showRegisterSuccess(Activity activity, String account, String password, String username, String userId) {
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT, account);
        args.putString(KEY_PASSWORD, password);
        args.putString(KEY_USERNAME, username);
        args.putString(KEY_UID, userId);
        RegisterSuccessDialog fragment = new RegisterSuccessDialog();
        fragment.setArguments(args);
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Added by tag with no container, as a dialog fragment. commitAllowingStateLoss lets this
        // run even after the activity has saved its state.
        ft.add(fragment, TAG);
        ft.commitAllowingStateLoss();
    }

    public static Button getOkButton(RegisterSuccessDialog dialog) {
        return dialog.okButton;
    }

    private void startCountdown() {
        // 3000 ms total with 1000 ms ticks gives roughly three whole-second labels before onFinish
        // dismisses the dialog.
        countdownTimer = new EnterGameTimer(this, 3000, 1000);
        countdownTimer.start();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_register_success";
    }

    @Override
    public void initView(View view) {
        tipsText = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_tips"));
        accountText = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_account"));
        passwordText = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_password"));
        okButton = (Button) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_ok"));
        okButton.setOnClickListener(this);
        // Back and outside touches cannot close it, so only the OK button or the timer ends it.
        setCancelable(false);
        String account = getArguments().getString(KEY_ACCOUNT);
        String password = getArguments().getString(KEY_PASSWORD);
        username = getArguments().getString(KEY_USERNAME);
        userId = getArguments().getString(KEY_UID);
        accountText.setText(Html.fromHtml("账号：<font color='#FFA201'>" + account + "</font>"));
        passwordText.setText(Html.fromHtml("密码：<font color='#FFA201'>" + password + "</font>"));
        startCountdown();

        // The listener is added before the first layout pass, so the screenshot is taken once the
        // texts are drawn.
        if (!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(getActivity())) {
            tipsText.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenshotSaveListener(this));
        } else {
            tipsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from relabelling or dismissing after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }


        // The SDK user is used when one is set. Otherwise the username and uid from the arguments
        // are reported, and both may be null if they were not passed.
        if (TWSDK.getInstance().getUser() != null) {
            LogReportUtils.getDefault().onLoginResult(TWSDK.getInstance().getUser().getUsername(), TWSDK.getInstance().getUser().getUserID() + "");
            LogReportUtils.getDefault().onRetainedReport(TWSDK.getInstance().getUser().getUsername(), TWSDK.getInstance().getUser().getUserID() + "");
        } else {
            LogReportUtils.getDefault().onLoginResult(username, userId);
            LogReportUtils.getDefault().onRetainedReport(username, userId);
        }
    }

    @Override
    public AbsViewModel provide() {
        // This dialog has no view model.
        return null;
    }
}
