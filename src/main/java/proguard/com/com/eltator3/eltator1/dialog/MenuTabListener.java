/*
 * Reacts to tab changes in HomeMenuDialog's RadioGroup. Any real tab check clears the selected
 * menu row, and then the content container is replaced with a new fragment for the account,
 * announcement or server tab.
 */
package proguard.com.com.eltator3.eltator1.dialog;

import android.app.FragmentManager;
import android.widget.RadioGroup;

import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator3.eltator1.eltator.AccountFragment;
import proguard.com.com.eltator3.eltator1.eltator.AnnouncementFragment;
import proguard.com.com.eltator3.eltator1.eltator.ServerFragment;

public class MenuTabListener implements RadioGroup.OnCheckedChangeListener {

    public final HomeMenuDialog owner;
    public final FragmentManager fragmentManager;

    public MenuTabListener(HomeMenuDialog owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 选择了tab时，取消选中item
        if (checkedId != -1) {
            HomeMenuDialog.getMenuAdapter(owner).setSelectedPosition(-1);
        }

        // 账号主页
        if (checkedId == TwUtils.addRInfo(owner.getActivity(), "id", "eltator_rb_account")) {
            // A new fragment is created on every switch, so a tab's page does not keep its earlier
            // state.
            fragmentManager.beginTransaction().replace(HomeMenuDialog.getContentContainer(owner).getId(),new AccountFragment()).commitAllowingStateLoss();

            // 游戏公告
        } else if (checkedId == TwUtils.addRInfo(owner.getActivity(), "id", "eltator_rb_announcement")) {
            fragmentManager.beginTransaction().replace(HomeMenuDialog.getContentContainer(owner).getId(),new AnnouncementFragment()).commitAllowingStateLoss();

            // 服务器
        } else if (checkedId == TwUtils.addRInfo(owner.getActivity(), "id", "eltator_rb_server")) {
            fragmentManager.beginTransaction().replace(HomeMenuDialog.getContentContainer(owner).getId(),new ServerFragment()).commitAllowingStateLoss();

        }
    }
}
