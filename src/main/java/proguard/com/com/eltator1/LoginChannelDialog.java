/*
 * Shows a login dialog whose central area switches among three views: existing-account login,
 * phone dynamic-password login, and quick register. Three text buttons choose the view; each click
 * clears the area before a new view is added, and the account view is shown when the dialog opens.
 * The dialog is registered on the default EventBus from initView until dismiss or onDestroy. A
 * LoginEvent with code 1 closes it, and code 2 shows a SIM and SMS permission hint and switches to
 * the phone view.
 */
package proguard.com.com.eltator1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator4.AccountLoginView3;
import proguard.com.com.eltator4.PhoneLoginView2;
import proguard.com.com.eltator4.QuickRegisterView2;

public class LoginChannelDialog extends BaseDialogFragment implements View.OnClickListener{
	//登录/注册界面主体布局控制线性布局
	public LinearLayout child_controll_layout;
	//切换到手机登录按键控件
	public TextView phoneLoginButton;
	//切换到已有帐号登录按键控件
	public TextView accountButton;
	//快速注册按键控件
	public TextView registerButton;
	public ImageView imgView;
	//版本号显示
	public TextView version_eltator;

	/**
	 * The phone and account views reset the phone button to this title. The register view leaves
	 * the title as it is.
	 */
	public final String loginTitle= "手机登录";
	@Override
	public String getLayoutId() {
		return "eltator_login_child_qudao";
	}

	@Override
	public void initView(View view) {
		// Touching outside must not close the dialog. The null check and the try cover the case
		// where the dialog object is not available yet.
		if(getDialog()!=null){
			try {
				getDialog().setCanceledOnTouchOutside(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		EventBus.getDefault().register(this);
		version_eltator  = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_versioncode"));
		String vercode = "" + TwVersion.getVersionCode();
		version_eltator.setText("v"+vercode);
		child_controll_layout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));
		phoneLoginButton = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_tv_phonelogin"));
		accountButton = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_tv_alreadyaccount"));
		registerButton = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_tv_registeraccount"));
		phoneLoginButton.setOnClickListener(LoginChannelDialog.this);
		accountButton.setOnClickListener(LoginChannelDialog.this);
		registerButton.setOnClickListener(LoginChannelDialog.this);
		// The existing-account view is the default when the dialog opens.
		showAlreadyAccountView();
	}
	@Override
	public void onClick(View view) {
		// Clearing runs before the branch, so each show method only adds its view and the area
		// holds a single child.
		child_controll_layout.removeAllViews();
		if (view == phoneLoginButton) {
			showPhoneLoginView();

		} else if (view == accountButton) {
			showAlreadyAccountView();
		} else if (view == registerButton) {
			showRegisterView();
		}
	}
	// 进入注册界面
	private void showRegisterView() {
		QuickRegisterView2 registerView = new QuickRegisterView2(mContext);
		child_controll_layout.addView(registerView, createLayoutParams());
	}
	// 进入手机动态密码登录界面
	private void showPhoneLoginView() {
		phoneLoginButton.setText(loginTitle);
		PhoneLoginView2 phoneLoginView = new PhoneLoginView2(mContext);
		child_controll_layout.addView(phoneLoginView, createLayoutParams());
	}
	// 进入已有帐号界面
	private void showAlreadyAccountView() {
		phoneLoginButton.setText(loginTitle);
		AccountLoginView3 accountLoginView = new AccountLoginView3(mContext);
		child_controll_layout.addView(accountLoginView, createLayoutParams());
	}
	// 切换到手机登录后重置界面
	private void resetPhoneLoginView() {
		phoneLoginButton.setText(loginTitle);
		PhoneLoginView2 phoneLoginView = new PhoneLoginView2(mContext);
		child_controll_layout.addView(phoneLoginView, createLayoutParams());
	}

	/**
	 * Rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which
	 * becomes 5.
	 */
	public int dpToPx(float dp) {
		float densityDpi = mContext.getResources().getDisplayMetrics().density;
		return (int) (dp * densityDpi + 0.5f);
	}

	private LinearLayout.LayoutParams createLayoutParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// onDestroy unregisters again, so both exit paths release the subscription.
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(LoginEvent loginEvent) {
		if (loginEvent.getCode() == 1) {
			dismiss();
		} else if (loginEvent.getCode() == 2) {//判断没权限手机号登录
			ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
			// Cleared here directly, because this path does not go through onClick.
			child_controll_layout.removeAllViews();
			PhoneLoginView2 phoneLoginView = new PhoneLoginView2(mContext);
			child_controll_layout.addView(phoneLoginView, createLayoutParams());
		}
	}
}
