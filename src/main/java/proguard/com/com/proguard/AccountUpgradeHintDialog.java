/*
 * Shows a non-cancelable prompt to upgrade the account. The upgrade button opens BindPhoneDialog
 * and closes this one; the close icon only closes it. The source set before the view is built
 * decides which report id initView passes to addViewInflateFinishReport. Some channels get a fixed
 * title and button color instead of the layout's backgrounds.
 */
package proguard.com.com.proguard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class AccountUpgradeHintDialog extends BaseDialogFragment implements View.OnClickListener {



    public static final int SOURCE_GAME =101;
    public static final int SOURCE_PLATFORM =102;

    /**
     * Defaults to SOURCE_GAME. Any other value, not just SOURCE_PLATFORM, takes the second report
     * branch in initView.
     */
    public int source =SOURCE_GAME;
    public TextView titleText;
    public Button upgradeButton;
    public ImageView closeButton;
    public TextView hintText;



    @Override
    public String getLayoutId() {
        return "eltator_dialog_account_upgrade_hint";
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        upgradeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_btn_upgrade_account"));
        upgradeButton.setOnClickListener(this);
        // Applies when the channel id is neither "1" nor "68" and ChannelControlManager.isEltator()
        // is false; the title background is cleared before the fixed color is set.
        if (!TwBaseInfo.gChannelId.equals("1")
                && !TwBaseInfo.gChannelId.equals("68") &&
                !ChannelControlManager.isEltator()) {
            titleText.setBackground(null);
            titleText.setBackgroundColor(0xff3389ec);
            upgradeButton.setBackgroundColor(0xff3389ec);

        }
        closeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        hintText=view.findViewById(TwUtils.addRInfo("id","eltator_tv_hint"));
        // Back key and outside touches are ignored, so only the two buttons close the dialog.
        setCancelable(false);

        if (source== SOURCE_GAME){
           addViewInflateFinishReport(view,new String[]{"220"});
        }else{
            addViewInflateFinishReport(view,new String[]{"270"});
        }
    }

    @Override
    public void onClick(View view) {
        if (view == upgradeButton) {
            // The new dialog is shown through the same fragment manager before this one dismisses
            // itself.
            BindPhoneDialog dialog = new BindPhoneDialog();
            dialog.show(getFragmentManager(), "twBindingPhoneDialog");
            dismiss();
        } else if (view == closeButton) {
            dismiss();
        }
    }
}
