/*
 * The same two-step phone-code login as the embedded panel, hosted inside a LoginMobileDialog. It
 * adds back controls, an SDK version label and a login error report. A back click closes the
 * dialog, stores false under "isautologin" and restarts the alternate login flow with "1". A
 * successful login reports through LoginController with a fixed channel "1" and then closes the
 * dialog; on an error the dialog stays open so the user can retry.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

import proguard.com.com.proguard.LoginMobileDialog;
import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.tanwan6.LoadingDialog;

public class PhoneLoginDialogView extends FrameLayout implements View.OnClickListener {

    public final View view;
    /**
     * The owning dialog. It is dismissed on back and after a successful login; it is null when
     * built through the attribute constructor.
     */
    public LoginMobileDialog dialog;
    public Activity activity;
    public EditText phoneInput;
    public EditText codeInput;
    public CountDownTimerButton getCodeButton;
    public Button loginButton;
    public CommentHttpResult codeResult;
    public ImageView backImage;
    public TextView backText;
    public TextView versionText;

    /**
     * Only inflates a detached layout. The dialog, activity and widgets stay unset, so onClick has
     * nothing bound to it.
     */
    public PhoneLoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_tencent"), null);
    }

    public PhoneLoginDialogView(Context context, LoginMobileDialog dialog) {
        super(context);
        this.dialog = dialog;
        activity = (Activity) context;
        // The context is cast to Activity, and the layout is attached to this frame, so inflate
        // returns the frame itself.
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_tencent"), this);
        initViews();
    }

    private void initViews() {
        // Looked up on the frame rather than on view; both give the same result because view is
        // this frame.
        backImage = (ImageView) findViewById(TwUtils.addRInfo("id", "eltator_img_backtologintype"));
        backText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_backtologintype"));
        versionText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_sdkversion"));
        // The label is "v" followed by the version code: a code of 312 reads "v312".
        versionText.setText("v" + TwVersion.getVersionCode());

        phoneInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_phonenum_input"));
        codeInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));
        getCodeButton = (CountDownTimerButton) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        loginButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_phonenum"));

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == getCodeButton) {
            getVerificationCode();
        } else if (view == loginButton) {
            submitLogin();
        } else if (view == backText || view == backImage) {
            // dismissAllowingStateLoss lets the dismiss go through even after the activity has
            // saved its state.
            dialog.dismissAllowingStateLoss();
            SPUtils.put(activity, "isautologin", Boolean.FALSE);
            LoginController.getInstance().startLoginAlt(activity, "1");
        }
    }

    private void getVerificationCode() {
        LoadingDialog.show(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u4e2d", true);
        TwHttpUtils
                .getInstance()
                .postBASE_URL()
                .addDo("get_login_phone_code")
                .addParams("phone", phoneInput.getText().toString())
                .build()
                .execute(new CallBackAdapter<CommentHttpResult>(CommentHttpResult.class) {
                    @Override
                    public void onNext(CommentHttpResult result) {
                        getCodeButton.startCountDown();
                        // Kept for submitLogin. A newer successful request replaces the session id
                        // used on the next login.
                        codeResult = result;
                        ToastUtils.toastShow(activity, "\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.toastShow(activity, message);
                    }
                });
    }

    private void submitLogin() {
        // Without a successful code request there is no session id to verify against, so only a
        // prompt is shown.
        if (codeResult != null) {
            LoadingDialog.show(activity, "\u767b\u9646\u4e2d...", true);
            TwHttpUtils
                    .getInstance()
                    .postBASE_URL()
                    .addDo("check_login_phone_code")
                    .addParams("phpsessid", codeResult.getSessionid())
                    .addParams("code", codeInput.getText().toString())
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        public void onNext(LoginReturn loginReturn) {
                            // The channel is passed as a fixed "1" here, whereas the embedded
                            // panel passes TwBaseInfo.gChannelId.
                            LoginController.getInstance().showLoginSuccess((Activity) TwBaseInfo.gContext, loginReturn.getUname(), loginReturn.getPwd(), true, "1",loginReturn.getCancel_reset_login(),loginReturn.getCancel_reset_msg());
                            if (loginReturn.getReg() == 1) {
                                LogReportUtils.getDefault().onRegisterReport(loginReturn.getUname(), loginReturn.getUid());
                            }
                            // Dismissed only after the success dialog and the optional
                            // registration report have been triggered.
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onError(int code, String message) {
                            ToastUtils.toastShow(activity, message);
                        }

                        @Override
                        public void onErrorData(int errcode, String errmsg, String errdata, String response) {
                            // Calling super first keeps the adapter's own error-data handling. The
                            // server's code, message, data and whole answer are then forwarded as a login
                            // error report of type 1.
                            super.onErrorData(errcode, errmsg, errdata, response);
                            LogReportUtils.getDefault().onLoginErrorReport(1,errcode,errmsg,errdata,response);
                        }
                    });
        } else {
            ToastUtils.toastShow(activity, "\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }
    }
}
