/*
 * Hosts a TencentPhoneLoginView inside a LinearLayout and reacts to LoginEvent posts from
 * EventBus. The dialog registers with EventBus when its view is built and unregisters on dismiss
 * and on destroy. Event code 1 closes it, code 2 swaps in a fresh login view, and any other code
 * is ignored. onStart sizes the window to a square.
 */
package proguard.com.com.tanwan1;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;
import proguard.com.com.eltator4.TencentPhoneLoginView;

public class LoginMobileDialog extends BaseDialogFragment implements View.OnClickListener {
    public LinearLayout contentLayout;

    @Override
    public String getLayoutId() {
        return "eltator_login_mobile";
    }

    @Override
    public void initView(View parentView) {
        EventBus.getDefault().register(this);
        contentLayout = (LinearLayout)parentView.findViewById(TwUtils.addRInfo("id","eltator_linearlayout_logincontrol"));
        addBindView();
    }

    private void addBindView(){
        TencentPhoneLoginView loginPhoneInputView = new TencentPhoneLoginView(mContext,this);
        contentLayout.addView(loginPhoneInputView,createMatchWidthParams());
    }

    private LinearLayout.LayoutParams createMatchWidthParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {

    }
    /***
     * 注册EventBus获取相关通知
     */
    public void onEventMainThread(LoginEvent event) {
        switch (event.getCode()){
            case 1:
                dismiss();
                break;
            case 2:
                // The old views are removed first, so only one login view is left in the layout
                // after a reset.
                contentLayout.removeAllViews();
                TencentPhoneLoginView loginPhoneInputView = new TencentPhoneLoginView(mContext,this);
                contentLayout.addView(loginPhoneInputView,createMatchWidthParams());
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both width and height use 80% of the shorter screen side. A 1920x1080 landscape
            // screen gives 864x864.
            if (display.widthPixels > display.heightPixels) {
                getDialog().getWindow().setLayout((int) (display.heightPixels * 0.8), (int) (display.heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (display.widthPixels * 0.8), (int) (display.widthPixels * 0.8));
            }
        }
        // Touches outside the window do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
