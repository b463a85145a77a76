/*
 * Confirms a new registration by showing the account and password and counting down on the
 * enter-game button before closing itself. The static showDialog stores the host activity in a
 * static field and passes account, password, username and uid through the argument bundle, which
 * initView reads. A Timer ticks once per second on its own thread and posts each update to the UI
 * thread. The bind-phone link opens BindPhoneDialog, and after the first layout a screenshot may
 * be copied to the gallery. onDismiss stops the timer, prepares AccountState with the stored
 * activity, clears it, and reports login and retention through LogReportUtils.
 */
package proguard.com.com.proguard;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.ScreenshotUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView accountHint;
    public TextView passwordHint;
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PSD = "psd";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_UID = "uid";


    public String account;
    public String psd;
    public TextView bindPhoneLink;
    public ImageView closeButton;
    public TextView titleView;
    public String username;
    public String uid;
    /**
     * The timer is final and created per instance; once any handler or onDismiss cancels it, it
     * runs no further ticks.
     */
    public final Timer countdownTimer = new Timer();//倒计时
    public int countdown = 3;//倒计时时间
    public Button enterGameButton;
    /**
     * Set only by showDialog and read then cleared in onDismiss, so the activity is kept only
     * while a dialog is open.
     */
    public static Activity hostActivity;
    public TextView  quickNotify;

    @Override
    public void initView(View root) {
        // These keys are filled by showDialog; any missing key reads as null and is shown or
        // reported as such.
        Bundle arguments = getArguments();
        account = arguments.getString(KEY_ACCOUNT);
        psd = arguments.getString(KEY_PSD);
        username=arguments.getString(KEY_USERNAME);
        uid=arguments.getString(KEY_UID);
        quickNotify=(TextView)root.findViewById(TwUtils.addRInfo("id", "eltator_tv_regqucik_notify"));

        bindPhoneLink = (TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_bindphone_afterregsuc"));//绑定手机号变成超链接
        TextPaint bindPhoneLinkPaint = bindPhoneLink.getPaint();
        // Underlines the text so it reads as a link.
        bindPhoneLinkPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindPhoneLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The timer is cancelled first so no tick runs on this dialog after it closes. The
                // bind dialog is shown on the same fragment manager before this one is dismissed.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                //绑定手机号
                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
                bindPhoneDialog.show(getFragmentManager(), "twBindingPhoneDialog");
                dismissAllowingStateLoss();
            }
        });

        enterGameButton = (Button) root.findViewById(TwUtils.addRInfo("id", "eltator_btn_entergame_afterregsuc"));
        enterGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                //进入游戏去掉提示信息
                dismissAllowingStateLoss();

            }
        });

        // With no initial delay and a 1000 ms period, the button shows 3, 2, 1 and 0 on successive
        // ticks. On the fifth tick countdown is -1, so it resets to 3 and the dialog dismisses,
        // about four seconds after start.
        countdownTimer.schedule(new TimerTask() {//开始有效登录倒计时
            @Override
            public void run() {
                // TimerTask runs off the UI thread, so view changes and the dismiss are posted to
                // the button's thread.
                enterGameButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown < 0) {
                            countdown = 3;
                            //进入游戏去掉提示信息
                            dismissAllowingStateLoss();
                            return;
                        }
                        enterGameButton.setText("进入游戏(" + countdown + ")");
                        countdown--;
                    }
                });
            }
        }, 0, 1000);



        accountHint = (TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_account_hint"));
        accountHint.setText(account);

        passwordHint = (TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_psd_hint"));
        passwordHint.setText(psd);
        closeButton = (ImageView) root.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);

        // Runs once, after the views are first laid out, so the capture includes the dialog's
        // content. The copy is attempted only when the permission check returns false, and the
        // toast appears only for a non-null result. Exceptions are printed and otherwise ignored.
        closeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(getActivity())) {
                    try {
                        if (ScreenshotUtils.copytocustompicturelib(getActivity()) != null) {
                            ToastUtils.toastShow(getActivity(), "截图已存至相册");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                closeButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        titleView = (TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        if (!TwConnectSDK.isEltator()) {
            titleView.setBackground(null);
            titleView.setBackgroundColor(0xff3389EC);

            enterGameButton.setBackgroundColor(0xff3389EC);
        }

        // When the permission check returns true, the quick notice is hidden but keeps its space,
        // because INVISIBLE still reserves layout room.
        if(CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(getActivity()))
            quickNotify.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Used only by the close icon; the other two buttons have their own listeners.
        dismiss();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_register_quick";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        // The AccountState flag is reset before prepare runs with the activity saved by
        // showDialog. The static field is then cleared so it does not hold the activity after the
        // dialog closes.
        AccountState.sBeforePayFlag = false;
        AccountState.prepare(hostActivity);
        hostActivity=null;
        // Reports use the SDK's current user when one exists. Otherwise they fall back to the
        // username and uid passed to showDialog.
        if(TWSDK.getInstance().getUser()!=null){
            LogReportUtils.getDefault().onLoginResult(TWSDK.getInstance().getUser().getUsername()
                    ,TWSDK.getInstance().getUser().getUserID()+"");
            LogReportUtils.getDefault().onRetainedReport(TWSDK.getInstance().getUser().getUsername()
                    ,TWSDK.getInstance().getUser().getUserID()+"");
        }else {
            LogReportUtils.getDefault().onLoginResult(username,uid);
            LogReportUtils.getDefault().onRetainedReport(username,uid);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        if (getDialog() != null && getDialog().getWindow() != null) {
            int screenHeight = outMetrics.heightPixels;
            int screenWidth = outMetrics.widthPixels;
            // 按屏幕较短边的比例设置dialog的大小
            if (screenWidth > screenHeight) {
                // The dialog is sized from the shorter screen side. At 1920x1080 it becomes 864
                // wide (0.8×1080) and 756 tall (0.7×1080).
                getDialog().getWindow().setLayout((int) (0.8 * screenHeight),
                        (int) (0.7 * screenHeight));
            } else {
                getDialog().getWindow().setLayout((int) (0.8 * screenWidth),
                        (int) (0.7 * screenWidth));
            }
        }
        // Taps outside the dialog do not close it, so it closes only through its buttons, the
        // countdown or other dismiss paths.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public static void showDialog(Activity mActivity, String account, String password, String username,String uid) {
        // The activity is stored before the transaction because onDismiss needs it later for
        // AccountState.prepare.
        hostActivity=mActivity;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT, account);
        bundle.putString(KEY_PSD, password);
        bundle.putString(KEY_USERNAME, username);
        bundle.putString(KEY_UID, uid);

        BaseDialogFragment dialogFragment = new RegisterSuccessDialog();
        dialogFragment.setArguments(bundle);

        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
        transaction.add(dialogFragment, TAG);
        // Allows the commit even after the activity has saved its state, at the cost of the dialog
        // not being in that saved state.
        transaction.commitAllowingStateLoss();
    }

    public static final String TAG = "twRegisterSuccessDialog";
}
