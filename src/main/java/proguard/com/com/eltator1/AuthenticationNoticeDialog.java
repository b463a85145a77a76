/*
 * Shows a notice asking the user to complete real-name verification, with different text when it
 * comes before a payment. The base dialog inflates the layout named by getLayoutId and passes the
 * root view to initView. initView looks up the widgets by resource name, recolors them for some
 * channels and sends all three buttons to onClick. Choosing to verify opens a RealNameDialog with
 * report id "350" and closes this notice; the other buttons only close it.
 */
package proguard.com.com.eltator1;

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

public class AuthenticationNoticeDialog extends BaseDialogFragment implements View.OnClickListener {

    public static boolean showing;
    public Button authenticateButton;
    public Button dismissButton;
    public ImageView closeButton;
    public TextView contentView;
    public TextView titleView;
    /**
     * Set this before initView runs, because the content text is chosen only there. Changing it
     * after the view is built does not change the shown text.
     */
    public boolean beforePay = false;

    public AuthenticationNoticeDialog() {
    }

    public void setBeforePay(boolean beforePay) {
        this.beforePay = beforePay;
    }

    public boolean isBeforePay() {
        return this.beforePay;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account_authenticationnotice";
    }

    @Override
    public void initView(View view) {
        // Ids are resolved at runtime by resource type and name through TwUtils.addRInfo. A
        // renamed layout entry therefore shows up here as a failed lookup, not at build time.
        this.authenticateButton = (Button)view.findViewById(TwUtils.addRInfo("id", "eltator_btn_authenticate"));
        this.dismissButton = (Button)view.findViewById(TwUtils.addRInfo("id", "eltator_btn_authenticate_dismiss"));
        this.closeButton = (ImageView)view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        this.contentView = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_txt_authentication_content"));
        this.titleView = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        if (this.contentView != null) {
            this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        if (this.beforePay) {
            this.contentView.setText(TwUtils.addRInfo("string", "eltator_authentication_beforepay"));
        }

        this.authenticateButton.setOnClickListener(this);
        this.dismissButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // The custom colors apply only when the channel id is neither "1" nor "68" and the
        // ChannelControlManager check returns false. Otherwise the layout's own styling stays.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            if (this.titleView != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    this.titleView.setBackground(null);
                } else {
                    this.titleView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
                }

                this.titleView.setBackgroundColor(0xFF3389EC);
            }

            this.authenticateButton.setBackgroundColor(0xFF3389EC);
            this.dismissButton.setTextColor(0xFF3389EC);
        }

        // Reports that the view finished inflating, using the fixed id "130".
        this.addViewInflateFinishReport(view, new String[]{"130"});
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference, so the close icon and the dismiss button both fall into
        // the else branch.
        if (view == this.authenticateButton) {
            RealNameDialog realNameDialog = new RealNameDialog();
            realNameDialog.setReportId("350");
            realNameDialog.show(this.getFragmentManager(), "twAuthenticationDialog");
            // dismissAllowingStateLoss lets the notice close even after the activity has saved its
            // state.
            this.dismissAllowingStateLoss();
        } else {
            this.dismissAllowingStateLoss();
        }

    }

    public static boolean needsAuthentication(Activity activity) {
        return false;
    }

    public static void dismissNotice(Activity activity) {
    }
}
