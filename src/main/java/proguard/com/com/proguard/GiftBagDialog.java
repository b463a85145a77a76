/*
 * Hosts two child fragments, GiftBagFragment and GiftCodeFragment, stacked in one container and
 * switched by a two-button radio group. onCreate creates and adds both, or after a restore looks
 * them up by tag. onCheckedChanged then shows one and hides the other in a child transaction.
 * Checking the gift button in initView fires that listener when it changes the checked state, so
 * the gift fragment is the one showing at start.
 */
package proguard.com.com.proguard;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator1.GiftCodeFragment;

public class GiftBagDialog extends BaseDialogFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    public ImageView ivClose;
    public TextView tvTopTitle;
    public RadioGroup rgSelectGift;
    public RadioButton rbSelectGift;
    public RadioButton rbSelectCaseNumber;

    public FrameLayout flGiftContent;

    /**
     * Set in onCreate and used without null checks by onCheckedChanged, which therefore relies on
     * onCreate having run first.
     */
    public GiftBagFragment giftBagFragment;
    public GiftCodeFragment numberCaseFragment;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_gift_bag";
    }

    @Override
    public void initView(View rootView) {
        rgSelectGift = (RadioGroup) rootView.findViewById(TwUtils.addRInfo("id", "eltator_rg_select_gift"));
        rgSelectGift.setOnCheckedChangeListener(this);
        rbSelectGift = (RadioButton) rootView.findViewById(TwUtils.addRInfo("id", "eltator_rb_select_gift"));
        rbSelectCaseNumber = (RadioButton) rootView.findViewById(TwUtils.addRInfo("id", "eltator_rb_select_case_number"));
        // The listener is attached and both buttons are looked up before this call, because
        // checking here can trigger onCheckedChanged, which reads both buttons and both fragments.
        rbSelectGift.setChecked(true);
        ivClose = (ImageView)rootView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        ivClose.setOnClickListener(this);

        flGiftContent = rootView.findViewById(TwUtils.addRInfo("id","eltator_fl_gift_content"));

        tvTopTitle = (TextView)rootView.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));

        // 非默认渠道时修改标题背景色
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            tvTopTitle.setBackground(null);
            tvTopTitle.setBackgroundColor(0xff3389ec);
        }
        addViewInflateFinishReport(rootView, new String[]{"410"});
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only the two known button ids act; any other id leaves the new transaction uncommitted.
        if (checkedId == rbSelectGift.getId()){
            // 非默认渠道时修改按钮背景色
            if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
                rbSelectGift.setBackgroundColor(0xff3389ec);
                rbSelectGift.setTextColor(0xffffffff);
                rbSelectCaseNumber.setBackgroundColor(0xffffffff);
                rbSelectCaseNumber.setTextColor(0xff3389ec);
            }
            transaction.hide(numberCaseFragment);
            transaction.show(giftBagFragment);
            transaction.commitAllowingStateLoss();

        }else if (checkedId == rbSelectCaseNumber.getId()){
            // Report code 440 is sent every time the case-number tab is chosen, not only the first
            // time.
            LogReportUtils.getDefault().onIntervalReport("440");
            // 非默认渠道时修改按钮背景色
            if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
                rbSelectCaseNumber.setBackgroundColor(0xff3389ec);
                rbSelectCaseNumber.setTextColor(0xffffffff);
                rbSelectGift.setBackgroundColor(0xffffffff);
                rbSelectGift.setTextColor(0xff3389ec);
            }
            transaction.show(numberCaseFragment);
            transaction.hide(giftBagFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ivClose){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments(savedInstanceState);
    }


    private void initFragments(Bundle savedInstanceState){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After a restore the child manager already holds both fragments, so they are found by the
        // tags used when adding them; the tag strings must match exactly, spelling included.
        if (savedInstanceState != null) {
            giftBagFragment = (GiftBagFragment) getChildFragmentManager().findFragmentByTag("twGiftBagFragment");
            numberCaseFragment = (GiftCodeFragment) getChildFragmentManager().findFragmentByTag("twNumberCaseFrgment");

        } else {
            giftBagFragment = new GiftBagFragment();
            numberCaseFragment = new GiftCodeFragment();
            transaction.add(TwUtils.addRInfo("id","eltator_fl_gift_content"), giftBagFragment, "twGiftBagFragment");
            transaction.add(TwUtils.addRInfo("id","eltator_fl_gift_content"), numberCaseFragment, "twNumberCaseFrgment");
        }

        // On the restore path this commits an empty transaction. On a fresh start it adds both
        // fragments to the same container, where both stay visible until a tab change hides one.
        transaction.commit();

    }
}
