/*
 * Runs one-tap phone login inside a frame view and resizes the login dialog around it. Each time
 * the view becomes visible, it reads the cached init config to decide whether registration is
 * hidden, installs a OneLoginListener and asks the one-login helper for a token. doLogin shows a
 * loading indicator and passes the username, token and oauth value to the OnceLoginViewModel. The
 * public onLoginSuccess and onLoginError then close the loading indicator and handle the result.
 * shrinkDialog and restoreDialog animate the dialog window between scale 1 and 0.7. Static
 * accessors give other classes access to the fields and private methods.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.onelogin.TwOneLoginManager;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.LoginManager;
import proguard.com.com.eltator3.eltator.account.OnceLoginViewModel;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * @describe 快速登录
 */

public class OneLoginView extends FrameLayout {
    public OnceLoginViewModel presenter;
    public WeakReference<Activity> activityRef = null;
    //是否隐藏注册
    public boolean regHidden = false;
    public boolean cancelable = false;
    public FragmentManager fragmentManager;
    // 用于存储原始尺寸
    public int origWidth = 0;
    public int origHeight = 0;

    public OneLoginView(Activity activity, boolean cancelable) {
        super(activity);
        this.cancelable = cancelable;
        activityRef = new WeakReference<>(activity);
        // The activity is still strongly held by the parameter here, so get() cannot return null
        // at this point.
        fragmentManager = activityRef.get().getFragmentManager();
        // Passing this as the root attaches the inflated layout directly to this view.
        FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_view_phone_one_login"), this);
        presenter = new OnceLoginViewModel(this);
    }

    public static FragmentManager getFragmentManager(OneLoginView view) {
        return view.fragmentManager;
    }

    public static WeakReference getActivityRef(OneLoginView view) {
        return view.activityRef;
    }

    public static boolean isRegHidden(OneLoginView view) {
        return view.regHidden;
    }

    public static boolean isCancelable(OneLoginView view) {
        return view.cancelable;
    }

    public static int getOrigWidth(OneLoginView view) {
        return view.origWidth;
    }

    public static int getOrigHeight(OneLoginView view) {
        return view.origHeight;
    }

    public static void shrinkDialog(OneLoginView view, BaseDialogFragment dialog) {
        view.shrinkDialog(dialog);
    }

    public static void restoreDialog(OneLoginView view) {
        view.restoreDialog();
    }

    public static void doLogin(OneLoginView view, String uName, String token, String oauth) {
        view.doLogin(uName, token, oauth);
    }

    /**
     * 发起一键登录，获取token
     */
    private void startOneLogin() {
        try {
            // A missing key yields the empty default, which skips parsing and leaves regHidden as
            // it was.
            String initLoginData = (String) SPUtils.get(activityRef.get(), "INITLOGINDATA", "");
            if (!TextUtils.isEmpty(initLoginData)) {
                InitBean initBean = JsonUtils.fromJson(initLoginData, InitBean.class);
                // A null data or uiConfig throws into the catch below, which also leaves regHidden
                // unchanged. Once set to true, nothing here resets it to false.
                if (initBean != null && initBean.getData().getUiConfig().getRegHidden() == 1) {
                    regHidden = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is set before requestToken so the token result is delivered to this view.
        // This runs again on every visibility change to true, replacing the earlier listener.
        TwOneLoginManager.getInstance().getHelper().setAbstractTwOneLoginListener(new OneLoginListener(this));
        TwOneLoginManager.getInstance().getHelper().requestToken(activityRef.get(), BaseService.XIEYIHTML, regHidden, cancelable);
    }

    /**
     * 执行实际登录请求
     */
    private void doLogin(String uName, String token, String oauth) {
        LoadingHelper.show(TWSDK.getInstance().getContext(), "登陆中...", true);
        presenter.loginOnce(uName, token, oauth);
    }

    /**
     * 登录成功处理
     */
    public void onLoginSuccess(LoginInfoBean loginBean) {
        LoadingHelper.dismiss();
        // The login bean is stored in the global session before LoginManager is notified, so the
        // session holds it first.
        com.eltator.gamesdk.status.TwBaseInfo.gSessionObj.setInfoBean(getContext(), loginBean);
        LoginManager.getInstance().onLoginSuccess(
                (Activity) TwBaseInfo.gContext,
                loginBean.getData().getUname(),
                loginBean.getData().getPwd(),
                true,
                "1",
                loginBean.getData().getCancelResetLogin(),
                loginBean.getData().getCancelResetMsg());
    }

    /**
     * 登录失败处理
     */
    public void onLoginError(int code, String message, String data, String oauth) {
        LoadingHelper.dismiss();
        // Posts a dismiss LoginEvent so listeners close the login UI before the error toast and
        // report.
        EventBus.getDefault().post(new LoginEvent("dismiss", 1));
        ToastUtils.toastShow(getContext(), message);
        LogReportUtils.getDefault().onLoginErrorReport(1, code, message, data, oauth);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        TwLogUtils.i("onVisibilityAggregated:" + isVisible);
        if (isVisible) {
            //view可见时发起一键登录
            startOneLogin();
        }
    }

    /**
     * 对话框收缩方法
     */
    private void shrinkDialog(BaseDialogFragment dialog) {
        Dialog d = dialog.getDialog();
        android.view.Window window = d.getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // The size is captured only while a stored value is still 0. For example, if the first
        // shrink stores 800 wide, a later shrink after resizing cannot overwrite it with a smaller
        // width.
        if(origWidth == 0 || origHeight == 0) {
            origWidth = params.width;
            origHeight = params.height;
        }
        // 使用属性动画收缩对话框
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.7f);
        animateDialog(dialog, valueAnimator);
    }

    /**
     * 恢复对话框原始大小
     */
    private void restoreDialog() {
        // Restoring is a no-op when no fragment tagged logindialog is attached.
        BaseDialogFragment dialog = (BaseDialogFragment) fragmentManager.findFragmentByTag("logindialog");
        if (dialog != null) {
            // 使用属性动画恢复对话框
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.7f, 1f);
            animateDialog(dialog, valueAnimator);
        }
    }

    /**
     * 抽取对话框尺寸变化动画的通用方法
     */
    private void animateDialog(BaseDialogFragment dialog, ValueAnimator animator) {
        // Each call creates a fresh listener bound to this view and the given dialog.
        animator.addUpdateListener(new DialogResizeListener(this, dialog));
        animator.setTarget(dialog);
        // 设置较短的动画时长
        animator.setDuration(10);
        animator.start();
    }
}
