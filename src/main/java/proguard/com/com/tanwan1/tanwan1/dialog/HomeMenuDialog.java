/*
 * Runs a personal-center dialog with two ways to fill one content area: a radio group of fixed
 * tabs (account, announcement, server) and a menu list whose entries come from a loaded config.
 * Both swap fragments into contentContainer through the child fragment manager, and each cancels
 * the other: checking a tab clears the list highlight, and clicking a list entry clears the tab
 * check and opens a web page fragment for that entry's url. initView shows the account tab, builds
 * an empty menu adapter and then requests the config, which onConfigLoaded puts into the adapter.
 * onStart sizes and places the window by orientation, while show and onDestroy report to
 * SdkConfigManager.
 */
package proguard.com.com.tanwan1.tanwan1.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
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

import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.internal.usercenter.view.HorizontalListView;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.MobileInfoUtil;
import com.eltator.gamesdk.utils.TwUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import proguard.com.com.tanwan.SdkConfigManager;
import proguard.com.com.tanwan1.tanwan1.adapter.HomeMenuAdapter;
import proguard.com.com.tanwan1.tanwan1.eltator.AccountFragment;
import proguard.com.com.tanwan1.tanwan1.eltator.AnnouncementFragment;
import proguard.com.com.tanwan1.tanwan1.eltator.ChildPageWebViewFragment;
import proguard.com.com.tanwan1.tanwan1.eltator.ServerFragment;
import proguard.com.com.tanwan1.tanwan1.tanwan1.HomeMenuPresenter;

public class HomeMenuDialog extends AbsDialogFragmentViewController<HomeMenuPresenter> implements View.OnClickListener {


    public ImageView closeButton;
    public RadioGroup menuGroup;
    public FrameLayout contentContainer;
    public TextView userNameView;  // 显示用户名的 TextView
    public LinearLayout menuLayout;
    /**
     * Typed as AdapterView because setupMenuList casts it to a ListView in landscape and to a
     * HorizontalListView in portrait, so the inflated view must match that type.
     */
    public AdapterView menuListView;  // 菜单列表
    public HomeMenuAdapter menuAdapter;

    public static HomeMenuAdapter getMenuAdapter(HomeMenuDialog homeMenuDialog) {
        return homeMenuDialog.menuAdapter;
    }

    public static FrameLayout getContentContainer(HomeMenuDialog homeMenuDialog) {
        return homeMenuDialog.contentContainer;
    }

    public static RadioGroup getMenuGroup(HomeMenuDialog homeMenuDialog) {
        return homeMenuDialog.menuGroup;
    }

    @Override
    public void initView(View rootView) {
        closeButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close"));
        menuGroup = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rg_account_menu"));
        contentContainer = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_fl_content"));
        userNameView = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_user_name"));
        menuListView = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "twanan_list_view_menu"));

        closeButton.setOnClickListener(this);
        // 设置默认选中的菜单和 Fragment
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        // The account page is shown first. commitAllowingStateLoss lets the commit go through even
        // if the host state is already saved, at the cost of that change being lost on restore.
        transaction.replace(contentContainer.getId(),
                new AccountFragment()).commitAllowingStateLoss();
        setupStatusBarPadding(rootView);
        // 设置默认选中“账号”
        menuGroup.check(TwUtils.addRInfo(getActivity(), "id", "eltator_rb_account"));
        // 监听底部菜单点击
        menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A clearCheck from a list click arrives here with -1. Skipping the reset keeps
                // the clicked entry highlighted, and since -1 matches no tab id, the web page
                // fragment stays in place.
                if (checkedId != -1) {  // 有选中项
                    // menuAdapter is created only later, by setupMenuList. The listener is
                    // attached after the initial check() above, so that first check never reaches
                    // this line.
                    menuAdapter.setSelectedPosition(-1);  // 取消选中状态
                }
                // 根据选中的菜单项切换 Fragment
                if (checkedId == TwUtils.addRInfo(getActivity(), "id", "eltator_rb_account")) {
                    fm.beginTransaction().replace(contentContainer.getId(),
                            new AccountFragment()).commitAllowingStateLoss();
                } else if (checkedId == TwUtils.addRInfo(getActivity(), "id", "eltator_rb_announcement")) {
                    fm.beginTransaction().replace(contentContainer.getId(),
                            new AnnouncementFragment()).commitAllowingStateLoss();
                } else if (checkedId == TwUtils.addRInfo(getActivity(), "id", "eltator_rb_server")) {
                    fm.beginTransaction().replace(contentContainer.getId(),
                            new ServerFragment()).commitAllowingStateLoss();
                }
            }
        });

        // 获取用户名并设置到 TextView 中
        if (TwBaseInfo.gSessionObj != null) {
            // The user name is shown only when a session object exists; otherwise the view keeps
            // its layout text.
            String userName = TwBaseInfo.gSessionObj.getUname();
            userNameView.setText(userName);  // 显示用户名
        }

        // The adapter must exist before the config is requested, because onConfigLoaded writes
        // straight into it.
        setupMenuList();

        // 获取个人中心配置
        viewModel.loadPersonalCenterConfig();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the onHomeMenuShown call in show, telling SdkConfigManager that the menu is
        // gone.
        SdkConfigManager.getInstance().onHomeMenuDestroyed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 初始化 DisplayMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // 判断是否为横屏
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                // This is integer division: 2400/1080 is 2, giving a 1620x1080 window, while
                // 1920/1080 is 1, giving 1728x1080; any ratio from 2.0 up counts as 2.
                if (displayMetrics.widthPixels / displayMetrics.heightPixels >= 2) {
                    getDialog().getWindow().setLayout((int) (displayMetrics.heightPixels * 1.5), (int)
                            (displayMetrics.heightPixels * 1));
                } else {
                    getDialog().getWindow().setLayout((int) (displayMetrics.heightPixels * 1.6), (int)
                            (displayMetrics.heightPixels * 1));
                }
                // 横屏状态下，弹窗高度占手机高度的 100%，宽度为高度的 150% 或 160%
                int style = TwUtils.addRInfo(getActivity(), "style", "eltator_home_menu_dialog_anim_land");  // 设置动画
                // In landscape the window sits on the left edge with its landscape animation; in
                // portrait it sits at the bottom.
                getDialog().getWindow().setWindowAnimations(style);  // 设置动画
                getDialog().getWindow().setGravity(Gravity.LEFT);
            } else {
                // 竖屏状态下，弹窗宽度为手机宽度的 100%，高度为宽度的 150%
                getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 1), (int) (displayMetrics.widthPixels * 1.5));
                // Example: a 1080-pixel-wide portrait screen gives a 1080x1620 window.
                int style = TwUtils.addRInfo(getActivity(), "style", "eltator_home_menu_dialog_anim");
                getDialog().getWindow().setWindowAnimations(style);  // 设置动画
                getDialog().getWindow().setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        SdkConfigManager.getInstance().onHomeMenuShown();
    }

    /**
     * Looks up the system status bar dimension by name and returns its pixel size, or 0 if the id
     * is not found.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Compares display width and height, but reports false whenever the dialog or its window is
     * still null, even on a wide screen.
     */
    private boolean isLandscape() {
        // 初始化 DisplayMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 判断是否为横屏
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                return true;
            }
        }
        return false;
    }

    @Override
    public HomeMenuPresenter provide() {
        // Creates the presenter bound to this dialog.
        return new HomeMenuPresenter(this);
    }

    // 初始化菜单列表
    private void setupMenuList() {
        // 横屏使用 ListView，竖屏使用 HorizontalListView
        menuAdapter = new HomeMenuAdapter(getActivity(), new ArrayList<PersonalCenterConfig.Data.UiConfig>());
        // The casts must match the actual view type, a ListView in landscape and a
        // HorizontalListView otherwise, or they throw ClassCastException.
        if (isLandscape()) {
            ((ListView) menuListView).setAdapter(menuAdapter);
            // 去除分割线
            ((ListView) menuListView).setDivider(null);
        } else {
            ((HorizontalListView) menuListView).setAdapter(menuAdapter);
        }

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = "";
                // Activity entries need the player's role, so their url gets role, server, user
                // and game parameters appended.
                if (menuAdapter.getItems().get(position).isActivity()) {
                    // 使用 fromJson 将 JSON 字符串解析为 TWUserExtraData 实例
                    TWUserExtraData extraData = JsonUtils.fromJson(TwConnectSDK.getInstance().getUserExtraDataString(), TWUserExtraData.class);
                    try {
                        // 判断角色信息是否为空，或者缺少角色 ID、角色名
                        if (extraData == null || TextUtils.isEmpty(extraData.getRoleID()) || TextUtils.isEmpty(extraData.getRoleName())) {
                            // Without a role the click ends here: no page opens and the highlight
                            // does not move.
                            ToastUtils.toastShow(getActivity(), "请先进入游戏");
                            return;
                        }
                        // HashMap order is unspecified, so the parameters can appear in any order
                        // in the url.
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("role_id", extraData.getRoleID());
                        paramMap.put("role_name", extraData.getRoleName());
                        paramMap.put("server_id", extraData.getServerID());
                        paramMap.put("server_name", extraData.getServerName());
                        // gSessionObj is used without a null check. Any exception in this block
                        // ends the click without opening a page or changing the selection.
                        paramMap.put("userid", TwBaseInfo.gSessionObj.getUid());
                        paramMap.put("game_id", TwBaseInfo.gAppId);
                        paramMap.put("platform", "pc");
                        final StringBuilder sb = new StringBuilder();
                        for (Map.Entry<String, String> param : paramMap.entrySet()) {
                            // Concatenating with an empty string turns a null value into the text
                            // null, so a missing server id is sent as server_id=null.
                            final String key = param.getKey() + "";
                            final String value = param.getValue() + "";
                            // Each pair starts with &, and the base url is used as is; for
                            // example, role_id 7 adds &role_id=7. encode uses form encoding, so a
                            // space becomes +, and its checked exception is caught below.
                            sb.append("&").append(key).append("=").append(URLEncoder.encode(value, "utf-8"));// URL 编码
                        }
                        url = menuAdapter.getItems().get(position).getUrl() + sb.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Other entries open their url unchanged.
                    url = menuAdapter.getItems().get(position).getUrl();
                }

                // 清除底部菜单栏的选中状态
                menuGroup.clearCheck();
                // Clicking the entry that is already highlighted keeps the current page instead of
                // reloading it.
                if (menuAdapter.getSelectedPosition() != position) {
                    menuAdapter.setSelectedPosition(position);  // 更新适配器的选中项
                    // 设置 fragment 的显示
                    ChildPageWebViewFragment fragment = new ChildPageWebViewFragment();
                    Bundle arg = new Bundle();
                    // Passes the built url, and a flag to hide the title bar, to the web page
                    // fragment.
                    arg.putString("url", url);
                    // 隐藏标题栏
                    arg.putBoolean("hide_titleBar", true);
                    fragment.setArguments(arg);
                    getChildFragmentManager().beginTransaction().replace(contentContainer.getId(),
                            fragment).commitAllowingStateLoss();
                }
            }
        });
    }

    public void onConfigLoaded(PersonalCenterConfig baseBean) {
        // The hd config entry is added only when it has a non-empty url. It is marked as an
        // activity so that clicks add role parameters, and it is inserted at index 0 of the loaded
        // list itself, ahead of the other entries.
        if (baseBean.getData().getHdConfig() != null && !TextUtils.isEmpty(baseBean.getData().getHdConfig().getUrl())) {
            // hd_config放到侧边导航栏的第一项
            baseBean.getData().getHdConfig().setActivity(true);
            baseBean.getData().getUiConfigList().add(0,baseBean.getData().getHdConfig());
        }
        // setItems does not notify, hence the explicit refresh after it.
        menuAdapter.setItems(baseBean.getData().getUiConfigList());
        // 刷新ListView
        menuAdapter.notifyDataSetChanged();
    }

    public void showError(int code, String message) {
        // Shows the error code and message in one toast.
        ToastUtils.toastShow(getActivity(), "错误码：" + code + " " + message);
    }


    @Override
    public String getLayoutId() {
        return "eltator_dialog_home_menu";
    }

    /**
     * Uses the configuration's orientation rather than the screen-size check in isLandscape, and
     * adds padding only when MobileInfoUtil.isBangScreen also reports true.
     */
    private void setupStatusBarPadding(View rootView) {
        // 判断是否是刘海屏手机和横屏
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && MobileInfoUtil.isBangScreen(getActivity())) {
            int statusBarHeight = getStatusBarHeight(getActivity());
            LogUtil.e("状态栏高度 = " + statusBarHeight);
            menuLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_ll_menu"));
            // Shifts the menu column right by the status bar height in pixels.
            menuLayout.setPadding(statusBarHeight, 0, 0, 0);  // 设置左侧内边距为状态栏高度
        }
    }

    // 获取导航栏高度
    public static int getNavigationBarHeight(Context context) {
        // Same lookup as getStatusBarHeight but for the navigation bar dimension; it returns 0
        // when the system has no such resource.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
