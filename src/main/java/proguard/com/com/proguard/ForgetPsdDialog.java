/*
 * Runs the forgot-password flow as two server calls that share sessionId. Get-code validates
 * account and phone, posts getpwd_mobile_code, starts the button countdown and stores the returned
 * session id. Submit validates all three fields, posts getpwd_mobile_check with that id and, on
 * success, opens SetPsdDialog. When SetPsdDialog reports its dismissal this dialog closes too, so
 * both go away together.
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
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CountDownTimerButton;
import com.eltator.gamesdk.widget.CustomEditText;

import proguard.com.com.proguard.callback.DismissCallback;
import proguard.com.com.tanwan1.SetPasswordDialog;

public class ForgetPsdDialog extends BaseDialogFragment implements View.OnClickListener {

    public CustomEditText etAccount;
    public CustomEditText etPhone;
    public CustomEditText etCode;
    public CountDownTimerButton btnGetCode;
    public Button btnBindPhone;
    public ImageView ivClose;
    public TextView tvTopTitle;

    /**
     * Set only by a successful code request and sent both with the check request and to
     * SetPsdDialog; it stays null until the first code request succeeds.
     */
    public String sessionId;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_forget_psd";
    }

    @Override
    public void initView(View rootView) {
        etAccount = (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_input_account"));
        etPhone = (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_input_phone"));
        etCode = (CustomEditText) rootView.findViewById(TwUtils.addRInfo("id", "eltator_et_input_code"));
        btnGetCode = (CountDownTimerButton) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_get_code"));
        btnGetCode.setOnClickListener(this);
        btnBindPhone = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_bind_phone"));
        btnBindPhone.setOnClickListener(this);
        ivClose = (ImageView)rootView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        ivClose.setOnClickListener(this);

        tvTopTitle = (TextView)rootView.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));

        // 非默认渠道时修改标题背景色
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            tvTopTitle.setBackground(null);
            tvTopTitle.setBackgroundColor(0xff3389ec);
            btnBindPhone.setBackgroundColor(0xff3389ec);
        }
        // Not cancelable, so the close icon is the only way out before the flow completes.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (btnGetCode == v) {
            // Emptiness is tested on the raw text while the sent value is trimmed, so input of
            // only spaces passes the check and is sent as an empty string.
            if (TextUtils.isEmpty(etAccount.getText())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            requestVerifyCode(etAccount.getText().toString().trim(), etPhone.getText().toString().trim());
        }

        // The three checks are separate ifs rather than else-if; each view matches at most one,
        // and the early returns only skip the rest of this click.
        if (btnBindPhone == v) {
            if (TextUtils.isEmpty(etAccount.getText())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etCode.getText())) {
                Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            submitForgetPsd();
        }
        if (v == ivClose){
            dismiss();
        }
    }

    /**
     * 校验验证码后修改密码
     */
    private void submitForgetPsd() {
        // Report code 120 is sent before the request, so it is counted even when the request later
        // fails.
        LogReportUtils.getDefault().onIntervalReport("120");
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("getpwd_mobile_check")
                .addParams("uname", etAccount.getText().toString().trim())
                .addParams("code", etCode.getText().toString().trim())
                .addParams("phone", etPhone.getText().toString().trim())
                .addParams("phpsessid", sessionId)
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Any non-error response counts as a verified code; onError only shows the
                        // server message and leaves the dialog open for another try.
                        openSetPsdDialog();
                    }

                });
    }

    private void openSetPsdDialog() {
        // The account is re-read and trimmed at this point, so edits made while the request ran
        // are the ones passed on.
        SetPasswordDialog setPsdDialog = new SetPasswordDialog(etAccount.getText().toString().trim(), sessionId, new DismissCallback() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        setPsdDialog.show(getFragmentManager(), "twSetPsdDialog");
    }

    private void requestVerifyCode(String account, String phone) {
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("getpwd_mobile_code")
                .addParams("uname", account)
                .addParams("phone", phone)
                .isShowprogressDia(true, mContext, "正在获取验证码...")
                .build()
                .execute(new Callback<CommentHttpResult>(CommentHttpResult.class) {
                    @Override
                    public void onNext(CommentHttpResult data) {
                        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The countdown starts only on success, so a failed request leaves the
                        // button usable at once.
                        btnGetCode.startCountDown();
                        sessionId = data.getSessionid();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                });
    }

}
