/*
 * Runs a non-cancelable real-name check dialog with two layouts: an input form for name and ID
 * number, and a refusal view that shows a message with an exit button. Arguments from the factory
 * methods decide which layout appears and whether a close icon replaces the back icon. Confirm
 * passes the entered values to the FcmViewModel, which is created with this dialog.
 * onRealNameResult handles the outcome by toasting an error or recording success on the session.
 * The help button opens a customer-service url read from cached init JSON.
 */
package proguard.com.com.eltator1.eltator;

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

import proguard.com.com.login.eltator.presenter.FcmViewModel;

public class AuthenticationDialog extends AbsDialogFragmentViewController<FcmViewModel> implements View.OnClickListener {

    public ImageView closeImage, backImage;

    /**
     * Every factory sets a Bundle, so getArguments is never null here. Without "msg" the form
     * layout shows; without "canClose" the flag reads false.
     */
    public static AuthenticationDialog newInstance() {

        Bundle args = new Bundle();

        AuthenticationDialog fragment = new AuthenticationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static AuthenticationDialog newInstanceWithMessage(String message) {
        Bundle args = new Bundle();
        args.putString("msg", message);

        AuthenticationDialog fragment = new AuthenticationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With canClose true, the close icon shows and the back icon is hidden, so the user can leave
     * without logging out.
     */
    public static AuthenticationDialog newInstanceWithOptions(String message, boolean canClose) {
        Bundle args = new Bundle();
        args.putString("msg", message);
        args.putBoolean("canClose", canClose);

        AuthenticationDialog fragment = new AuthenticationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public EditText nameEdit;

    public EditText idNumberEdit;

    public Button confirmButton;

    public Button helpButton;

    public LinearLayout infoLayout, refuseLayout;

    public Button exitButton;

    public TextView contentText;

    /**
     * Stays null when no cached init data exists; the help page then opens with a null url extra.
     */
    public String customerServiceUrl;

    @Override
    public FcmViewModel provide() {
        return new FcmViewModel(this);
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_authentication";
    }

    @Override
    public void initView(View view) {
        initInfoView(view);
        initRefuseView(view);
        // Back presses and outside touches no longer dismiss, so only the button handlers in
        // onClick close the dialog.
        setCancelable(false);

        // Update UI based on message (if any)
        String message = "";
        if (getArguments() != null && getArguments().containsKey("msg")) {
            message = getArguments().getString("msg");
            if (!TextUtils.isEmpty(message)) {
                contentText.setText(message);
            }
        }

        // Show refuse layout if a message is given
        showRefuseLayout(!TextUtils.isEmpty(message));
    }

    private void initInfoView(View view) {
        closeImage = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close"));
        backImage = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
        closeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Check if close button should be visible
        if (getArguments().getBoolean("canClose")) {
            closeImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.INVISIBLE);
        }

        infoLayout = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_include_authentication_info"));
        nameEdit = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_ev_name"));
        idNumberEdit = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_ev_verification_number"));
        confirmButton = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_confirm"));
        confirmButton.setOnClickListener(this);

        helpButton = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_authentication_info_for_help"));
        helpButton.setOnClickListener(this);

        // The cached init JSON provides the help url. If the string is empty or parses to nothing,
        // customerServiceUrl is left unset.
        String initLoginData = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");

        if (!TextUtils.isEmpty(initLoginData)) {
            InitBean initBean = JsonUtils.fromJson(initLoginData, InitBean.class);
            if (initBean != null && initBean.getData() != null) {
                customerServiceUrl = initBean.getData().getCustomer().getOnkf();
            }
        }
    }

    private void initRefuseView(View view) {
        refuseLayout = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_include_authentication_refuse"));
        exitButton = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_dialog_authentication_refuse_btn_exit"));
        exitButton.setOnClickListener(this);
        contentText = view.findViewById(TwUtils.addRInfo(getActivity().getApplicationContext(), "id", "eltator_dialog_authentication_refuse_tv_content"));
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // Both fields must be non-empty before any request is made; otherwise only a toast
            // appears.
            if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(idNumberEdit.getText())) {
                ToastUtils.toastShow(view.getContext(), "实名信息为空~");
            } else {
                // The report is sent before the request, so it fires even if verification later
                // fails.
                LogReportUtils.getDefault().onIntervalReport("360");
                viewModel.requestFcm(nameEdit.getText().toString(), idNumberEdit.getText().toString());
            }
        } else if (view == helpButton) {
            Intent intent = new Intent(getActivity(), TwCommonWebActivity.class);
            intent.putExtra("url", customerServiceUrl);
            startActivity(intent);
        } else if (view == exitButton) {
            SDKPlugin.getInstance().getPluginResultListener().onLogout();
            dismiss();
        } else if (view == closeImage) {
            dismiss();
        }else if (view == backImage) {
            TwConnectSDK.getInstance().sdkLogout(getActivity());
            dismiss();
        }
    }

    private void showRefuseLayout(boolean show) {
        refuseLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        infoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }



    /**
     * A non-empty error shows a toast and leaves the dialog open for another try. Otherwise the
     * dialog always dismisses, but success is recorded only when a session exists and the activity
     * is not finishing.
     */
    public void onRealNameResult(FcmBean result, String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.toastShow(getActivity(), error);
        } else {
            if (TwBaseInfo.gSessionObj != null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Age is passed to onRealNameSuccess only when the result carries data; the
                    // rest of the success steps run regardless.
                    if (result.getData() != null) {
                        SDKPlugin.getInstance().getPluginResultListener().onRealNameSuccess(1, result.getData().getAge());
                    }
                    TwBaseInfo.gSessionObj.setFcm("1");
                    EventBus.getDefault().post(new AntiOauthEvent(true));
                    ToastUtils.toastShow(getActivity(), "认证成功");
                    // The key is the uid plus "_FCM", so uid 1001 stores 1 under "1001_FCM".
                    SPUtils.put(getActivity(), TwBaseInfo.gSessionObj.getUid() + "_FCM", 1);
                    LogReportUtils.getDefault().onReport("SDK_HEARD", null);
                }
            }
            dismiss();
        }
    }
}
