/*
 * A phone-number login panel that works in two steps. The code button posts the typed phone number
 * to "get_login_phone_code"; on success it keeps the returned result in codeResult and starts the
 * button's countdown. The login button then posts that result's session id and the typed code to
 * "check_login_phone_code", and passes the returned credentials to LoginController. codeResult is
 * the only state the two requests share, so a code request must succeed before a login request is
 * sent.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;

import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.tanwan6.LoadingDialog;

public class PhoneLoginView extends FrameLayout implements View.OnClickListener {

    public final View view;
    public Activity activity;
    public EditText phoneInput;
    public EditText codeInput;
    public CountDownTimerButton getCodeButton;
    public Button loginButton;
    /**
     * Set only by a successful code request and never cleared, so each login uses the session id
     * of the most recent code sent. While it is null, submitLogin only shows a prompt toast.
     */
    public CommentHttpResult codeResult;

    /**
     * Inflates with this frame as root, so the layout is attached as a child, and initViews wires
     * the widget fields and click listeners. activity is set when the context is an Activity.
     */
    public PhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_qudao"), this);
        initViews();
    }

    public PhoneLoginView(Context context) {
        super(context);
        // The context must be an Activity, because it is cast here. A plain Context throws
        // ClassCastException before any view is built.
        activity = (Activity) context;
        // With this frame as root, the layout is added as a child and inflate returns the frame
        // itself, so view.findViewById searches the inflated children.
        view = inflate(context, TwUtils.addRInfo("layout", "eltator_login_phonenum_qudao"), this);
        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_phonenum_input"));
        codeInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_verificationcode_input"));
        getCodeButton = (CountDownTimerButton) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_getverificationcode"));
        loginButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_phonenum"));

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing view identity; a click from any other view does nothing.
        if (view == getCodeButton) {
            getVerificationCode();
        } else if (view == loginButton) {
            submitLogin();
        }
    }

    private void getVerificationCode() {
        // The dialog is shown before the request starts. The phone text is sent as typed, with no
        // local empty or format check.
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
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button ready to retry at once.
                        getCodeButton.startCountDown();
                        codeResult = result;
                        ToastUtils.toastShow(activity, "\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The error text is shown as received, and any earlier codeResult is kept.
                        ToastUtils.toastShow(activity, message);
                    }
                });
    }

    private void submitLogin() {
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
                            // The success call takes the global TwBaseInfo.gContext cast to
                            // Activity, not this view's activity, and passes TwBaseInfo.gChannelId
                            // as the channel along with the two cancel-reset values from the
                            // response.
                            LoginController.getInstance().showLoginSuccess((Activity) TwBaseInfo.gContext, loginReturn.getUname(), loginReturn.getPwd(), true, TwBaseInfo.gChannelId,loginReturn.getCancel_reset_login(),loginReturn.getCancel_reset_msg());
                            // A reg value of 1 also sends a registration report with the returned
                            // name and uid.
                            if (loginReturn.getReg() == 1) {
                                LogReportUtils.getDefault().onRegisterReport(loginReturn.getUname(), loginReturn.getUid());
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            ToastUtils.toastShow(activity, message);
                        }
                    });
        } else {
            ToastUtils.toastShow(activity, "\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }
    }
}
