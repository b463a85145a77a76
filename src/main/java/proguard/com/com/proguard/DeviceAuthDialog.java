/*
 * Asks the user for a verification code for the current device and sends it with the session's
 * user name, session id and device parameters to the loginVerifyImeiCode action. setMessage must
 * be called before the view is created because initView copies the message into the tips view. A
 * response whose ret is 1 notifies the AuthCallback and closes the dialog; any other ret shows the
 * server's msg as a toast. The close icon simply dismisses without notifying anyone.
 */
package proguard.com.com.proguard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import org.json.JSONObject;

public class DeviceAuthDialog extends BaseDialogFragment implements View.OnClickListener {

    public EditText codeInput;
    public Button authButton;
    public ImageView closeButton;
    public TextView tipsView;

    /**
     * Shown in tipsView when the view is built; later calls to setMessage do not update the shown
     * text.
     */
    public String message;

    public AuthCallback callback;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void initView(View view) {
        codeInput = view.findViewById(TwUtils.addRInfo("id", "et_input_code"));
        tipsView = view.findViewById(TwUtils.addRInfo("id", "tv_tips"));
        authButton = view.findViewById(TwUtils.addRInfo("id", "btn_auth"));
        closeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        authButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tipsView.setText(message);

    }

    @Override
    public void onClick(View view) {
        if (view == authButton) {
            submitCode();
        } else if (view == closeButton) {
            dismiss();
        }
    }

    private void submitCode() {
        // An empty code is rejected locally with a toast and no request is sent.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.toastShow(getActivity(), "请输入验证码");
        } else {
            TwHttpUtils.getInstance().postBASE_URL()
                    .addDo("loginVerifyImeiCode")
                    .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                    .addParams("imei", Util.getDeviceParams(getActivity()))
                    .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                    .addParams("code", codeInput.getText().toString())
                    .build()
                    .execute(new CommomCallBack() {
                        @Override
                        public void onSucceed(String result, String url, TwHttpRequest
                                twHttpRequest) {
                            try {
                                JSONObject resultObj = new JSONObject(result);
                                // optInt yields 0 when ret is missing or not numeric, so such
                                // replies fall through to the message toast.
                                if (resultObj.optInt("ret") == 1) {
                                    // Dismissal happens only inside this check, so with no
                                    // callback set a successful reply leaves the dialog open.
                                    if (callback != null) {
                                        callback.onVerifySuccess();
                                        dismiss();
                                    }
                                } else {
                                    ToastUtils.toastShow(getActivity(),resultObj.optString("msg"));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        }
    }


    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public interface AuthCallback {
        void onVerifySuccess();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_device_auth";
    }
}
