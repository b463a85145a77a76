/*
 * Dialog that confirms a QR-code login using a token passed in its arguments. initView reads the
 * token, wires the login and close buttons, and schedules a TimeoutRunnable 60 seconds out on a
 * Handler. Pressing login shows a loading dialog and posts the affirm step; QrLoginCallback
 * handles each reply, may poll again, and dismisses this dialog on success or failure. Dismissal
 * drops all pending handler work and nulls the handler, which the callback checks before polling
 * again.
 */
package proguard.com.com.eltator1;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.base.dialog.WeakDialog;
import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.QRLoginBean;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class QrLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Key for the token; initView reads it from getArguments, so the dialog must be created with
     * an arguments bundle holding it.
     */
    public static final String ARG_QR_TOKEN = "qr_token";

    public interface QrLoginListener {
        void onLoginSuccess();
    }

    /**
     * Values sent as the step parameter; this class sends affirm itself, and postScanStep lets
     * other classes send a step.
     */
    public static final String STEP_POLL = "poll";
    public static final String STEP_AFFIRM = "affirm";

    public WeakDialog loadingDialog;

    private void showLoadingDialog() {
        LayoutInflater inflater = LayoutInflater.from(TwBaseInfo.gContext);
        View v = inflater.inflate(TwUtils.addRInfo(TwBaseInfo.gContext, "layout", "eltator_dialog_loading"), null);
        TextView messageText = v.findViewById(TwUtils.addRInfo(TwBaseInfo.gContext, "id", "tv_loadview_msg"));
        messageText.setText("正在登录，请稍候...");
        // Built on the global context with a custom style; back cancels it but a touch outside
        // does not.
        loadingDialog = new WeakDialog(TwBaseInfo.gContext, TwUtils.addRInfo(TwBaseInfo.gContext, "style", "tw_CustomDialog"));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    /**
     * Cancels and clears the reference, so a second call does nothing.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public TextView topContent;
    public Button loginButton;
    public ImageView closeButton;
    public String token;
    public QrLoginListener listener;
    /**
     * Once set through setLoggedIn, the login button just closes the dialog instead of sending
     * affirm again.
     */
    public boolean loggedIn;
    /**
     * Created in initView and nulled in onDismiss; null tells the callback the dialog is gone.
     */
    public Handler handler;

    /**
     * Static accessors give the callback, listener and runnable classes access to this dialog's
     * fields.
     */
    public static TextView getTopContent(QrLoginDialog dialog) {
        return dialog.topContent;
    }

    public static void postScanStep(QrLoginDialog dialog, String step) {
        dialog.sendScanStep(step);
    }

    public static boolean setLoggedIn(QrLoginDialog dialog, boolean loggedIn) {
        dialog.loggedIn = loggedIn;
        return loggedIn;
    }

    public static Button getLoginButton(QrLoginDialog dialog) {
        return dialog.loginButton;
    }

    public static void closeLoadingDialog(QrLoginDialog dialog) {
        dialog.dismissLoadingDialog();
    }

    public static QrLoginListener getListener(QrLoginDialog dialog) {
        return dialog.listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_qr_login";
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        token = bundle.getString(ARG_QR_TOKEN);
        Log.i("token received");

        topContent = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_top_content"));

        loginButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_qr_login"));
        loginButton.setOnClickListener(this);

        closeButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);

        handler = new Handler();
        // Handler() binds to the looper of the thread running initView; onDismiss removes this
        // timeout if the dialog closes first.
        handler.postDelayed(new TimeoutRunnable(this), 60 * 1000);
    }

    public void setListener(QrLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Disabled at once so a second tap cannot send another affirm while the request is
            // pending.
            loginButton.setEnabled(false);
            if (loggedIn) {
                dismiss();
            } else {
                showLoadingDialog();
                sendScanStep(STEP_AFFIRM);
                Log.i("eltator", "qr login");
            }

        } else if (v == closeButton) {
            dismiss();
        }
    }

    private void sendScanStep(String step) {
        // Posts the token and step as params; the reply is parsed into QRLoginBean and handled by
        // QrLoginCallback.
        TwHttpUtils.getInstance().postV2()
                .url("https://sdkapi.example/v2022/scan_qr_login")
                .addParams("token", token)
                .addParams("step", step)
                .build()
                .execute(new QrLoginCallback(this, QRLoginBean.class));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            // A null token removes every pending callback and message, the timeout included.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
