/*
 * Notice dialog with two tabs. onCreate registers with EventBus and calls setupFragments, which
 * adds both child fragments on a fresh start or finds them by tag after a restore, and then posts
 * the get_gg request. initView checks the new-notice button, and onCheckedChanged then shows
 * newMessageFragment. Each RedPointShowEvent posts the same request again, and every response goes
 * to NoticeCallback2.
 */
package proguard.com.com.eltator1;

import android.app.FragmentManager;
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
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;
import proguard.com.com.eltator3.eltator1.eltator.NewMessageFragment;
import proguard.com.com.eltator3.eltator1.eltator.NoticeListFragment;

/**
 * Two-tab notice dialog. Both child fragments share the "eltator_fl_notice" container, and
 * switching tabs hides one and shows the other.
 */
public class NoticeDialog2 extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public RadioGroup group;
    public RadioButton rb_new_notice;
    public RadioButton rb_select_history;
    public ImageView imageClose;
    public String noticeTitle;
    public TextView titleText;
    public NoticeListFragment noticeListFragment;
    public NewMessageFragment newMessageFragment;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_notice";
    }

    @Override
    public void initView(View view) {
        group = view.findViewById(TwUtils.addRInfo("id", "eltator_rg_notice"));
        rb_new_notice = view.findViewById(TwUtils.addRInfo("id", "eltator_rb_new_notice"));
        rb_select_history = view.findViewById(TwUtils.addRInfo("id", "eltator_rb_select_history"));
        // The listener is attached before setChecked(true) so that the initial check runs the
        // first tab switch. That switch needs noticeListFragment and newMessageFragment to be
        // already set by setupFragments.
        group.setOnCheckedChangeListener(this);
        rb_new_notice.setChecked(true);
        imageClose = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        imageClose.setOnClickListener(this);
        titleText = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        // The same three-part channel test appears here and in both tab branches. When it holds,
        // the title and tabs use flat colors instead of the backgrounds from the layout.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            titleText.setBackground(null);
            titleText.setBackgroundColor(0xff3389ec);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // checkedId is compared with each button's view id. Any other id leaves the transaction
        // uncommitted.
        if (checkedId == rb_new_notice.getId()) {
            LogReportUtils.getDefault().onIntervalReport("470");
            if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {

                // The selected tab gets the accent fill with white text and the other tab gets the
                // reverse, so the two branches must stay mirror images of each other.
                rb_new_notice.setBackgroundColor(0xff3389ec);
                rb_new_notice.setTextColor(0xffffffff);
                rb_select_history.setBackgroundColor(0xffffffff);
                rb_select_history.setTextColor(0xff3389ec);
            }
            ft.hide(noticeListFragment);
            ft.show(newMessageFragment);
            // commitAllowingStateLoss lets the switch go ahead even after the host state has been
            // saved, but then the change may not be restored later.
            ft.commitAllowingStateLoss();
        } else if (checkedId == rb_select_history.getId()) {
            LogReportUtils.getDefault().onIntervalReport("490");
            if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
                rb_select_history.setBackgroundColor(0xff3389ec);
                rb_select_history.setTextColor(0xffffffff);
                rb_new_notice.setBackgroundColor(0xffffffff);
                rb_new_notice.setTextColor(0xff3389ec);
            }
            ft.hide(newMessageFragment);
            ft.show(noticeListFragment);
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onClick(View v) {
        if (imageClose == v) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate restores the child fragments that setupFragments looks up after a restore.
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setupFragments(savedInstanceState);
    }

    //同步通知数据
    public void onEventMainThread(RedPointShowEvent event) {
        requestNotices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupFragments(Bundle savedInstanceState) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The tags looked up here must match the tags given to add below. Adding the fragments
        // again after a restore would put a second copy of each one in the container.
        if (savedInstanceState != null) {
            noticeListFragment = (NoticeListFragment) getChildFragmentManager().findFragmentByTag("noticeListFragment");
            newMessageFragment = (NewMessageFragment) getChildFragmentManager().findFragmentByTag("newMessageFragment");
        } else {
            newMessageFragment = new NewMessageFragment();
            noticeListFragment = new NoticeListFragment();
            fragmentTransaction.add(TwUtils.addRInfo("id", "eltator_fl_notice"), newMessageFragment, "newMessageFragment");
            fragmentTransaction.add(TwUtils.addRInfo("id", "eltator_fl_notice"), noticeListFragment, "noticeListFragment");
        }
        // On the restore path this transaction is empty, so the commit has nothing to apply.
        fragmentTransaction.commit();
        // Notices are requested on every onCreate, restores included, as well as on each
        // RedPointShowEvent.
        requestNotices();
    }

    private void requestNotices() {
        TwHttpUtils.getInstance()
                .postDATAS_URL()
                .addDo("get_gg")
                .addParams("type", "1")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .build()
                .execute(new NoticeCallback2(this, NoticeBean.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
