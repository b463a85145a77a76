/*
 * Binds a phone number to the logged-in account in two requests. The code button sends the phone
 * number to get a verification code, and the bind button sends that code to confirm. Both requests
 * read the user name and session id from the global session object and show a progress dialog
 * while they wait. Empty fields are rejected locally by toasting the field's own hint. After a
 * successful bind the dialog closes, the optional callback gets code 200, and
 * BindPhoneSwitchManager.requestSwitch is called with 4.
 */
package proguard.com.com.proguard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;
import com.eltator.gamesdk.widget.CustomEditText;

import proguard.com.com.eltator1.eltator.BindPhoneSwitchManager;

public class BindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

    public CustomEditText phoneInput;
    public CustomEditText codeInput;
    public Button bindButton;
    public CountDownTimerButton codeButton;
    public ImageView closeButton;
    public TextView titleView;
    /**
     * Optional; it is checked for null before use, so leaving it unset only skips the
     * notification.
     */
    public BindPhoneCallback callback;

    public BindPhoneDialog() {

    }

    public void setCallback(BindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initView(View view) {
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(BindPhoneDialog.this);
        phoneInput = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_account_phone"));
        codeInput = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_et_input_code"));
        codeButton = (CountDownTimerButton) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_get_code"));
        codeButton.setOnClickListener(BindPhoneDialog.this);
        bindButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_bind_phone"));
        bindButton.setOnClickListener(BindPhoneDialog.this);
        titleView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));

        // Channel styling: the background is cleared and then replaced by the solid colour, and
        // the code button's text takes the same colour.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            titleView.setBackground(null);
            titleView.setBackgroundColor(0xFF3389EC);
            bindButton.setBackgroundColor(0xFF3389EC);
            codeButton.setTextColor(0xFF3389EC);
        }
        addViewInflateFinishReport(view, new String[]{"310"});
        // Back presses and outside taps cannot close the dialog; it closes only from the close
        // icon or after a successful bind.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == codeButton) {
            // Only emptiness is checked here; the format of the phone number is left to the
            // server.
            if (TextUtils.isEmpty(phoneInput.getText())) {
                Toast.makeText(getActivity(), phoneInput.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                // The interval report goes out before the request, so it is logged even when the
                // request then fails.
                LogReportUtils.getDefault().onIntervalReport("320");
                requestCode();
            }
        } else if (v == bindButton) {
            if (TextUtils.isEmpty(phoneInput.getText())) {
                Toast.makeText(getActivity(), phoneInput.getHint(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(codeInput.getText())) {
                Toast.makeText(getActivity(), codeInput.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                // Reached only when both fields are non-empty, checked phone first, so an empty
                // phone is reported even if the code is also empty.
                LogReportUtils.getDefault().onIntervalReport("330");
                bindPhone();
            }
        } else if (v == closeButton) {
            this.dismiss();
            return;
        }
    }

    /**
     * Sends the trimmed phone number with the session fields. The countdown on the code button
     * starts only after the server accepts, so a failed request leaves the button as it was.
     */
    private void requestCode() {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("bind_phone_code")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true,mContext, "正在获取验证码...")
                .addParams("phone", phoneInput.getText().toString().trim())
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    public void onError(int errCode, String errMag) {
                        Toast.makeText(getActivity(), errMag, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseData response) {
                        Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
                        codeButton.startCountDown();
                    }
                });

    }

    /**
     * Sends only the trimmed code with the user name and session id; the phone number is not part
     * of this request.
     */
    private void bindPhone() {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("bind_phone")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true,mContext, "正在绑定手机...")
                .addParams("code", codeInput.getText().toString().trim())
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {

                    @Override
                    public void onError(int errCode, String errMag) {
                        ToastUtils.toastShow(getActivity(), errMag);
                    }

                    @Override
                    public void onNext(BaseData response) {
                        ToastUtils.toastShow(getActivity(), "手机绑定成功");
                        // Order on success: close the dialog, tell the callback with 200 and the
                        // success text, then call requestSwitch.
                        BindPhoneDialog.this.dismiss();
                        if (BindPhoneDialog.this.callback != null) {
                            BindPhoneDialog.this.callback.onResult(200, "手机绑定成功");
                        }
                        BindPhoneSwitchManager.getInstance().requestSwitch(getActivity(), 4);

                    }
                });

    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_binding_phone";
    }

    /**
     * Receives the bind result; this dialog reports only success, always with code 200.
     */
    public interface BindPhoneCallback {
        void onResult(int code, String msg);
    }

}
