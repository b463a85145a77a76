/*
 * Login dialog that swaps a series of login, registration and recovery views inside one container
 * and keeps a back history in a ViewStack. initView reads cached init JSON to decide whether
 * one-tap login is enabled, then sends the locally stored usernames to the view model for
 * filtering. refreshAccounts takes the filtered list and builds loginInfos. It shows the
 * saved-account view when that list is non-empty and otherwise picks between one-tap and phone
 * login. After that, LoginEvent codes posted on EventBus drive every view change. showView pushes
 * a view, and returnToPreviousView pops back one.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.onelogin.TwOneLoginManager;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import proguard.com.com.eltator3.eltator.account.AccountFilterViewModel;
import proguard.com.com.eltator3.eltator.util.ViewStack;
import proguard.com.com.eltator3.eltator.util.ViewStackUtils;
import proguard.com.com.eltator3.eltator.eltator.login.AccountLoginView;
import proguard.com.com.eltator3.eltator.eltator.login.FastLoginView;
import proguard.com.com.eltator3.eltator.eltator.login.OneLoginView;
import proguard.com.com.eltator3.eltator.eltator.login.PhoneCodeView;
import proguard.com.com.eltator3.eltator.eltator.login.PhoneLoginView;
import proguard.com.com.eltator3.eltator.eltator.login.RegisterView;
import proguard.com.com.eltator3.eltator.eltator.recovery.AccountVerifyView;
import proguard.com.com.eltator3.eltator.eltator.recovery.PhoneVerifyView;
import proguard.com.com.eltator3.eltator.eltator.recovery.ResetPasswordView;
import proguard.com.com.eltator3.eltator.eltator.recovery.ServiceTipView;
import proguard.com.com.eltator7.TitleBarHelper;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * 登录弹框
 */
public class LoginDialog extends AbsDialogFragmentViewController<AccountFilterViewModel> implements View.OnClickListener, AccountFilterView {

    public TitleBarHelper titleBar;
    public LinearLayout controlLayout;
    /**
     * Back-navigation history. Each entry is keyed by its view's simple class name, and
     * findStackEntry and ViewStackUtils.indexOfKey search by that key.
     */
    public ViewStack viewStack;
    public final String phoneLoginTitle = "手机登录";
    public ProgressBar progressBar;
    public RelativeLayout loginRootLayout;
    public ImageView backButton;
    public ImageView closeButton;
    /**
     * Accounts offered for quick login. refreshAccounts rebuilds this list, and the account-list
     * and fast-login views receive it.
     */
    public List<LoginInfo> loginInfos = new ArrayList<>();
    //视图栈操作锁
    public final Object lock = new Object();

    //游戏是否隐藏掉注册界面参数
    public boolean registerHidden = false;
    //一键登录是否开启
    public boolean oneLoginEnabled = false;

    //initdata
    public String loginInitData;

    /**
     * 用于区分从哪个位置触发的登录，默认-1
     */
    public int loginType = -1;

    //替换当前显示的界面
    private void replaceView(View view) {
        // Re-shows a view that is already on the stack without pushing it again. It also puts back
        // the image title that showWarningDialog and event code 15 replace with text.
        titleBar.setTitleImageVisible(true).setTitleTextVisible(false);
        controlLayout.removeAllViews();
        if (view instanceof PhoneLoginView) {
            // With no saved accounts, reaching phone login by going back collapses the history to
            // that view alone. For example, with [OneLogin, Phone, X], going back from X leaves
            // top at 1. The stack is reset and Phone is pushed, so top becomes 0 and the caller
            // hides the back button.
            if ((loginInfos == null || loginInfos.size() == 0) && viewStack.getTop() > 0) {
                viewStack.resetTop(-1);
                viewStack.push(new ViewStack.Item<View>(view.getClass().getSimpleName(), view));
            }
        }
        controlLayout.addView(view, createLayoutParams());

    }

    private LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //返回上一个界面信息
    private void returnToPreviousView() {
        // Pop and peek run as one step under the lock. The second isEmpty check keeps the last
        // remaining view from being popped away without a replacement.
        synchronized (lock) {
            if (!viewStack.isEmpty()) {
                viewStack.pop();
                if (!viewStack.isEmpty()) {
                    replaceView((View) viewStack.peek().getValue());
                    if (viewStack.getTop() <= 0) {
                        titleBar.setBackVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Static wrapper that lets other classes in this package step back through the history.
     */
    public static void goBack(LoginDialog dialog) {
        dialog.returnToPreviousView();
    }

    //以下界面是通过EventBus发出显示通知
    //提示信息界面
    private void showInfoView(String account) {
        View view = new AccountVerifyView(mContext, account);
        showView(view);
    }

    private void showAutoFillView(String account, String phone) {
        View view = new PhoneVerifyView(mContext, account, phone);
        showView(view);
    }

    private void showView(View view) {
        controlLayout.removeAllViews();
        // The container is cleared first, so only the newly pushed view is shown.
        controlLayout.addView(view, 0, createLayoutParams());
        String viewKey = view.getClass().getSimpleName();
        viewStack.push(new ViewStack.Item<View>(viewKey, view));
        // The back button shows only when an earlier view is below the new one. The first push
        // leaves top at 0 with back hidden, and the second makes it 1 with back shown.
        titleBar.setBackVisible(viewStack.getTop() > 0);
    }

    //通知信息界面
    private void showNoticeView(String notice) {
        // An empty notice returns before anything is pushed.
        if (TextUtils.isEmpty(notice)) {
            return;
        }
        View view = new ResetPasswordView(mContext, notice);
        showView(view);
    }

    //手机验证码界面
    private void showMessageView(final String phone) {
        View phoneCodeView = new PhoneCodeView(mContext, phone);
        showView(phoneCodeView);
    }

    private void showAccountListView() {
        // A reused instance is taken out of the stack and pushed again through showView, so it
        // keeps whatever the user entered. Otherwise a new instance is built from the current
        // loginInfos.
        ViewStack.Item<FrameLayout> item = findStackEntry(viewStack, AccountLoginView.class.getSimpleName());
        AccountLoginView accountLoginView = null;
        if (item != null) {
            accountLoginView = (AccountLoginView) item.getValue();
        } else {
            accountLoginView = new AccountLoginView(mContext, loginInfos);
        }
        addViewInflateFinishReport(accountLoginView, "30");
        showView(accountLoginView);
    }


    private void showPhoneLogin() {
        LogReportUtils.getDefault().onIntervalReport("70");
        ViewStack.Item<FrameLayout> item = findStackEntry(viewStack, PhoneLoginView.class.getSimpleName());
        PhoneLoginView phoneLoginView = item != null ? (PhoneLoginView) item.getValue() : new PhoneLoginView(mContext);
        showView(phoneLoginView);
    }

    public static void openPhoneLogin(LoginDialog dialog) {
        dialog.showPhoneLogin();
    }

    //显示用户注册界面
    private void showProtocolView() {
        RegisterView registerView = new RegisterView(mContext);
        addViewInflateFinishReport(registerView, "20");
        showView(registerView);
    }


    //温馨提示界面
    private void showWarningDialog() {
        View tipsView = new ServiceTipView(mContext);
        showView(tipsView);
        // Runs after showView so it overrides the title bar state showView set. The back button is
        // hidden, the close button is shown, and a text title replaces the image.
        titleBar.setCloseVisible(true).setBackVisible(false).setTitleImageVisible(false).setTitleTextVisible(true).setTitleText("温馨提示").setCloseClickListener(new SettingsClickListener(this));
    }

    public static TitleBarHelper getTitleBar(LoginDialog dialog) {
        return dialog.titleBar;
    }

    private void attachActivity(Activity activity) {
    }

    //一键登录
    private void showOneLoginView() {
        // The second argument is true when the stack already holds at least one view at the moment
        // this view is built.
        OneLoginView oneLoginView = new OneLoginView(mContext, !(viewStack.getTop() <= -1));
        showView(oneLoginView);
    }

    public static void openOneLoginView(LoginDialog dialog) {
        dialog.showOneLoginView();
    }

    //本地账号登录
    private void showLocalAccountView() {
        FastLoginView fastLoginView = new FastLoginView(mContext, loginInfos);
        showView(fastLoginView);
    }


    /**
     * 选择登录方式---是遵循一键登录优先---还是遵循后台或者历史账号优先
     */
    private void chooseLoginMode() {
        // One-tap login is offered at most once per history. Once a OneLoginView key is on the
        // stack, this falls back to phone login. A reset through event code 21 makes one-tap
        // eligible again.
        if (oneLoginEnabled) {
            if (ViewStackUtils.indexOfKey(viewStack, OneLoginView.class.getSimpleName()) == -1) {//一键登录没有展示过
                //预取号
                TwOneLoginManager.getInstance().getHelper().setAbstractTwOneLoginListener(new PreGetTokenCallback(this));
                if (TwOneLoginManager.getInstance().getHelper().isPreGetTokenSuccess()) {
                    showOneLoginView();
                } else {
                    //尚未预取号成功，显示加载并预取号
                    LoadingHelper.showLoading(getActivity());
                    TwOneLoginManager.getInstance().getHelper().preGetToken();
                }
            } else {//展示过
                showPhoneLogin();
            }
        } else {//不展示一键登录时显示手机号登录
            showPhoneLogin();
        }

    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    //提交数据
    private void submitLoginInfos() {
        // Sends only usernames to the view model. Each becomes {"uname": ..., "pwd": ""}, so no
        // password leaves this method.
        List<LoginInfo> accountList = LoginInfoUtils.getLoginInfoFormSDCard(getActivity().getApplication());
        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < accountList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uname", accountList.get(i).getU());
                jsonObject.put("pwd", "");
                jsonArray.put(jsonObject);
            }
            String request = jsonArray.toString();

            viewModel.filterAccounts(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取账号--更新账号信息
    public void refreshAccounts(List<LoginInfo> filteredAccounts) {
        // Rebuilds the account list from scratch on every call. Inner-storage accounts come first,
        // newest stored last so they are read in reverse. SD-card accounts are added after them
        // only when the filter returned them, they are not already present, and getP() is
        // non-empty. For example, inner [a, b] with SD [b, c] and filtered [c] gives [b, a, c].
        progressBar.setVisibility(View.GONE);
        loginRootLayout.setVisibility(View.VISIBLE);
        loginInfos = new ArrayList<>();
        List<LoginInfo> loginInfoList = LoginInfoUtils.getInnerLoginInfo(getActivity().getApplication());

        for (int i = loginInfoList.size() - 1; i > -1; i--) {
            if (!loginInfos.contains(loginInfoList.get(i))) {
                loginInfos.add(loginInfoList.get(i));
            }
        }

        // A null filter result means only inner-storage accounts are offered.
        if (filteredAccounts != null) {
            List<LoginInfo> storedLoginInfos = LoginInfoUtils.getLoginInfoFormSDCard(getActivity().getApplication());
            for (int i = storedLoginInfos.size() - 1; i > -1; i--) {
                if (!loginInfos.contains(storedLoginInfos.get(i))) {
                    if (filteredAccounts.contains(storedLoginInfos.get(i))) {
                        if (!TextUtils.isEmpty(storedLoginInfos.get(i).getP())) {
                            loginInfos.add(storedLoginInfos.get(i));
                        }
                    }
                }
            }
        }

        // A non-empty list takes priority over one-tap or phone login.
        if (loginInfos.size() > 0) {
            showLocalAccountView();
        } else {
            chooseLoginMode();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // after the activity has saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_login";
    }

    @Override
    public void initView(View view) {
        // Window setup runs only when a Dialog exists. Any failure while configuring it is printed
        // and ignored.
        if (getDialog() != null) {
            try {
                getDialog().setCanceledOnTouchOutside(false);
                //添加动画
                int animaId = TwUtils.addRInfo("style", "eltator_one_login_dialog_anim");
                // A non-positive id means the style was not found, so the default window animation
                // is kept.
                if (animaId > 0) {
                    getDialog().getWindow().getAttributes().windowAnimations = animaId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registration must come before any LoginEvent is posted. onDestroyView undoes it.
        EventBus.getDefault().register(this);

        loginRootLayout = (RelativeLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_login_view"));
        progressBar = (ProgressBar) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_pb_loading"));


        //设置titleBar
        titleBar = new TitleBarHelper(view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_fl_titlebar")));

        controlLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_linearlayout_logincontrol"));

        backButton = (ImageView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_include_tittle_bar_img_back"));
        backButton.setOnClickListener(this);

        viewStack = new ViewStack(15);

        // Defaults to an empty string, so with no cached init data both flags stay false.
        loginInitData = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
        //得到后台控制一键登录和注册信息
        try {
            if (!TextUtils.isEmpty(loginInitData)) {
                InitBean initBean = JsonUtils.fromJson(loginInitData, InitBean.class);
                // The chained getters throw if any level is missing. The catch below then leaves
                // whichever flags were not yet set as false.
                if (initBean != null && initBean.getData().getUiConfig().getRegHidden() == 1) {
                    registerHidden = true;
                }

                if (initBean != null && initBean.getData().getUiConfig().getOnceLoginData().getOnceLoginStatus() == 1) {
                    // One-tap login also needs a non-empty ELTATOR_ONELOGIN_APPID in the app
                    // meta-data, not just the server switch.
                    if (TWSDK.getInstance().getMetaData() != null && !TextUtils.isEmpty(TWSDK.getInstance().getMetaData().getString("ELTATOR_ONELOGIN_APPID"))) {
                        oneLoginEnabled = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        TwLogUtils.w("xieyi = " + BaseService.XIEYIHTML);
        // Only ever sets isautologin to true; nothing here clears it.
        if (TWHttpUtils.getBooleanFromMateData(getActivity(), "ELTATOR_CHECK_AUTO_LOGIN")) {
            SPUtils.put(getActivity(), "isautologin", true);
        }
        // This runs last, once views, the stack and both flags are ready, because the filter
        // result ends in chooseLoginMode or showLocalAccountView.
        submitLoginInfos();
    }

    @Override
    public void onClick(View view) {
        // Both buttons step back one view instead of closing the dialog.
        if (view == backButton || view == closeButton) {
            returnToPreviousView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (controlLayout != null) {
                controlLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TwLoginDialog onDestroyView:" + e.getMessage());
        }

        // Unregistering before the stack is set to null stops any later LoginEvent from reaching
        // handlers that dereference viewStack.
        EventBus.getDefault().unregister(this);
        viewStack = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogReportUtils.getDefault().onIntervalReport("40");
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread, so handleLoginEvent can
     * touch views directly.
     */
    public void onEventMainThread(LoginEvent event) {
        handleLoginEvent(event);
    }

    private void handleLoginEvent(LoginEvent event) {
        TwLogUtils.i(event.getMsg() + "," + event.getCode());
        // The event code selects the view, and for codes 15, 16, 17 and 18 the message carries
        // that view's data.
        if (event.getCode() == 1) {
            //关闭登录框
            dismiss();
        } else if (event.getCode() == 2) {
            //显示手机号登录
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            showPhoneLogin();
        } else if (event.getCode() == 11) {
            //选择登录方式
            chooseLoginMode();
        } else if (event.getCode() == 15) { //手机短信验证码
            showMessageView(event.getMsg());
            titleBar.setTitleImageVisible(false).setTitleTextVisible(true).setTitleText("请填写手机短信验证码");
        } else if (event.getCode() == 12) {//账号列表界面
            showAccountListView();
        } else if (event.getCode() == 13) {//用户注册
            showProtocolView();
        } else if (event.getCode() == 16) {//提示信息界面
            showInfoView(event.getMsg());
        } else if (event.getCode() == 17) {//自动填充账号和手机号
            try {
                // Code 17 expects a JSON message. Missing keys become empty strings through
                // optString, and malformed JSON is printed and ignored.
                JSONObject jsonObject = new JSONObject(event.getMsg());
                showAutoFillView(jsonObject.optString("account"), jsonObject.optString("phone"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getCode() == 18) {
            // The container is cleared even when showNoticeView then returns early on an empty
            // message, leaving the layout blank.
            controlLayout.removeAllViews();
            //重置密码提供用户接口
            showNoticeView(event.getMsg());

        } else if (event.getCode() == 19) {
            //标题栏返回逻辑
            returnToPreviousView();
        } else if (event.getCode() == 20) {
            //温馨提示界面
            showWarningDialog();
        } else if (event.getCode() == 21) {
            //清空视图栈后重新选择登录方式
            viewStack.resetTop(-1);
            // The stack is emptied first so the OneLoginView check inside chooseLoginMode starts
            // fresh.
            chooseLoginMode();
        } else {
            TwLogUtils.i(event.getMsg() + "," + event.getCode());
        }
    }


    @Override
    public AccountFilterViewModel provide() {
        return new AccountFilterViewModel(this);
    }

    public int dpToPx(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 遍历ViewStack中是否展示过某个View
     *
     * @param stack 缓存堆栈
     * @param key   需要查找的View的Key
     * @return 找到时返回该View对应的栈项，否则返回null
     */
    private ViewStack.Item<FrameLayout> findStackEntry(ViewStack stack, String key) {
        // When the key is found, the top is moved to that entry and it is popped. The caller gets
        // back the same instance it showed before, and null means the view was never shown.
        int indexExist = ViewStackUtils.indexOfKey(stack, key);
        if (indexExist != -1) {
            stack.resetTop(indexExist);
            return stack.pop();
        } else {
            return null;
        }
    }

}
