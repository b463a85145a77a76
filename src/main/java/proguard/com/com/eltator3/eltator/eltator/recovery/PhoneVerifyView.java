/*
 * Second step of password recovery: shows the account's phone number masked and read-only, and
 * handles sending and checking a reset code. The send button validates the stored full number and
 * calls sendResetCode with the username, while the next button sends the typed code together with
 * sessionId to verifyResetCode. The callbacks onVerifyCodeSuccess and onSendCodeSuccess, along
 * with onError, come from ResetCodeViewModel.ResetCodeListener. onVerifyCodeSuccess stores the
 * returned session id and starts the countdown. onSendCodeSuccess posts LoginEvent code 18
 * carrying a JSON of uname and session. A loading dialog is shown before each presenter call and
 * hidden in each callback.
 */
package proguard.com.com.eltator3.eltator.eltator.recovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import proguard.com.com.eltator3.eltator.com.recovery.ResetCodeViewModel;
import proguard.com.com.eltator8.LoadingHelper;

@SuppressLint("ViewConstructor")
public class PhoneVerifyView extends FrameLayout implements View.OnClickListener, ResetCodeViewModel.ResetCodeListener {

    public EditText phoneInput;
    public EditText codeInput;
    public CountDownTimerButton sendCodeButton;
    public Button nextButton;
    /**
     * The full, unmasked number; validation uses this field, never the text shown in phoneInput.
     */
    public String phone;
    public final WeakReference<Activity> activityRef;
    public View rootView;
    public ResetCodeViewModel presenter;
    //第一个页面输入的账号
    public String username;
    /**
     * 第二部发送验证码的session
     */
    public String sessionId;


    /**
     * The name and phone come from the caller and are stored before initView, which reads phone to
     * fill the field.
     */
    public PhoneVerifyView(Activity activity, String name, String phone) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        presenter = new ResetCodeViewModel(this);
        this.username = name;
        this.phone = phone;
        // The reference was set just above, so get() cannot be null here.
        initView(activityRef.get());
    }

    private void initView(Activity activity) {
        rootView = inflate(activity, TwUtils.addRInfo(activity, "layout", "eltator_view_reset_password_phone_verify"), this);
        phoneInput = rootView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_reset_pwd_phone_verify_ev"));
        codeInput = rootView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_reset_pwd_phone_verify_ev_phone_code"));
        sendCodeButton = rootView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_reset_pwd_phone_verify_btn_send"));
        sendCodeButton.setOnClickListener(this);
        nextButton = rootView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_reset_pwd_phone_verify_btn_next"));
        nextButton.setOnClickListener(this);
        // The user sees only the masked number, and with focus turned off the field cannot be
        // edited.
        phoneInput.setText(TwUtils.hideNumberForPhone(this.phone));
        phoneInput.setFocusable(false);
        phoneInput.setFocusableInTouchMode(false);
    }

    @Override
    public void onSendCodeSuccess(BaseDataV2 data) {
        try {
            // Closes the loading dialog opened in onClick before the presenter call.
            LoadingHelper.hideLoading();
            sendCodeButton.setText("获取验证码");
            // Resets the button label and clears the typed code before the flow leaves this page.
            codeInput.getText().clear();
            //发送跳转到第三个页面
            JSONObject params = new JSONObject();
            params.put("uname", username);
            // The session id is taken from this response, not from the sessionId field.
            params.put("session", data.getSessionId());
            EventBus.getDefault().post(new LoginEvent(params.toString(), 18));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVerifyCodeSuccess(BaseDataV2 data) {
        LoadingHelper.hideLoading();
        // Kept for the next button, which passes it to verifyResetCode; until this runs it is
        // null.
        this.sessionId = data.getSessionId();
        sendCodeButton.startCountDown();
    }

    @Override
    public void onClick(View view) {
        if (view == sendCodeButton) {
            //发送验证码
            if (!TwUtils.isMobileNumber(phone)) {
                ToastUtils.toastShow(getContext(), "请正确输入手机号码");
                return;
            }
            LoadingHelper.showLoading((Activity) getContext());
            presenter.sendResetCode(username);
        } else if (view == nextButton) {
            //验证验证码
            if (TextUtils.isEmpty(codeInput.getText())) {
                return;
            }
            LoadingHelper.showLoading((Activity) getContext());
            presenter.verifyResetCode(codeInput.getText().toString(), sessionId);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only the message is shown, and the numeric code is not displayed.
        LoadingHelper.hideLoading();
        ToastUtils.toastShow(getContext(), message);
    }
}
