/*
 * First step of password recovery, collecting an account name and deciding where the flow goes
 * next. Tapping next checks that the field is not empty and passes the account to a
 * CheckPhoneViewModel, which was given this view when it was built; onAccountChecked and showError
 * are the public entry points for results. When a checked result carries a phone number, the view
 * posts LoginEvent code 17 with a JSON of account and phone; otherwise it posts code 20 with the
 * plain account text. Both events go through the default EventBus, so whatever listens there
 * performs the actual page switch.
 */
package proguard.com.com.eltator3.eltator.eltator.recovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import proguard.com.com.eltator3.eltator.com.recovery.CheckPhoneViewModel;

/**
 * 描述:找回密码第一步：输入账号信息
 */
@SuppressLint("ViewConstructor")
public class AccountVerifyView extends FrameLayout implements View.OnClickListener {
    public EditText accountInput;
    public Button nextButton;
    public CheckPhoneViewModel presenter;
    public View rootView;

    public WeakReference<Activity> activityRef;

    public AccountVerifyView(Activity context, String userName) {
        super(context);
        activityRef = new WeakReference<>(context);
        // The presenter receives this view before initView has run, so the input fields are still
        // null at that moment.
        presenter = new CheckPhoneViewModel(this);
        initView(context);
        // A non-empty userName pre-fills the field, so the user can go straight to next.
        if (!TextUtils.isEmpty(userName)) {
            accountInput.setText(userName);
        }
    }

    private void initView(Context context) {
        // Layout and ids are looked up by resource name through TwUtils.addRInfo, and the layout
        // is inflated into this FrameLayout itself.
        rootView = inflate(activityRef.get(), TwUtils.addRInfo(context, "layout", "eltator_view_reset_password_account_verify"), this);
        accountInput = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_account_verify_ev"));
        nextButton = rootView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_reset_password_account_verify_ev_btn_next"));
        nextButton.setOnClickListener(this);
    }


    public void showError(int code, String message) {
        ToastUtils.toastShow(getContext(), "错误码：" + code + "   " + message);
    }

    /**
     * 检测手机成功返回
     */
    public void onAccountChecked(CheckAccountHasPhoneBean result) {
        // If the field was emptied while the check ran, the result is dropped and no event is
        // posted.
        if (TextUtils.isEmpty(accountInput.getText())) {
            return;
        }
        // For example, a phone of "138..." gives code 17 with {"account":"tom","phone":"138..."},
        // while a null result, null data or empty phone gives code 20 with "tom".
        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getPhone())) {
            try {
                JSONObject params = new JSONObject();
                params.put("account", accountInput.getText().toString());
                params.put("phone", result.getData().getPhone());
                EventBus.getDefault().post(new LoginEvent(params.toString(), 17));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EventBus.getDefault().post(new LoginEvent(accountInput.getText().toString(), 20));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                ToastUtils.toastShow(getContext(), "请输入账号");
                return;
            }
            // The cast holds because the constructor only accepts an Activity as context.
            presenter.checkPhone((Activity) getContext(), accountInput.getText().toString());
        }
    }
}
