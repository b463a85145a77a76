/*
 * Runs the SDK login dialog as a stack of page views, shown one at a time inside loginControl.
 * pageStack records the back history and titleBar reflects it. initView reads the cached init
 * config to set regHidden and oneLoginEnabled, registers on EventBus and asks the presenter about
 * the account names stored on the SD card. When onLoginInfoLoaded is called, it builds accountList
 * and opens either the fast-login list or the one-login flow. From then on, LoginEvent codes
 * posted on the bus drive forward navigation through pushPage, while the back buttons and code 19
 * go through showPreviousPage.
 */
package proguard.com.com.eltator1.eltator;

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

import proguard.com.com.login.tanwan.stack.ViewStack;
import proguard.com.com.login.tanwan.stack.ViewStack.StackEntry;
import proguard.com.com.login.tanwan.stack.ViewStackUtils;
import proguard.com.com.login.tanwan.view.com.AccountLoginView;
import proguard.com.com.login.tanwan.view.com.FastLoginView;
import proguard.com.com.login.tanwan.view.com.OneLoginView;
import proguard.com.com.login.tanwan.view.com.PhoneCodeView;
import proguard.com.com.login.tanwan.view.com.PhoneLoginView;
import proguard.com.com.login.tanwan.view.com.RegisterView;
import proguard.com.com.login.tanwan.view.proguard.MessagePage;
import proguard.com.com.login.tanwan.view.proguard.PasswordPage;
import proguard.com.com.login.tanwan.view.proguard.PhonePage;
import proguard.com.com.login.tanwan.view.proguard.ReminderPage;
import proguard.com.com.login.tanwan.presenter.proguard.AccountListPresenter;
import proguard.com.com.titlebar.TitleBarBuilder;
import proguard.com.com.tanwan6.LoadingDialog;

public class LoginFragment extends AbsDialogFragmentViewController<AccountListPresenter> implements View.OnClickListener {
    public final String phoneLoginTitle = "手机登录";
    /**
     * Back history of pages, each entry keyed by the view's class simple name; built in initView
     * and set to null in onDestroyView, which the one-login callbacks check.
     */
    public ViewStack pageStack;
    public LinearLayout loginControl;
    public RelativeLayout loginView;
    public ProgressBar loadingBar;
    /**
     * Set only from the cached init config in initView and left false when that config is absent
     * or fails to parse.
     */
    public boolean regHidden = false;
    public boolean oneLoginEnabled = false;
    public String initJson;
    public ImageView backButton;
    public ImageView titleBackView;
    public TitleBarBuilder titleBar;
    public int selectedIndex = -1;
    /**
     * Accounts offered for quick login; replaced wholesale in onLoginInfoLoaded and handed to
     * FastLoginView and AccountLoginView, and when it is empty, showViewInControl trims the
     * history around PhoneLoginView.
     */
    public List<LoginInfo> accountList = new ArrayList<>();
    /**
     * Monitor held by showPreviousPage around its pop, peek and redisplay.
     */
    public final Object lock = new Object();

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }


    @Override
    public void dismiss() {
        // Dismissing while allowing state loss avoids the IllegalStateException a plain dismiss
        // throws once the host's state is saved, which can happen when an event arrives late.
        super.dismissAllowingStateLoss();
    }

    @Override
    public AccountListPresenter provide() {
        return new AccountListPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // 取消点击外部背景关闭 dialog
        if (getDialog() != null) {
            try {
                getDialog().setCanceledOnTouchOutside(false);
                // The animation style is looked up by resource name and applied only for a
                // positive id; any failure here leaves the default window animation.
                int anim = TwUtils.addRInfo("style", "eltator_one_login_dialog_anim");
                if (anim > 0) {
                    getDialog().getWindow().getAttributes().windowAnimations = anim;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registered before any page can post events, and paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        loginView = (RelativeLayout) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_login_view"));
        loadingBar = (ProgressBar) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_pb_loading"));

        titleBar = new TitleBarBuilder(rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_fl_titlebar")));
        loginControl = (LinearLayout) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_linearlayout_logincontrol"));
        backButton = (ImageView) rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_include_tittle_bar_img_back"));
        backButton.setOnClickListener(this);
        pageStack = new ViewStack(15);
        // An empty default means nothing was cached, so parsing is skipped and both flags stay
        // false.
        initJson = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
        try {
            if (!TextUtils.isEmpty(initJson)) {
                InitBean initBean = JsonUtils.fromJson(initJson, InitBean.class);
                if (initBean != null) {
                    // Each chained getter throws if an intermediate object is null; the catch
                    // below swallows that, so a partial config simply keeps regHidden and
                    // oneLoginEnabled false.
                    if (initBean.getData().getUiConfig().getRegHidden() == 1) {
                        regHidden = true;

                    }
                }

                // One-click login needs both the server status flag equal to 1 and a non-empty
                // ELTATOR_ONELOGIN_APPID in the app metadata.
                if (initBean != null && initBean.getData().getUiConfig().getOnceLoginData().getOnceLoginStatus() == 1 && TWSDK.getInstance().getMetaData()!=null && !TextUtils.isEmpty(TWSDK.getInstance().getMetaData().getString("ELTATOR_ONELOGIN_APPID"))) {
                    oneLoginEnabled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TwLogUtils.w( "xieyi = " + BaseService.XIEYIHTML);
        // The metadata switch can only turn auto-login on; it never writes false.
        if(TWHttpUtils.getBooleanFromMateData(getActivity(),"ELTATOR_CHECK_AUTO_LOGIN")){
            SPUtils.put(getActivity(),"isautologin",true);
        }
        // Runs last, so the page area is filled only after the flags above are known.
        submitLoginInfoList();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_login";
    }

    @Override
    public void onClick(View v) {
        // Both the dialog back arrow and any title back view step back one page.
        if (v == backButton || v == titleBackView) {
            showPreviousPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (loginControl != null)
                loginControl.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TwLoginDialog onDestroyView:" + e.getMessage());
        }
        EventBus.getDefault().unregister(this);
        // Clearing the shared helper's listener keeps a late pre-token result from reaching this
        // destroyed fragment.
        TwOneLoginManager.getInstance().getHelper().setAbstractTwOneLoginListener(null);
        pageStack = null;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogReportUtils.getDefault().onIntervalReport("40");
    }

    /**
     * Under the EventBus onEventMainThread naming convention this runs on the UI thread, so views
     * can be changed directly.
     */
    public void onEventMainThread(LoginEvent sdkEvent) {
        handleLoginEvent(sdkEvent);
    }

    private void handleLoginEvent(LoginEvent sdkEvent) {
        TwLogUtils.i( sdkEvent.getMsg() + "," + sdkEvent.getCode());
        // Codes: 1 closes, 2 toasts then phone login, 11 one-login, 15 SMS code page with msg as
        // account, 12 account login, 13 register, 16 message page, 17 password page, 18 phone
        // confirm, 19 back, 20 reminder, 21 one-login with cleared history; any other code is only
        // logged.
        if (sdkEvent.getCode() == 1) {
            dismiss();
        } else if (sdkEvent.getCode() == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            showPhoneLoginPage();
        } else if (sdkEvent.getCode() == 11) {
            startOneLoginFlow();

        } else if (sdkEvent.getCode() == 15) {
            showPhoneCodePage(sdkEvent.getMsg());
            titleBar.showLogo(false).showTitle(true).setTitle("请填写手机短信验证码");
        } else if (sdkEvent.getCode() == 12) {
            showAccountLoginPage();
        } else if (sdkEvent.getCode() == 13) {
            showRegisterPage();
        } else if (sdkEvent.getCode() == 16) {
            showMessagePage(sdkEvent.getMsg());
        } else if (sdkEvent.getCode() == 17) {
            try {
                // msg must be a JSON object; optString yields an empty string for a missing key,
                // and malformed JSON is swallowed so no page opens.
                JSONObject json = new JSONObject(sdkEvent.getMsg());
                showPasswordPage(json.optString("account"), json.optString("phone"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (sdkEvent.getCode() == 18) {
            // Cleared first; if msg is empty, showPhoneConfirmPage returns without adding a view,
            // so the area stays blank.
            loginControl.removeAllViews();
            showPhoneConfirmPage(sdkEvent.getMsg());
        } else if (sdkEvent.getCode() == 19) {
            showPreviousPage();
        } else if (sdkEvent.getCode() == 20) {
            showReminderPage();
        } else if (sdkEvent.getCode() == 21) {
            // Drops all history before the one-login flow, so the next page pushed starts a fresh
            // stack.
            pageStack.resetTo(-1);
            startOneLoginFlow();
        } else {
            TwLogUtils.i( sdkEvent.getMsg() + "," + sdkEvent.getCode());
        }
    }

    private void showPreviousPage() {
        synchronized (lock) {
            // The current page is popped and the new top is redisplayed; popping the only entry
            // leaves the current view on screen because nothing is peeked.
            if (!pageStack.isEmpty()) {
                pageStack.pop();
                if (!pageStack.isEmpty()) {
                    View v = (View) pageStack.peek().getValue();
                    showViewInControl(v);
                    // The back arrow is hidden once getTop() is no longer above 0, matching the
                    // test pushPage uses to show it.
                    if (pageStack.getTop() <= 0) {//返回到了最顶层页面
                        titleBar.showBack(false);
                    }
                }
            }
        }
    }

    /**
     * 展示给定的view，默认先清空父布局中的子view
     *
     * @param v 要展示的view
     */
    private void showViewInControl(View v) {
        // Any title set by the reminder or SMS-code pages is reset to the logo.
        titleBar.showLogo(true).showTitle(false);
        loginControl.removeAllViews();
        // 没有账号列表时，返回到该界面需要清空回退栈，只保留当前界面
        if (v instanceof PhoneLoginView) {
            if (accountList == null || accountList.size() == 0) {
                // For example, with no saved accounts, returning to PhoneLoginView while getTop()
                // is above 0 resets the stack and re-pushes it as the only entry.
                if (pageStack.getTop() > 0) {
                    pageStack.resetTo(-1);
                    StackEntry entry = new StackEntry<>(v.getClass().getSimpleName(), v);
                    pageStack.push(entry);
                }
            }

        }
        loginControl.addView(v, createLayoutParams());
    }

    private void showPhoneConfirmPage(String phone) {
        // Nothing is pushed for an empty phone value.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        PhonePage phonePage = new PhonePage(mContext, phone);

        pushPage(phonePage);
    }

    private void showMessagePage(String account) {
        MessagePage messagePage = new MessagePage(mContext, account);
        pushPage(messagePage);
    }

    private void showPasswordPage(final String account, String phone) {
        PasswordPage passwordPage = new PasswordPage(mContext, account, phone);
        pushPage(passwordPage);
    }

    private void showPhoneCodePage(String account) {
        PhoneCodeView phoneCodeView = new PhoneCodeView(mContext, account);
        pushPage(phoneCodeView);
    }

    private void pushPage(View page) {
        // Removing all children and inserting at index 0 keeps exactly one page visible.
        loginControl.removeAllViews();
        loginControl.addView(page, 0, createLayoutParams());
        StackEntry entry = new StackEntry<>(page.getClass().getSimpleName(), page);
        pageStack.push(entry);
        // The back arrow appears only when getTop() is above 0 after the push.
        titleBar.showBack(pageStack.getTop() > 0);
    }

    private void showPhoneLoginPage() {

        LogReportUtils.getDefault().onIntervalReport("70");
        // Reuses an instance already in history; findCachedView pops it and everything above it,
        // so pushPage re-adds it on top rather than duplicating it.
        PhoneLoginView view = findCachedView(pageStack, PhoneLoginView.class);
        if (view == null) {
            view = new PhoneLoginView(mContext);
        }
        pushPage(view);
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void startOneLoginFlow() {
        if (oneLoginEnabled) {// 如果一键登录功能开放了
            // 判断回退栈中是否已经有一键登录页面
            int oneLoginPosition = ViewStackUtils.indexOfKey(pageStack, OneLoginView.class.getSimpleName());
            if (oneLoginPosition == -1) {// 回退栈中不包含一键登录页面
                // Callbacks can fire after onDestroyView, so each one checks pageStack for null
                // before touching pages and always closes the loading dialog.
                TwOneLoginManager.getInstance().getHelper().setAbstractTwOneLoginListener(new OneLoginListener() {
                    @Override
                    public void onPreGetTokenSuccess(String accessCode, boolean showDialog) {
                        super.onPreGetTokenSuccess(accessCode, showDialog);
                        if (pageStack != null) {
                            showOneLoginPanel();
                        }
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onPreGetTokenFail(int code, String errorMsg) {
                        super.onPreGetTokenFail(code, errorMsg);
                        if (pageStack != null) {
                            showPhoneLoginPage();
                        }
                        LoadingDialog.dismiss();
                    }
                });
                // A token that is already prefetched shows the panel at once; otherwise a loading
                // dialog covers the asynchronous preGetToken call.
                if (TwOneLoginManager.getInstance().getHelper().isPreGetTokenSuccess()) {
                    showOneLoginPanel();
                } else {
                    LoadingDialog.show(getActivity());
                    TwOneLoginManager.getInstance().getHelper().preGetToken();
                }


            } else {
                showPhoneLoginPage();
            }

        } else {
            showPhoneLoginPage();
        }

    }

    private void showOneLoginPanel() {
        // The second argument tells OneLoginView whether getTop() is above -1 at this moment.
        OneLoginView oneLoginView = new OneLoginView(mContext, pageStack.getTop() > -1);
        pushPage(oneLoginView);

    }

    private void showRegisterPage() {
        RegisterView view = new RegisterView(mContext);
        // Each page gets its own report tag for when its layout finishes inflating.
        addViewInflateFinishReport(view, new String[]{"20"});
        pushPage(view);
    }

    private void showAccountLoginPage() {
        AccountLoginView view = findCachedView(pageStack, AccountLoginView.class);
        if (view == null) {
            view = new AccountLoginView(mContext, accountList);
        }
        addViewInflateFinishReport(view, new String[]{"30"});

        pushPage(view);
    }


    private void showAccountListPage() {

        // A new FastLoginView is built each time from the current accountList.
        View v = new FastLoginView(mContext, accountList);
        pushPage(v);
    }

    /**
     * 从栈中寻找一个界面，如果有则返回其View，如果没有则返回null;
     *
     * @param stack ViewStack
     * @param clazz Class
     * @param <T>   泛型,  继承自View
     * @return 返回缓存的view
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findCachedView(ViewStack stack, Class<T> clazz) {
        // Entries are matched by simple class name; resetTo(index) followed by pop removes the
        // found page and all pages above it, returning the page for the caller to push again.
        int index = ViewStackUtils.indexOfKey(stack, clazz.getSimpleName());
        if (index != -1) {
            StackEntry<FrameLayout> entry;
            stack.resetTo(index);
            // 如果存在则将其之上的界面都弹出，并取出该界面
            entry = stack.pop();
            // 返回缓存的view
            return (T) entry.getValue();
        }
        return null;
    }

    private void showReminderPage() {
        ReminderPage page = new ReminderPage(mContext);
        pushPage(page);
        // The reminder swaps the title bar to a close button; closing restores the logo and back
        // arrow before stepping back.
        titleBar.showClose(true).showBack(false).showLogo(false).showTitle(true).setTitle("温馨提示").setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.showClose(false).showBack(true).showLogo(true).showTitle(false);
                showPreviousPage();
            }
        });
    }

    /**
     * Rounds to the nearest pixel, for example 10dp at density 2.0 gives 10 * 2.0 + 0.5 = 20.5,
     * truncated to 20.
     */
    public int dpToPx(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void onAttachActivity(Activity activity) {
    }

    /**
     * 请求更多的登录号码List
     */
    private void submitLoginInfoList() {
        // Only user names are sent; the pwd field is always an empty string.
        List<LoginInfo> sdcardLoginInfoList = LoginInfoUtils.getLoginInfoFormSDCard(getActivity().getApplication());

        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < sdcardLoginInfoList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("uname", sdcardLoginInfoList.get(i).getU());
                object.put("pwd", "");
                array.put(object);
            }

            String unames = array.toString();
            // A JSON error while building the array is swallowed, and then no request is made.
            viewModel.requestLoginInfoList(unames);//更多的显示的号码列表
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoginInfoLoaded(List<LoginInfo> infos) {
        // Swaps the progress bar for the login view once data arrives.
        loadingBar.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
        // 这里需要规整内部登录信息列表
        accountList = new ArrayList<>();
        List<LoginInfo> innerLoginInfoList = LoginInfoUtils.getInnerLoginInfo(getActivity().getApplication());
        // Inner entries are added newest-last-first and deduplicated through LoginInfo's equality,
        // so stored inner [a, b] gives accountList [b, a].
        for (int i = innerLoginInfoList.size() - 1; i > -1; i--) {
            if (!accountList.contains(innerLoginInfoList.get(i))) {
                accountList.add(innerLoginInfoList.get(i));
            }
        }
        if (infos != null) {
            // SD card accounts are added only when the loaded infos contain them and they carry a
            // non-empty getP(), and only if infos is non-null.
            List<LoginInfo> loginInfoList = LoginInfoUtils.getLoginInfoFormSDCard(getActivity().getApplication());
            for (int i = loginInfoList.size() - 1; i > -1; i--) {
                if (!accountList.contains(loginInfoList.get(i)) && infos.contains(loginInfoList.get(i))) {

                    if (!TextUtils.isEmpty(loginInfoList.get(i).getP())) {
                        accountList.add(loginInfoList.get(i));
                    }
                }
            }
        }

        // Any account at all opens the fast-login list; none falls through to one-click or phone
        // login.
        if (accountList.size() > 0) {
            showAccountListPage();
        } else {
            startOneLoginFlow();
        }
    }
}
