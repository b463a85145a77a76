/*
 * Shows a two-tab notice dialog whose child fragments share one container and are switched by
 * hiding one and showing the other. onCreate registers with EventBus and creates the two
 * fragments, or looks them up by tag after a restore. It then requests notices, and the reply is
 * posted on EventBus as a NoticeBean for any subscriber. A RedPointShowEvent sends the same
 * request again, and onDestroy unregisters. Selecting a tab logs a report id and, for some
 * channels, swaps the tab colors.
 */
package proguard.com.com.proguard;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.RedPointShowEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator3.eltator1.eltator.NewMessageFragment;
import proguard.com.com.eltator3.eltator1.eltator.NoticeListFragment;

public class NoticeTabsDialog extends BaseDialogFragment implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener{


    public RadioGroup tabGroup;
    public RadioButton newTab;
    public RadioButton historyTab;
    public ImageView closeButton;
    public TextView titleText;
    public NoticeListFragment noticeListFragment;
    public NewMessageFragment newMessageFragment;

    public String noticeTag;
    /**
     * On a fresh create both fragments are added to the same container under fixed tags. After a
     * restore the fragment manager brings them back, so they are found by those tags instead of
     * being added twice.
     */
    private void initFragments(Bundle bundle){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (bundle != null) {
            noticeListFragment = (NoticeListFragment) getChildFragmentManager().findFragmentByTag("noticeListFragment");
            newMessageFragment= (NewMessageFragment) getChildFragmentManager().findFragmentByTag("newMessageFragment");
        } else {
            newMessageFragment=new NewMessageFragment();
            noticeListFragment = new NoticeListFragment();
            fragmentTransaction.add(TwUtils.addRInfo("id","eltator_fl_notice"), newMessageFragment, "newMessageFragment");
            fragmentTransaction.add(TwUtils.addRInfo("id","eltator_fl_notice"), noticeListFragment, "noticeListFragment");

        }
        fragmentTransaction.commit();
        // The request goes out on every create, including after a restore.
        NoticeTabsDialog.this.fetchNotices();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_notice";
    }

    @Override
    public void initView(View view) {
        tabGroup = view.findViewById(TwUtils.addRInfo("id", "eltator_rg_notice"));
        newTab = view.findViewById(TwUtils.addRInfo("id", "eltator_rb_new_notice"));
        historyTab = view.findViewById(TwUtils.addRInfo("id", "eltator_rb_select_history"));
        // The listener is set before newTab is checked, so the check fires onCheckedChanged and
        // the dialog opens on the new-notice tab with the list hidden. The fragments already exist
        // because onCreate runs before the view is built.
        tabGroup.setOnCheckedChangeListener(this);
        newTab.setChecked(true);
        closeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        titleText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));

        if (!TwBaseInfo.gChannelId.equals("1")&&
                !TwBaseInfo.gChannelId.equals("68")&&
                !ChannelControlManager.isEltator()) {
            // For channels other than "1" and "68", when isEltator() is false, the layout's title
            // background is cleared before the fixed color is applied.
            titleText.setBackground(null);
            titleText.setBackgroundColor(0xff3389ec);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Both branches hide one fragment and show the other. commitAllowingStateLoss lets the
        // switch apply even after the state has been saved.
        if (checkedId == newTab.getId()) {
            LogReportUtils.getDefault().onIntervalReport("470");
            if (!TwBaseInfo.gChannelId.equals("1")&&
                    !TwBaseInfo.gChannelId.equals("68")&&
                    !ChannelControlManager.isEltator()) {
                // Same channel condition as the title: the checked tab gets the fixed color with
                // white text, and the other tab the reverse.
                newTab.setBackgroundColor(0xff3389ec);
                newTab.setTextColor(0xffffffff);
                historyTab.setBackgroundColor(0xffffffff);
                historyTab.setTextColor(0xff3389ec);
            }
            fragmentTransaction.hide(noticeListFragment);
            fragmentTransaction.show(newMessageFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (checkedId == historyTab.getId()) {
            LogReportUtils.getDefault().onIntervalReport("490");
            if (!TwBaseInfo.gChannelId.equals("1")&&
                    !TwBaseInfo.gChannelId.equals("68")&&
                    !ChannelControlManager.isEltator()) {
                historyTab.setBackgroundColor(0xff3389ec);
                historyTab.setTextColor(0xffffffff);
                newTab.setBackgroundColor(0xffffffff);
                newTab.setTextColor(0xff3389ec);
            }
            // Mirror of the branch above, showing the history list instead.
            fragmentTransaction.hide(newMessageFragment);
            fragmentTransaction.show(noticeListFragment);
            fragmentTransaction.commitAllowingStateLoss();

        }
    }

    @Override
    public void onClick(View view) {
        if (closeButton == view) {

            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate restores the child fragments that initFragments looks up after a restore.
        super.onCreate(savedInstanceState);
        // Registration comes before initFragments, which starts the first request. It is undone in
        // onDestroy, so the bus keeps no reference once the dialog is destroyed.
        EventBus.getDefault().register(this);
        initFragments(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread; each event sends a fresh notice request.
     */
    public void onEventMainThread(RedPointShowEvent event) {
        NoticeTabsDialog.this.fetchNotices();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void fetchNotices() {

        // Posts action "get_gg" with type "1" and the current session's user name. A NoticeBean
        // reply is posted on EventBus. onError does nothing, so a failed request leaves the shown
        // content unchanged.
        TwHttpUtils.getInstance()
                .postDATAS_URL()
                .addDo("get_gg")
                .addParams("type", "1")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .build()
                .execute(new Callback<NoticeBean>(NoticeBean.class) {
                    @Override
                    public void onNext(NoticeBean noticeBean) {
                        EventBus.getDefault().post(noticeBean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
    }
}
