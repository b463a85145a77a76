/*
 * Shows the newly registered account and password, then closes itself after a three-second
 * countdown unless OK is pressed first. Arguments set by show() carry the values displayed and the
 * fallback identity used for reporting. When the storage-permission check returns false, it saves
 * a screenshot to the gallery after the first layout pass; otherwise it hides the tip about that.
 * On destroy it stops the timer and reports login and retention for the current SDK user, or for
 * the user name and uid from the arguments if there is none.
 */
package proguard.com.com.eltator1.eltator;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.ScreenshotUtils;
import com.eltator.gamesdk.utils.TwUtils;

public class RegisterSuccessDialog extends AbsDialogFragmentViewController implements View.OnClickListener {
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_UID = "uid";
    /**
     * Fragment tag used when show() adds the dialog.
     */
    public static final String TAG = "twRegisterSuccessDialog";

    public String account;
    public String password;
    public TextView accountView;
    public TextView passwordView;
    public TextView tipsView;
    public CountDownTimer countDownTimer;
    public Button okButton;


    @Override
    public void initView(View rootView) {
        tipsView = (TextView) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_tips"));
        accountView = (TextView) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_account"));
        passwordView = (TextView) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_password"));
        okButton = (Button) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_ok"));
        okButton.setOnClickListener(this);
        // The back key cannot close it, leaving only the OK button or the countdown.
        setCancelable(false);//dialog不可使用返回键取消
        Bundle bundle = getArguments();
        // The arguments Bundle comes from show(), which always puts all four keys.
        String account = bundle.getString(KEY_ACCOUNT);
        String password = bundle.getString(KEY_PASSWORD);
        // Each value is wrapped in a font tag so it renders in the highlight colour.
        accountView.setText(Html.fromHtml("账号：<font color='#FFA201'>" + account + "</font>"));
        passwordView.setText(Html.fromHtml("密码：<font color='#FFA201'>" + password + "</font>"));
        // 启动倒计时器
        startCountDown();
        if (!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(getActivity()))//是否需要动态申请存储权限
        {
            // Waiting for a global layout ensures the dialog is drawn before the screenshot; the
            // listener removes itself after the try, so it fires once even if saving throws.
            tipsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (ScreenshotUtils.copytocustompicturelib(getActivity()) != null) {
                            ToastUtils.toastShow(getActivity(), "截图已存至相册");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tipsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // No screenshot is taken in this branch, so the tip is hidden but keeps its space.
            tipsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_register_success";
    }

    @Override
    public AbsViewModel provide() {
        // No view model backs this dialog.
        return null;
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
        // Stops the timer so onFinish cannot call dismiss on a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Prefers the SDK's current user; without one, the user name and uid passed to show() are
        // reported instead.
        if (TWSDK.getInstance().getUser() != null) {
            LogReportUtils.getDefault().onLoginResult(TWSDK.getInstance().getUser().getUsername(), "" + TWSDK.getInstance().getUser().getUserID());
            LogReportUtils.getDefault().onRetainedReport(TWSDK.getInstance().getUser().getUsername(), "" + TWSDK.getInstance().getUser().getUserID());
        } else {
            String userName = getArguments().getString(KEY_USERNAME);
            String uid = getArguments().getString(KEY_UID);
            LogReportUtils.getDefault().onLoginResult(userName, uid);
            LogReportUtils.getDefault().onRetainedReport(userName, uid);
        }

    }

    public static void show(Activity activity, String account, String password, String userName, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT, account);
        bundle.putString(KEY_PASSWORD, password);
        bundle.putString(KEY_USERNAME, userName);
        bundle.putString(KEY_UID, uid);
        RegisterSuccessDialog successDialog = new RegisterSuccessDialog();
        successDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.add(successDialog, TAG);
        // Committing while allowing state loss lets it show even after the activity saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startCountDown() {
        // Runs 3000 ms with 1000 ms ticks; integer division truncates, so 2400 ms left reads "2s",
        // and onFinish closes the dialog.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                okButton.setText("进入游戏（" + seconds + "s）");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }
}
