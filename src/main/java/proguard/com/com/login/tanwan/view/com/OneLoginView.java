/*
 * Runs the one-tap phone login inside the login dialog. Each time the view becomes visible, it
 * reads the stored init config to decide whether registration entries are hidden, installs a
 * listener on the shared one-login helper and requests a token. A received token goes to the
 * presenter, which answers through onLoginSuccess or onLoginFailed. When the authorization screen
 * opens, the dialog tagged "logindialog" is shrunk to 70% of its first recorded size. Navigation
 * events 1 to 4 scale it back before posting a LoginEvent on the default EventBus.
 */
package proguard.com.com.login.tanwan.view.com;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;
import com.eltator.gamesdk.onelogin.TwOneLoginManager;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import proguard.com.com.dialog.RequestDialog;
import proguard.com.com.login.tanwan.LoginSuccessManager;
import proguard.com.com.login.tanwan.presenter.proguard.OneLoginPresenter;

/**
 * 一键登录View
 */
public class OneLoginView extends FrameLayout {

    /**
     * Created in the constructor with this view, so the presenter can call back onLoginSuccess and
     * onLoginFailed.
     */
    public OneLoginPresenter presenter;
    /**
     * Held weakly so this view does not keep the activity reachable by itself.
     */
    public WeakReference<Activity> activityRef;
    public FragmentManager fragmentManager;
    /**
     * Window size recorded on the first shrink; 0 means not yet recorded, and every shrink and
     * restore scales from these values.
     */
    public int originalWidth;
    public int originalHeight;
    /**
     * Set from the stored config and passed to requestToken; nothing here resets it, so once true
     * it stays true for this view.
     */
    public boolean regHidden = false;
    /**
     * Passed through unchanged to every requestToken call.
     */
    public boolean autoAuthorize = false;

    public OneLoginView(@NonNull Activity activity,boolean autoAuthorize) {
        super(activity);
        this.autoAuthorize = autoAuthorize;
        activityRef = new WeakReference<>(activity);
        // Captured up front because later dialog lookups by tag run from helper callbacks.
        fragmentManager = activityRef.get().getFragmentManager();
        FrameLayout.inflate(activity, TwUtils.addRInfo("layout", "eltator_view_phone_one_login"), this);
        presenter = new OneLoginPresenter(this);
    }


    /**
     * Runs on every visibility change; each switch to visible restarts the flow, replacing the
     * helper's listener and requesting a new token.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        TwLogUtils.i("onVisibilityAggregated:"+isVisible);
        if(isVisible){
            startOneLogin();
        }
    }

    private void startOneLogin(){

        //获取注册入口配置信息
        try {
            // Missing or empty config leaves regHidden as it is; any exception from parsing or the
            // getter chain is printed and the flow goes on.
            String INITDATA = (String) SPUtils.get(activityRef.get(), "INITLOGINDATA", "");
            if (!TextUtils.isEmpty(INITDATA)) {
                InitBean bean = JsonUtils.fromJson(INITDATA, InitBean.class);
                if(bean != null)
                {
                    int regHidden = bean.getData().getUiConfig().getRegHidden();
                    // Only the value 1 hides registration; other values leave the flag unchanged.
                    if(regHidden == 1)
                    {
                        this.regHidden = true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The helper comes from a singleton manager, so this replaces whatever listener an earlier
        // pass installed.
        TwOneLoginManager.getInstance().getHelper().setAbstractTwOneLoginListener(new AbstractTwOneLoginListener() {

            @Override
            public void onRequestTokenSuccess(String token, String bandCard, String opToken) {
                // The three token values are handed on in this order as the login arguments.
                performLogin(token,bandCard,opToken);
            }

            @Override
            public void onRequestTokenFail(int code, String msg) {
                super.onRequestTokenFail(code, msg);
            }

            @Override
            public void onOperationEvent(int position) {
                // Positions 1 to 4 first restore the dialog and then post an event with the label
                // and code shown. Position 5 only posts the dismiss event, with no restore. Any
                // other position is ignored.
                if(position == 1)//切换到其他登录方式
                {
                    restoreLoginDialog();
                    EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("account login", 12));
                }else if(position == 2)
                {
                    restoreLoginDialog();
                    EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("account register", 13));

                }else if(position == 3)
                {
                    restoreLoginDialog();
                    EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("phone login", 11));
                }else if(position == 4)
                {
                    restoreLoginDialog();
                    EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("back", 19));
                }else if(position == 5)//直接关闭登录dialog
                {
                    EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("dismiss", 1));
                }
            }

            @Override
            public void onPreGetTokenSuccess(String accesscode, boolean canOneLogin) {
                LogUtil.e("预取号成功 = "+accesscode +" 是否需要拉起授权 = "+canOneLogin);
                // When pre-fetch reports that authorization is needed, a token request is issued
                // with the same arguments as the initial one.
                if(canOneLogin)
                {
                    TwOneLoginManager.getInstance().getHelper().requestToken(activityRef.get(),BaseService.XIEYIHTML,regHidden,autoAuthorize);
                }
            }

            @Override
            public void onPreGetTokenFail(int code, String msg) {
                LogUtil.e("预取号失败");
            }

            @Override
            public void onAuthActivityCreate() {
                // Shrinking happens only if the login dialog is currently attached under this tag.
                BaseDialogFragment fragment = (BaseDialogFragment) fragmentManager.findFragmentByTag("logindialog");
                if(fragment != null)
                {
                    shrinkLoginDialog(fragment);
                }

            }
        });

        TwOneLoginManager.getInstance().getHelper().requestToken(activityRef.get(),BaseService.XIEYIHTML,regHidden, autoAuthorize);

    }


    private void performLogin(String aCrossAppToken, String aOpenId, String aAnvicode) {

        // Shown on the SDK context; both presenter callbacks hide it again.
        RequestDialog.showLoading(TWSDK.getInstance().getContext(), "登陆中...", true);
        presenter.loginOnce(aCrossAppToken, aOpenId, aAnvicode);
    }

    public void onLoginSuccess(LoginInfoBean aBaseInfoBean) {

        RequestDialog.hideLoading();
        // Session info is stored before the success screen opens. That screen gets the username,
        // password and cancel-reset fields from the response.
        TwBaseInfo.gSessionObj.setInfoBean(getContext(), aBaseInfoBean);
        LoginSuccessManager.getInstance()
                .showLoginSuccess((Activity) TwBaseInfo.gContext, aBaseInfoBean.getData().getUname(), aBaseInfoBean
                        .getData().getPwd(), true, "1",aBaseInfoBean.getData().getCancelResetLogin(),aBaseInfoBean.getData().getCancelResetMsg());

    }

    public void onLoginFailed(int error, String aMsg, String aAccountName, String aPassword) {

        // Failure closes the dialog through a dismiss event with code 1, toasts the message and
        // reports the error with type 1.
        RequestDialog.hideLoading();
        EventBus.getDefault().post(new com.eltator.gamesdk.eventbus.event.LoginEvent("dismiss", 1));
        ToastUtils.toastShow(getContext(), aMsg);
        LogReportUtils.getDefault()
                .onLoginErrorReport(1, error, aMsg, aAccountName, aPassword);
    }

    /**
     * 缩小登录dialog背景
     */
    private void shrinkLoginDialog(BaseDialogFragment dialog) {
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        // Recorded only once, so later shrinks keep scaling from the original size, not from an
        // already shrunk one. For example, 800x600 at scale 0.7 becomes 560x420.
        if (originalWidth == 0 || originalHeight == 0) {
            originalHeight = lp.height;
            originalWidth = lp.width;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.7f);
        animateDialog(dialog, animator);
    }

    /**
     * 还原登录dialog大小
     */
    private void restoreLoginDialog() {
        BaseDialogFragment dialog = (BaseDialogFragment) fragmentManager.findFragmentByTag("logindialog");
        if (dialog != null) {
            // Reverse of shrinkLoginDialog, from 0.7 back to the full recorded size.
            ValueAnimator animator = ValueAnimator.ofFloat(0.7f, 1.0f);
            animateDialog(dialog, animator);
        }
    }

    /**
     * dialog大小变化动画
     */
    private void animateDialog(final BaseDialogFragment dialog, ValueAnimator animator) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                // The animated value is turned into a float through its string form. Each frame
                // sets the window to the recorded size times that scale, truncated to int.
                float scale = Float.valueOf(value + "");
                dialog.getDialog()
                        .getWindow()
                        .setLayout((int) (originalWidth * scale), (int) (originalHeight * scale));
            }
        });
        animator.setTarget(dialog);
        // With a 10 ms duration the resize is nearly instant.
        animator.setDuration(10).start();
    }

}
