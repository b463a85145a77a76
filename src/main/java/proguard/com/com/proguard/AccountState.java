/*
 * Shows a real-name verification notice as a dialog fragment. initView finds the views by resource
 * name, may swap in a pre-payment message, and recolours the title and buttons for channels
 * outside the excluded set. The verify button opens AuthenticationDialog and closes this one;
 * every other click only closes it. setBeforePay must be called before the view is built, because
 * initView reads beforePay only once.
 */
package proguard.com.com.proguard;

import android.app.Activity;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator1.RealNameDialog;

/**
 * 账号实名认证提示dialog
 */
@SuppressWarnings("deprecation")
public class AccountState extends BaseDialogFragment implements View.OnClickListener {

	public static boolean showing;
	public static boolean sBeforePayFlag;
	public Button btnAuthenticate, btnAuthenticateDismiss;
	public ImageView closeButton;
	public TextView authenticationContent;
	public TextView titleView;
	public boolean beforePay = false;

	public static void prepare(Activity ctx) {
	}

	public static void dismissNotice(Activity activity) {
	}

	public static boolean isAuthenticated(Activity ctx) {
		return false;
	}

	public boolean isBeforePay() {
		return beforePay;
	}

	@Override
	public void initView(View v) {
		btnAuthenticate = (Button) v.findViewById(TwUtils.addRInfo("id", "eltator_btn_authenticate"));
		btnAuthenticateDismiss = (Button) v.findViewById(TwUtils.addRInfo("id", "eltator_btn_authenticate_dismiss"));
		closeButton = (ImageView) v.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
		authenticationContent = (TextView) v.findViewById(TwUtils.addRInfo("id", "eltator_txt_authentication_content"));
		titleView = (TextView) v.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));

		// Lets long notice text scroll inside the dialog instead of being clipped at the layout's
		// height.
		if (null != authenticationContent) {
			authenticationContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		}

		// beforePay is read only here, so calling setBeforePay after the view is inflated does not
		// change the shown text.
		if (beforePay) {
			authenticationContent.setText(TwUtils.addRInfo("string", "eltator_authentication_beforepay"));
		}

		btnAuthenticate.setOnClickListener(AccountState.this);
		btnAuthenticateDismiss.setOnClickListener(AccountState.this);
		closeButton.setOnClickListener(AccountState.this);

		// Channels other than "1" and "68" that also fail the channel-control check get a solid
		// title and recoloured buttons; the excluded channels keep the layout's own styling.
		if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")&&!ChannelControlManager.isEltator()) {
			if (titleView != null) {
				// setBackground needs API 16, so older devices clear the background with a
				// transparent colour instead; both paths are then replaced by the solid colour set
				// just after.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					titleView.setBackground(null);
				} else {
					titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
			titleView.setBackgroundColor(0xFF3389EC);
		}
			btnAuthenticate.setBackgroundColor(0xFF3389EC);
			btnAuthenticateDismiss.setTextColor(0xFF3389EC);

		}
		// Sends the inflate-finished report tagged with this dialog's report id.
		addViewInflateFinishReport(v,new String[]{"130"});
	}

	
	@Override
	public void onClick(View v) {
		// Every branch closes with the state-loss-tolerant dismiss so the click still works if the
		// activity has already saved its state; for the verify button the next dialog is shown
		// before this one goes away.
		if (v == btnAuthenticate) {
			RealNameDialog authenticationDialog = new RealNameDialog();
			authenticationDialog.setReportId("350");
			authenticationDialog.show(getFragmentManager(), "twAuthenticationDialog");
			dismissAllowingStateLoss();
		} else if (v == closeButton) {
			dismissAllowingStateLoss();
		} else {
			dismissAllowingStateLoss();
		}

	}

	@Override
	public String getLayoutId() {
		return "eltator_dialog_account_authenticationnotice";
	}

	public void setBeforePay(boolean beforePay) {
		this.beforePay = beforePay;
	}

}
