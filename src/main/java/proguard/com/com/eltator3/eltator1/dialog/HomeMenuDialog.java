/*
 * Personal-center dialog combining a fixed RadioGroup of tabs (account, announcement, server) with
 * a server-configured menu list. Both swap fragments into one content container. initView wires
 * the views and shows AccountFragment under the checked account tab. It then installs
 * MenuTabListener, builds the menu adapter and asks the view model to load the config, which
 * arrives through onConfigLoaded. Tab and row selection exclude each other, and MenuTabListener
 * and MenuItemClickListener coordinate this through the static accessors. onStart sizes, animates
 * and anchors the window by orientation, while show and onDestroy report to FloatBallManager.
 */
package proguard.com.com.eltator3.eltator1.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.internal.usercenter.view.HorizontalListView;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.MobileInfoUtil;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;

import proguard.com.com.floatball.FloatBallManager;
import proguard.com.com.eltator3.eltator1.account.PersonalCenterViewModel;
import proguard.com.com.eltator3.eltator1.adapter.MenuAdapter;
import proguard.com.com.eltator3.eltator1.eltator.AccountFragment;

/**
 * 个人中心菜单对话框
 */

public class HomeMenuDialog extends AbsDialogFragmentViewController<PersonalCenterViewModel> implements View.OnClickListener {
    public ImageView closeButton;
    public RadioGroup tabGroup;
    public FrameLayout contentContainer;
    public LinearLayout menuLayout;
    public MenuAdapter menuAdapter;
    /**
     * Typed as AdapterView because it is a ListView in landscape and a HorizontalListView
     * otherwise.
     */
    public AdapterView menuListView;
    public TextView userNameView;

    /**
     * Returns 0 when the platform has no status_bar_height resource.
     */
    private int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The casts assume the inflated layout supplies a ListView in landscape and a
     * HorizontalListView otherwise, matching isLandscape.
     */
    private void setupMenuList() {
        menuAdapter = new MenuAdapter(getActivity(), new ArrayList<>());
        if (isLandscape()) {
            ListView listView = (ListView) menuListView;
            listView.setAdapter(menuAdapter);
            // The list's own divider is removed because MenuAdapter draws and hides a divider view
            // in each row.
            listView.setDivider(null);

        } else {
            ((HorizontalListView) menuListView).setAdapter(menuAdapter);
        }
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * Applies only in landscape on screens MobileInfoUtil reports as notched, padding the menu
     * column on its left by the status bar height.
     */
    private void applyNotchPadding(View contentView) {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (MobileInfoUtil.isBangScreen(getActivity())) {
                int statusHeight = getStatusBarHeight(getActivity());
                LogUtil.e("状态栏高度 = " + statusHeight);
                menuLayout = contentView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_ll_menu"));
                menuLayout.setPadding(statusHeight, 0, 0, 0);
            }
        }
    }

    /**
     * Returns false when the dialog or its window is not available, so the portrait path is taken
     * in that case.
     */
    private boolean isLandscape() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return false;
        }

        if (metrics.widthPixels > metrics.heightPixels) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the platform has no navigation_bar_height resource.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Shows the return code and message together in a toast.
     */
    public void showError(int retcode, String retmsg) {
        ToastUtils.toastShow(getActivity(), "错误码：" + retcode + " " + retmsg);
    }

    /**
     * An activity entry with a non-empty URL is flagged and inserted at index 0, which makes
     * MenuItemClickListener add role parameters to its URL. This changes the config's own list, so
     * passing the same config twice inserts it twice.
     */
    public void onConfigLoaded(PersonalCenterConfig config) {
        // 添加活动页面到第一位
        if (config.getData().getHdConfig() != null && !TextUtils.isEmpty(config.getData().getHdConfig().getUrl())) {
            config.getData().getHdConfig().setActivity(true);
            config.getData().getUiConfigList().add(0, config.getData().getHdConfig());
        }
        // setItems does not notify the list, so the refresh is triggered here.
        menuAdapter.setItems(config.getData().getUiConfigList());
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_home_menu";
    }

    @Override
    public void initView(View contentView) {

        closeButton = contentView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close"));
        tabGroup = contentView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rg_account_menu"));
        contentContainer = contentView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_fl_content"));
        userNameView = contentView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_user_name"));
        menuListView = contentView.findViewById(TwUtils.addRInfo(getActivity(), "id", "twanan_list_view_menu"));

        closeButton.setOnClickListener(this);

        // 添加默认选中的第一个Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        // Shows the account page first to match the tab checked below. commitAllowingStateLoss
        // lets the transaction go through even after the state has been saved.
        fragmentManager.beginTransaction().replace(contentContainer.getId(),new AccountFragment()).commitAllowingStateLoss();

        // 手机刘海屏间距设置
        applyNotchPadding(contentView);

        // The tab is checked before the listener is set, so this initial check does not make
        // MenuTabListener replace the fragment a second time.
        tabGroup.check(TwUtils.addRInfo(getActivity(), "id", "eltator_rb_account"));
        tabGroup.setOnCheckedChangeListener(new MenuTabListener(this, fragmentManager));

        // The user name is shown only when a session exists; otherwise the label keeps its layout
        // text.
        if (TwBaseInfo.gSessionObj != null) {
            userNameView.setText(TwBaseInfo.gSessionObj.getUname());
        }

        // The adapter must exist before the load is started, because onConfigLoaded writes into
        // it.
        setupMenuList();
        viewModel.loadPersonalCenterConfig();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Static accessors used by MenuTabListener and MenuItemClickListener.
     */
    public static FrameLayout getContentContainer(HomeMenuDialog dialog) {
        return dialog.contentContainer;
    }

    public static RadioGroup getTabGroup(HomeMenuDialog dialog) {
        return dialog.tabGroup;
    }

    public static MenuAdapter getMenuAdapter(HomeMenuDialog dialog) {
        return dialog.menuAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        if (metrics.widthPixels > metrics.heightPixels) {
            //横屏
            int ratio = metrics.widthPixels / metrics.heightPixels;
            if (ratio >= 2) { // 全面屏手机
                getDialog().getWindow().setLayout((int) (metrics.heightPixels * 1.5), (int) (metrics.heightPixels * 1.0));

            } else { // 普通屏
                getDialog().getWindow().setLayout((int) (metrics.heightPixels * 1.6), (int) (metrics.heightPixels * 1.0));
            }

            int animId = TwUtils.addRInfo(getActivity(), "style", "eltator_home_menu_dialog_anim_land");
            getDialog().getWindow().setWindowAnimations(animId);
            // In landscape the window is anchored to the left edge; in portrait it is anchored to
            // the bottom, full width and 1.5 times as tall as the width is wide.
            getDialog().getWindow().setGravity(Gravity.LEFT);


        } else {
            //竖屏
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * 1.0), (int) (metrics.widthPixels * 1.5));
            int animId = TwUtils.addRInfo(getActivity(), "style", "eltator_home_menu_dialog_anim");
            getDialog().getWindow().setWindowAnimations(animId);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public PersonalCenterViewModel provide() {
        // The view model is given this dialog, so its results can come back to onConfigLoaded or
        // showError.
        return new PersonalCenterViewModel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the menu's destruction to FloatBallManager after the fragment is torn down.
        FloatBallManager.getInstance().onHomeMenuDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

        // Reports to FloatBallManager only after the superclass has started the show transaction.
        FloatBallManager.getInstance().onHomeMenuShow();
    }
}
