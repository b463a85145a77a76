/*
 * Three-step flow for replacing a bound phone number: verify the current number, bind a new one,
 * then show a success panel. The step field decides which page showCurrentStep draws into the
 * shared stepContent frame. The static setStep and refreshStep let other classes move the flow
 * forward. Step 1 hosts a VerifyPhoneView with a UserCenterStepTwoListener, step 2 a BindPhoneView
 * with a UserCenterStepThreeListener, and step 3 hides the frame and shows the fixed success
 * panel.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;
import com.eltator.gamesdk.utils.TwUtils;
import proguard.com.com.eltator3.eltator1.account.EmptyViewModel;
import proguard.com.com.usercenter.ui.widget.VerifyPhoneView;

/**
 * 替换绑定手机：已绑定手机账号切换绑定新的手机号码，三步流程，包含对应的三个页面
 */
public class BindPhoneStepFragment extends AbsFragmentController<EmptyViewModel> implements View.OnClickListener{

    public final int STEP_VERIFY_CODE = 1;           //步骤一
    public final int STEP_BIND_PHONE = 2;            //步骤二
    public final int STEP_SUCCESS = 3;               //步骤三
    /**
     * Kept on the instance, so a view rebuilt by onCreateView reopens at the step already reached.
     */
    public int step = STEP_VERIFY_CODE;        //当前步骤

    public ImageView backButton;
    public FrameLayout stepContent;                  //步骤的内容
    public RelativeLayout step3Content;              //第三步骤

    public CheckBox step2CheckBox;
    public CheckBox step3CheckBox;

    public View line2;
    public View line3;

    public Button okButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_replace_bind_phone"), container, false);
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
        stepContent = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_frame_layout_step_content"));
        step3Content = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_step3_content"));

        step2CheckBox = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_cb_step2"));
        step3CheckBox = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_cb_step3"));

        line2 = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_line_2"));
        line3 = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_line_3"));

        okButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_step3_ok"));

        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Draws whatever step is current; a new fragment starts at step 1.
        showCurrentStep();
        return view;
    }

    private void showCurrentStep() {
        // A step value other than 1, 2 or 3 draws nothing and leaves the frame as inflated.
        if (step == STEP_VERIFY_CODE) {
            showVerifyCode();
        } else if (step == STEP_BIND_PHONE) {
            showBindPhone();
        } else if (step == STEP_SUCCESS) {
            showSuccess();
        }
    }

    private void showVerifyCode() {
        stepContent.setVisibility(View.VISIBLE);
        VerifyPhoneView verifyPhoneView = new VerifyPhoneView(getActivity());
        verifyPhoneView.setType("3");
        verifyPhoneView.setOnVerifyCodeListener(new UserCenterStepTwoListener(this));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each step clears the frame before adding its page, so only one step view is hosted at a
        // time; the new view fills the frame on both axes.
        stepContent.removeAllViews();
        stepContent.addView(verifyPhoneView, layoutParams);
    }

    private void showBindPhone() {
        stepContent.setVisibility(View.VISIBLE);
        // Marks step 2 as reached in the header by checking its box and switching the connecting
        // line's background.
        step2CheckBox.setChecked(true);
        line2.setBackgroundResource(TwUtils.addRInfo(getActivity(), "mipmap", "eltator_ic_dotted_line"));
        BindPhoneView bindPhoneView = new BindPhoneView(getActivity());
        bindPhoneView.setType("4");
        bindPhoneView.setOnBindPhoneSuccessListener(new UserCenterStepThreeListener(this));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stepContent.removeAllViews();
        stepContent.addView(bindPhoneView, layoutParams);
    }

    private void showSuccess() {
        // The plugin result listener is told the login info changed before the success panel is
        // shown.
        SDKPlugin.getInstance().getPluginResultListener().onUpdateLoginInfo();
        step3CheckBox.setChecked(true);
        line3.setBackgroundResource(TwUtils.addRInfo(getActivity(), "mipmap", "eltator_ic_dotted_line"));
        stepContent.removeAllViews();
        // The step frame is emptied and hidden, and the separate step3Content panel with the OK
        // button takes its place.
        stepContent.setVisibility(View.GONE);
        step3Content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {                    //返回按钮
            getFragmentManager().popBackStack();
        } else if (v == okButton) {             //确定按钮
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Only stores the step and returns it; nothing is redrawn until refreshStep is called.
     */
    public static int setStep(BindPhoneStepFragment fragment, int step) {
        fragment.step = step;
        return step;
    }

    public static void refreshStep(BindPhoneStepFragment fragment) {
        fragment.showCurrentStep();
    }

    @Override
    public EmptyViewModel provide() {
        return new EmptyViewModel(this);
    }
}
