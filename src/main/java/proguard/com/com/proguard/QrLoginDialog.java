/*
 * Confirms a scanned QR-code login using a token passed in the fragment arguments. Pressing login
 * sends an "affirm" step. While the server answers with status 101 or 102, a background thread
 * sends a "poll" step again every two seconds. Status 100 closes everything and fires the
 * callback; any other status or error closes the dialog with a toast. A 60-second timer started in
 * initView marks the code expired, which turns the login button into a plain close, and onDismiss
 * cancels that timer.
 */
package proguard.com.com.proguard;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.QRLoginBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class QrLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String ARG_QR_TOKEN = "qr_token";
    public static final String STEP_AFFIRM = "affirm";
    public static final String STEP_POLL = "poll";
    public String token;
    public Handler handler;
    public ImageView closeButton;
    public Button loginButton;
    public TextView contentView;
    public boolean expired;
    public WeakDialog loadingDialog;
    public QrLoginCallback callback;

    public QrLoginDialog() {
    }


    @Override
    public void initView(View view) {
        // getArguments() must be non-null here or this line throws; only whether a token was found
        // is logged, never its value.
        token = getArguments().getString(ARG_QR_TOKEN);
        Log.i("token received: " + (token != null));
        contentView = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_top_content"));
        loginButton = (Button) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_qr_login"));
        loginButton.setOnClickListener(this);
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        // The Handler uses the looper of the thread running initView; the runnable still goes
        // through runOnUiThread so the view changes happen on the UI thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QrLoginDialog.this.mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // expired is the only flag that changes what the login button does, as
                        // onClick shows.
                        expired = true;
                        contentView.setText("二维码已过期，请重新扫码登录");
                        loginButton.setText("确定");
                    }
                });
            }
        },60 * 1000);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Disabled at once so a second tap cannot send a second affirm step; nothing here
            // enables it again, and every outcome ends by dismissing.
            loginButton.setEnabled(false);
            if (expired) {
                dismiss();
            } else {
                showLoading();
                sendStep(STEP_AFFIRM);
                Log.i("GameSdk","qr login");
            }
        } else if (v == closeButton) {
            this.dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            // Drops the pending expiry runnable so it cannot touch the views after dismissal;
            // setting handler to null makes a repeated onDismiss do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The loading dialog is built on the global context, not on this fragment, and is kept in
     * loadingDialog so dismissLoading can cancel it. Back can cancel it, but a touch outside
     * cannot.
     */
    private void showLoading() {
        // 动态创建加载布局
        View view = LayoutInflater.from(TwBaseInfo.gContext).inflate(
                TwUtils.addRInfo(TwBaseInfo.gContext, "layout", "eltator_dialog_loading"), null);
        TextView textView = (TextView) (view.findViewById(TwUtils
                .addRInfo(TwBaseInfo.gContext, "id", "tv_loadview_msg")));
        textView.setText("正在登录，请稍候...");
        // 创建加载框样式的Dialog
        loadingDialog = new WeakDialog(TwBaseInfo.gContext, TwUtils.addRInfo(
                TwBaseInfo.gContext, "style", "tw_CustomDialog"));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();

    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Each call makes one request. Polling works by calling sendStep again from a worker thread,
     * so the chain stops when a response carries an error, a non-zero errorCode, or a status other
     * than 101 or 102.
     */
    private void sendStep(final String step) {
        TwHttpUtils.getInstance()
                .postV2()
                .url("https://api.gamesdk.example/v2022/scan_qr_login")
                .addParams("token", token)
                .addParams("step", step)
                .build().execute(new BaseCallback<QRLoginBean>(QRLoginBean.class) {
            @Override
            public void onError(int errCode, String errMsg, String errorDetail, String traceId) {
                if (handler == null) {
                    return;
                }
                dismissLoading();
                QrLoginDialog.this.dismiss();
                ToastUtils.toastShow(getActivity(), "错误信息：" + errCode + "   " + errMsg);
            }

            @Override
            public void onNext(QRLoginBean resultData) {
                // A non-zero errorCode in the body counts as a failure even though the call itself
                // succeeded.
                if (resultData.getErrorCode() != 0) {
                    dismissLoading();
                    QrLoginDialog.this.dismiss();
                    ToastUtils.toastShow(getActivity(), "错误信息：" + resultData.getErrorMessage());
                } else {
                    int status = resultData.getData().getScanStatus();
                    Log.i("qr scanStatus:" + status);
                    // 等待确认
                    if (status == 101 || status == 102) {
                        // handler is null once the dialog is dismissed: no further poll then.
                        if (handler == null) {
                            return;
                        }
                        Log.i("qr login wait, request");
                        // 延时轮询
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    sendStep(STEP_POLL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if(status == 100) {
                        Log.i("qr login success");
                        // Loading is closed before the dialog and the callback, so nothing of this
                        // flow stays on screen when the success toast appears.
                        dismissLoading();
                        QrLoginDialog.this.dismiss();
                        if (callback != null) {
                            callback.onLoginSuccess();
                        }
                        ToastUtils.toastLongShow((Activity) TwBaseInfo.gContext,
                                "扫码登录成功，本机账号已退出登录");
                    } else {
                        Log.i("qr login fail");
                        dismissLoading();
                        QrLoginDialog.this.dismiss();
                        ToastUtils.toastShow(TwBaseInfo.gContext, resultData.getErrorMessage());
                    }
                }
            }
        });
    }

    public void setCallback(QrLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_qr_login";
    }

    /**
     * Called only for status 100, after both dialogs are closed.
     */
    public interface QrLoginCallback {
        void onLoginSuccess();
    }
}
