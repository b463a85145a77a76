/*
 * Base FrameLayout for the login screens, holding the shared handling of login outcomes.
 * onLoginSuccess and onLoginError both dismiss the LoadingHelper spinner first and then report a
 * "login" event through Boom. Success also saves the credentials with LoginInfoUtils and stores
 * the answer in the global TwBaseInfo session. Subclasses extend onLoginSuccess and call super
 * first. showErrorDialog and getActivityReference depend on the weak Activity reference, which
 * only the Activity constructor sets. isPassportCheckNeeded reads the init data cached under
 * "INITLOGINDATA" in SPUtils.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.landebex.boom.Boom;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator8.LoadingHelper;

/**
 * 登录视图基类
 */
public abstract class BaseLoginView extends FrameLayout {

    /**
     * Weak, so the view does not keep its Activity alive. It stays null under every constructor
     * except the Activity one.
     */
    public WeakReference<Activity> activityRef;

    public BaseLoginView(Context context) {
        super(context);
    }

    public BaseLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseLoginView(Activity activity) {
        super(activity);
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * The failure is reported with status false and the message "code,msg". For example, code 1001
     * with "timeout" becomes "1001,timeout".
     */
    public void onLoginError(int code, String msg) {
        LoadingHelper.dismiss();
        ToastUtils.toastShow(getContext(), msg);
        Boom.create("login").status(false)
                .message(code + "," + msg)
                .endEvent();
    }

    /**
     * The order is: spinner off, credentials saved, session updated, then the report.
     */
    public void onLoginSuccess(LoginInfoBean loginInfoBean) {
        LoadingHelper.dismiss();
        LoginInfoUtils.addLoginInfoToSDCard(getActivityReference(), loginInfoBean.getData().getUname(), loginInfoBean.getData().getPwd(), true);
        TwBaseInfo.gSessionObj.setInfoBean(getContext(), loginInfoBean);
        // The report keeps the login answer, less the password.
        JsonObject message = new Gson().toJsonTree(loginInfoBean).getAsJsonObject();
        // Only the JSON tree built by toJsonTree loses the field. The bean that subclasses pass on
        // afterwards keeps its password.
        message.getAsJsonObject("data").remove("pwd");
        Boom.create("login")
                .message(message.toString())
                .endEvent();
    }

    /**
     * True only when cached init data exists, parses to a bean, and its UI config passport flag
     * equals exactly 1. An empty cache or a failed parse gives false.
     */
    public boolean isPassportCheckNeeded(Context ctx) {
        String initString = (String) SPUtils.get(ctx, "INITLOGINDATA", "");
        boolean isReal = false;
        if (!TextUtils.isEmpty(initString)) {
            InitBean initBean = JsonUtils.fromJson(initString, InitBean.class);
            if (initBean != null && initBean.getData().getUiConfig().getPassportCheck() == 1) {
                isReal = true;
            }
        }
        return isReal;
    }

    /**
     * The failure is reported before any check, so it is logged even when no dialog can be shown.
     * With no Activity reference it falls back to a toast; with a collected Activity it returns
     * silently.
     */
    public void showErrorDialog(int code, String msg) {
        Boom.create("login")
                .status(false)
                .message(code + "," + msg)
                .endEvent();
        LoadingHelper.dismiss();
        if (activityRef == null) {
            ToastUtils.toastShow(getContext(), "context not a activity");
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        String errorMessage = "亲爱的玩家，您好！登录异常，如有需要请联系客服\n" + "错误码：" + code + "\n" + msg;
        // Shows one cancelable single-button dialog on the Activity's fragment manager under the
        // tag "onAuthResult". Its button closes the dialog through DismissListener.
        TwCommomDialog.getDefault()
                .setContent(errorMessage)
                .setDiaCancelable(true)
                .setShowOneBtn(true)
                .setLiftClickListener(new DismissListener(this))
                .show(activityRef.get().getFragmentManager(), "onAuthResult");
    }

    /**
     * Returns null once the Activity is collected, and callers such as LoadingHelper.show receive
     * that value as is.
     */
    public Activity getActivityReference() {
        return activityRef.get();
    }
}
