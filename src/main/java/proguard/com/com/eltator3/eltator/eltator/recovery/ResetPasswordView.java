/*
 * Last step of password recovery, where the user types a new password twice. The constructor
 * parses its data string as JSON and later reads the uname and session keys from it, the same keys
 * PhoneVerifyView puts in its code-18 event. Each password field gets a checkbox that toggles
 * masking. The next button checks that both entries match and that both keys are present, then
 * shows loading and calls ResetPasswordViewModel.resetPassword. onPasswordReset hides loading, and
 * on success it clears the auto-login preference and posts LoginEvent code 12.
 */
package proguard.com.com.eltator3.eltator.eltator.recovery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import proguard.com.com.eltator3.eltator.com.recovery.ResetPasswordViewModel;
import proguard.com.com.eltator8.LoadingHelper;

public class ResetPasswordView extends FrameLayout implements ResetPasswordViewModel.ResetPasswordListener, View.OnClickListener {

    public EditText newPasswordInput;
    public EditText repeatPasswordInput;
    public CheckBox newPasswordToggle;
    public CheckBox repeatPasswordToggle;
    public Button nextButton;
    public View rootView;
    public JSONObject params;
    public ResetPasswordViewModel presenter;
    public WeakReference<Activity> activityRef;

    public ResetPasswordView(Activity activity, String data) {
        super(activity);
        try {
            // A parse failure is only logged and leaves params null.
            params = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter = new ResetPasswordViewModel(this);
        // This must come before initView, which inflates with activityRef.get().
        this.activityRef = new WeakReference<>(activity);
        initView(activity);
    }

    private void initView(Context context) {
        rootView = inflate(activityRef.get(), TwUtils.addRInfo(context, "layout", "eltator_view_reset_password"), this);
        newPasswordInput = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_ev_new"));
        repeatPasswordInput = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_ev_new_repeat"));
        newPasswordToggle = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_cb_new"));
        repeatPasswordToggle = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_cb_new_repeat"));
        // Each checkbox controls only its own field, through a separate PasswordToggleListener.
        bindToggle(newPasswordToggle, newPasswordInput);
        bindToggle(repeatPasswordToggle, repeatPasswordInput);
        nextButton = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_btn_next"));
        nextButton.setOnClickListener(this);
    }

    private void bindToggle(CheckBox checkBox, EditText editText) {
        checkBox.setOnCheckedChangeListener(new PasswordToggleListener(this, editText));
    }

    @Override
    public void onPasswordReset(BaseDataV2 data, String errorMessage) {
        LoadingHelper.hideLoading();
        // A non-empty errorMessage is treated as failure: its text is shown and nothing else
        // happens.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.toastShow(activityRef.get(), errorMessage);
            return;
        }
        if (activityRef.get() != null) {
            // On success the "isautologin" preference is set to false; this is skipped when the
            // activity is already gone.
            SPUtils.put(activityRef.get(), "isautologin", false);
        }
        // The success toast shows the text the server put in the response's error message field.
        ToastUtils.toastShow(getContext(), data.getErrorMessage());
        // Code 12 with the text "account login" is the event that ends the reset flow.
        EventBus.getDefault().post(new LoginEvent("account login", 12));
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            // The check compares trimmed values, but the untrimmed new password is sent; for
            // example, "abc " and "abc" match, and "abc " is sent. Two empty fields also pass.
            if (!newPasswordInput.getText().toString().trim().equals(repeatPasswordInput.getText().toString().trim())) {
                ToastUtils.toastShow(activityRef.get(), "您两次输入的密码不一致!");
                return;
            }
            String name = params.optString("uname");
            String session = params.optString("session");
            // Missing keys give empty strings from optString, which this check catches before any
            // request is made.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(session)) {
                ToastUtils.toastShow(activityRef.get(), "参数异常~请返回上一层重试");
                return;
            }
            LoadingHelper.showLoadingWithMessage(activityRef.get(), "修改中...", false);
            presenter.resetPassword(name,
                    newPasswordInput.getText().toString(),
                    session);
        }
    }
}
