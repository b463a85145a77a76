/*
 * Shows a non-cancelable dialog with an upgrade button and a close button. The caller picks the
 * mode with setType before the view is built, because initView reads type only once, to choose
 * which display report code to send. Tapping upgrade opens a BindPhoneDialog and closes this one,
 * while tapping close only closes it. Channel id checks decide whether the title and button keep
 * the layout's styling.
 */
package proguard.com.com.tanwan1;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 账号升级对话框
 */
public class AccountUpgradeDialog2 extends BaseDialogFragment implements View.OnClickListener {
    public static final int TYPE_UPGRADE = 101;
    public static final int TYPE_HINT = 102;
    public Button upgradeButton;
    public ImageView closeButton;
    public TextView hintText;
    public TextView titleText;

    /**
     * Defaults to TYPE_UPGRADE. Any other value, not only TYPE_HINT, is reported with the hint
     * code.
     */
    public int type = TYPE_UPGRADE;

    public void setType(int type){
        this.type = type;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account_upgrade_hint";
    }

    @Override
    public void initView(View parentView) {
        //标题
        titleText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));
        //升级按钮
        upgradeButton = (Button) parentView.findViewById(TwUtils.addRInfo("id","eltator_btn_upgrade_account"));
        // Channels other than "1", "68" and the Eltator channel get a plain blue title and button
        // instead of the layout's styling.
        upgradeButton.setOnClickListener(this);
        //按渠道判断是否替换标题和按钮颜色
        if (!TwBaseInfo.gChannelId.equals("1")
                &&!TwBaseInfo.gChannelId.equals("68")
                &&!ChannelControlManager.isEltator()){
            titleText.setBackground(null);
            titleText.setBackgroundColor(0xFF3389EC);
            //修改升级按钮背景颜色
            upgradeButton.setBackgroundColor(0xFF3389EC);
        }
        //关闭按钮
        closeButton = (ImageView) parentView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        //提示
        hintText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_hint"));
        // Back presses and outside touches do not close it, so only the two buttons can.
        setCancelable(false);
        // 按类型上报弹窗展示
        if (type == TYPE_UPGRADE) {
            addViewInflateFinishReport(parentView, new String[]{"220"});
        } else {
            addViewInflateFinishReport(parentView, new String[]{"270"});
        }

    }

    @Override
    public void onClick(View v) {
        if (v == upgradeButton) {
            BindPhoneDialog twBindingPhoneDialog = new BindPhoneDialog();
            // The bind dialog is shown through this fragment's manager first, and this dialog is
            // dismissed after, so one tap swaps the two dialogs.
            twBindingPhoneDialog.show(getFragmentManager(),"twBindingPhoneDialog");
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        }
    }
}
