/*
 * Shows a device-verification form with a tips text supplied by the caller and a code input.
 * Submitting posts the code with the session's user name, session id and a device parameter
 * string. DeviceVerifyCallback reports success through the DeviceAuthListener and closes the
 * dialog. setTips must be called before the view is built, because initView copies tips into the
 * text view only once.
 */
package proguard.com.com.eltator1;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class DeviceAuthDialog extends BaseDialogFragment implements View.OnClickListener {
    public String tips;
    public DeviceAuthListener listener;

    public EditText codeInput;
    public TextView tipsText;
    public Button authButton;
    public ImageView closeImage;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_device_auth";
    }

    @Override
    public void initView(View view) {
        codeInput = (EditText) view.findViewById(TwUtils.addRInfo("id", "et_input_code"));
        tipsText = (TextView) view.findViewById(TwUtils.addRInfo("id", "tv_tips"));
        authButton = (Button) view.findViewById(TwUtils.addRInfo("id", "btn_auth"));
        closeImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        authButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Later setTips calls do not update the text shown. A null tips leaves the view empty.
        tipsText.setText(tips);
    }

    private void submitAuthCode() {
        // An empty code stops with a toast and sends no request. The input is not trimmed, so a
        // code made of spaces is sent.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.toastShow(getActivity(), "请输入验证码");
            return;
        }

        // The reply is parsed by DeviceVerifyCallback, which shows server errors as a toast and
        // ignores transport failures.
        TwHttpUtils.getInstance().postBASE_URL().addDo("loginVerifyImeiCode")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .addParams("imei", Util.getDeviceParams(getActivity()))
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("code", codeInput.getText().toString())
                .build()
                .execute(new DeviceVerifyCallback(this));
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setListener(DeviceAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == authButton) {
            submitAuthCode();
        } else if (v == closeImage) {
            dismiss();
        }
    }

    /**
     * Lets DeviceVerifyCallback read the listener, which may be null.
     */
    public static DeviceAuthListener getListener(DeviceAuthDialog deviceAuthDialog) {
        return deviceAuthDialog.listener;
    }

    public interface DeviceAuthListener{
        void onAuthSuccess();
    }
}
