/*
 * Hosts the phone-number login screen. initView registers with EventBus and puts a
 * TencentPhoneLoginView into the container layout. Login events either close the dialog or rebuild
 * that view, and onStart sizes the window to a square that taps outside cannot close.
 */
package proguard.com.com.proguard;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator4.TencentPhoneLoginView;

public class LoginMobileDialog extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout loginControlLayout;

    @Override
    public String getLayoutId() {
        return "eltator_login_mobile";
    }

    private LinearLayout.LayoutParams createFullWidthParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }

    /**
     * The login view gets this fragment as its second argument and is stretched to the container's
     * full width.
     */
    private void addLoginControl() {
        TencentPhoneLoginView loginControl = new TencentPhoneLoginView(mContext, this);
        loginControlLayout.addView(loginControl, createFullWidthParams());
    }


    /**
     * The fragment is unregistered in both dismiss and onDestroy, so a dismissed dialog stops
     * receiving login events before it is destroyed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {


        EventBus.getDefault().register(this);
        loginControlLayout = (LinearLayout) view
                .findViewById(TwUtils.addRInfo(
                        "id", "eltator_linearlayout_logincontrol"));
        addLoginControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 1 closes the dialog. Code 2 discards the current login view and adds a new one, which
     * drops anything typed into it. Other codes are ignored.
     */
    public void onEventMainThread(LoginEvent event) {

        if (event.getCode() == 1) {
            dismiss();
        } else if (event.getCode() == 2) {
            loginControlLayout.removeAllViews();
            TencentPhoneLoginView loginControl = new TencentPhoneLoginView(
                    mContext, this);
            loginControlLayout.addView(loginControl,
                    createFullWidthParams());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            //横屏
            if (dm.widthPixels > dm.heightPixels) {
                Window window = getDialog().getWindow();
                window.setLayout(
                        (int) (dm.heightPixels * 0.8),
                        (int) (dm.heightPixels * 0.8));
            } else {
                //竖屏
                Window window = getDialog().getWindow();
                window.setLayout(
                        (int) (dm.widthPixels * 0.8),
                        (int) (dm.widthPixels * 0.8));
            }
        }
        getDialog().setCanceledOnTouchOutside(false);
    }
}
