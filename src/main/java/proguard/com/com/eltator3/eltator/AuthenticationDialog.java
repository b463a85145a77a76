/*
 * A real-name authentication dialog that works in two modes: a form for a name and a verification
 * number, or a refusal panel that shows a message and an exit button. initView builds both panels
 * and shows the form unless a non-empty message was passed in the arguments. Confirm hands the two
 * fields to the FcmViewModel from provide(). onAuthResult handles the result: on success it marks
 * the session, posts an AntiOauthEvent, stores a per-user flag and closes the dialog. The close
 * icon replaces the back icon only when canClose is true.
 */
package proguard.com.com.eltator3.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.eventbus.event.AntiOauthEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.FcmBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator3.eltator.fcm.FcmViewModel;

public class AuthenticationDialog extends AbsDialogFragmentViewController<FcmViewModel> implements View.OnClickListener {
    private static final String KEY_MSG = "msg";
    private static final String KEY_CAN_CLOSE = "canClose";
    /**
     * iv_close
     */
    public ImageView mIvClose;
    /**
     * iv_back
     */
    public ImageView mIvBack;
    public LinearLayout mInfoContainer;
    /**
     * 实名信息表单
     */
    public EditText mEvName;
    public EditText mEvNumber;
    public Button mConfirmBtn;
    public Button mContactBtn;
    public String mHelpUrl;

    public LinearLayout mRefuseContainer;
    public Button mExitBtn;
    public TextView mContentTv;

    /**
     * This factory passes an empty bundle: there is no message, so initView shows the form, and
     * canClose reads as false.
     */
    public static AuthenticationDialog createDialog() {
        Bundle bundle = new Bundle();
        AuthenticationDialog dialog = new AuthenticationDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A null or empty msg still shows the form, because initView tests the text for emptiness, not
     * just whether the key is present.
     */
    public static AuthenticationDialog createDialog(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MSG, msg);
        AuthenticationDialog dialog = new AuthenticationDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * @param msg      提示信息
     * @param canClose 是否可以点击关闭
     */
    public static AuthenticationDialog createDialog(String msg, boolean canClose) {
        // With canClose true, initInfoViews shows the close icon and hides the back icon. A
        // non-empty msg opens the refusal panel instead of the form.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MSG, msg);
        bundle.putBoolean(KEY_CAN_CLOSE, canClose);
        AuthenticationDialog dialog = new AuthenticationDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_authentication";
    }

    @Override
    public void initView(View v) {
        initInfoViews(v);
        initRefuseViews(v);
        // Back presses and outside taps can't cancel the dialog, so the user leaves it through the
        // buttons and icons handled in onClick.
        setCancelable(false);
        // isNoMsg starts true, so a missing bundle or key falls back to the form. For example,
        // createDialog("") keeps it true, while createDialog("x") sets it false and shows "x".
        boolean isNoMsg = true;
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_MSG)) {
            String msg = bundle.getString(KEY_MSG);
            isNoMsg = TextUtils.isEmpty(msg);
            if (!TextUtils.isEmpty(msg)) {
                mContentTv.setText(msg);
            }
        }
        // toggleViews reads its flag as "show form": true shows the form and hides the refusal
        // panel, and false does the reverse.
        toggleViews(isNoMsg);
    }


    private void initInfoViews(View v) {
        mIvClose = v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close"));
        mIvBack = v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
        mIvClose.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // INVISIBLE keeps the back icon's layout space while the close icon takes its turn.
        // Without canClose, both icons keep their layout defaults.
        if (getArguments().getBoolean(KEY_CAN_CLOSE)) {
            mIvClose.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.INVISIBLE);
        }

        mInfoContainer = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_include_authentication_info"));
        mEvName = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_ev_name"));
        mEvNumber = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_ev_verification_number"));
        mConfirmBtn = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_confirm"));
        mConfirmBtn.setOnClickListener(this);
        mContactBtn = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_for_help"));
        mContactBtn.setOnClickListener(this);

        // The help URL is read from the cached init response. If nothing is cached, or the parsed
        // bean or its data is null, mHelpUrl stays null and the contact page gets a null url
        // extra.
        String initLoginData = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
        if (!TextUtils.isEmpty(initLoginData)) {
            InitBean initBean = JsonUtils.fromJson(initLoginData, InitBean.class);
            if (initBean != null && initBean.getData() != null) {
                mHelpUrl = initBean.getData().getCustomer().getOnkf();
            }
        }
    }

    private void initRefuseViews(View v) {
        mRefuseContainer = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_include_authentication_refuse"));
        mExitBtn = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_dialog_authentication_refuse_btn_exit"));
        mExitBtn.setOnClickListener(this);
        mContentTv = v.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_dialog_authentication_refuse_tv_content"));
    }

    private void toggleViews(boolean isInfo) {
        mRefuseContainer.setVisibility(isInfo ? View.GONE : View.VISIBLE);
        mInfoContainer.setVisibility(isInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty checks only length, so text made of spaces passes and is sent as
        // typed.
        if (view == mConfirmBtn) {
            if (TextUtils.isEmpty(mEvName.getText()) || TextUtils.isEmpty(mEvNumber.getText())) {
                ToastUtils.toastShow(view.getContext(), "实名信息为空~");
                return;
            }
            // The report is sent before the request, so it is logged even if authentication later
            // fails.
            LogReportUtils.getDefault().onIntervalReport("360");
            viewModel.requestFcm(mEvName.getText().toString(), mEvNumber.getText().toString());
        } else if (view == mContactBtn) { //跳转到客服网页
            Intent intent = new Intent(getActivity(), TwCommonWebActivity.class);
            intent.putExtra("url",mHelpUrl);
            startActivity(intent);
        } else if (view == mExitBtn) {
            SDKPlugin.getInstance().getPluginResultListener().onLogout();
            dismiss();
        } else if (view == mIvClose) {
            dismiss();
        } else if (view == mIvBack) {
            TwConnectSDK.getInstance().sdkLogout(getActivity());
            dismiss();
        }
    }


    @Override
    public FcmViewModel provide() {
        // Each call builds a new FcmViewModel bound to this dialog instance.
        return new FcmViewModel(this);
    }

    /**
     * 实名提交回调
     */
    public void onAuthResult(FcmBean fcmBean, String error) {
        //认证失败
        if (!TextUtils.isEmpty(error)) {
            // On error the dialog only shows a toast and stays open, so the user can correct the
            // fields and submit again.
            ToastUtils.toastShow(getActivity(), error);
            return;
        }

        // The success steps run only with a live session and an activity that is not finishing.
        // Otherwise they are skipped, but the dialog is still dismissed below.
        if (TwBaseInfo.gSessionObj != null && getActivity() != null && !getActivity().isFinishing()) {
            //认证成功
            if (fcmBean.getData() != null) {
                // The listener gets 1 together with the age only when data is present. Without
                // data, the session is still marked and the flag is still stored.
                SDKPlugin.getInstance().getPluginResultListener().onRealNameSuccess(1, fcmBean.getData().getAge());
            }
            TwBaseInfo.gSessionObj.setFcm("1");
            EventBus.getDefault().post(new AntiOauthEvent(true));
            ToastUtils.toastShow(getActivity(), "认证成功");
            // The flag key is built from the uid, e.g. uid 42 gives "42_FCM", stored as 1.
            SPUtils.put(getActivity(), TwBaseInfo.gSessionObj.getUid() + "_FCM", 1);
            LogReportUtils.getDefault().onReport("SDK_HEARD", null);
        }

        dismiss();
    }
}
