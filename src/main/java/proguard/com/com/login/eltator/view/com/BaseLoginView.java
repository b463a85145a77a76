/*
 * Shared base for the login screens' FrameLayout views: it holds a weak reference to the hosting
 * Activity and supplies the outcomes a presenter reports back. Failures close the loading dialog,
 * emit a failed "login" event carrying "code,message", and then either toast or show a one-button
 * dialog. Success closes the loading dialog, saves the account and session, and emits a success
 * event. Only the Activity constructor sets the activity reference; the Context constructors leave
 * it null.
 */
package proguard.com.com.login.eltator.view.com;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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

import proguard.com.com.tanwan6.LoadingDialog;

public abstract  class BaseLoginView extends FrameLayout {

    /**
     * Weak so that the view does not keep its Activity alive; it is null when the view was built
     * through a Context constructor.
     */
    public  WeakReference<Activity> activityRef;

    /**
     * Returns null once the Activity has been collected; subclasses pass the result straight on to
     * dialogs and storage.
     */
    public Activity getActivityReference(){
        return activityRef.get();
    }

    public BaseLoginView(@NonNull Context context) {
        super(context);
    }

    public BaseLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseLoginView(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }


    /**
     * The failure is reported and the loading dialog closed before any check, so the event is
     * recorded even when no dialog can be shown. With a null reference only a toast appears; with
     * a collected Activity nothing is shown. The dialog is shown through the Activity's fragment
     * manager, which a plain Context cannot provide.
     */
    public void showErrorDialog(int code,String message){
        Boom.create("login").status(false).message(code+","+message).endEvent();
        LoadingDialog.dismiss();
        if (null == activityRef) {
            ToastUtils.toastShow(getContext(), "context not a activity");
            return;
        }else if (null==activityRef.get()){
            return;
        }

        String mes = "亲爱的玩家，您好！登录异常，如有需要请联系客服\n" + "错误码：" + code +"\n"+message;
        TwCommomDialog.getDefault().setContent(mes).setDiaCancelable(true).setShowOneBtn(true).setLiftClickListener(new
                View.OnClickListener() { @Override
        public void onClick(View v) {
            // The single button only dismisses the dialog instance returned by getDefault(); an
            // exception while dismissing is printed, not rethrown.
            try {
                TwCommomDialog.getDefault().dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }).show(activityRef.get().getFragmentManager(),"onAuthResult");
    }

    /**
     * Lighter failure path that needs no Activity, only the view's own Context for the toast.
     */
    public void showErrorToast(int code, String msg) {
        LoadingDialog.dismiss();
        ToastUtils.toastShow(getContext(), msg);
        Boom.create("login").status(false).message(code+","+msg).endEvent();
    }

    /**
     * Reads the cached init response stored under "INITLOGINDATA". An absent value gives an empty
     * string and thus false, and a null parse result also gives false; only a passportCheck value
     * of exactly 1 gives true.
     */
    public boolean isPassportCheckRequired(Context context){
        String result= (String) SPUtils.get(context, "INITLOGINDATA","");
        boolean checkRequired=false;
        if (!TextUtils.isEmpty(result)){
            InitBean initBean=JsonUtils.fromJson(result,InitBean.class);
            if (initBean!=null&&initBean.getData().getUiConfig().getPassportCheck()==1){
                checkRequired=true;
            }
        }
        return  checkRequired;
    }

    /**
     * Order matters: credentials are written and the session set from the full bean first. Only
     * then is a Gson tree built from it and "pwd" removed from its "data" object, so the reported
     * event lacks the password while the saved bean keeps it.
     */
    public void onLoginSuccess(LoginInfoBean loginInfoBean){
        LoadingDialog.dismiss();
        LoginInfoUtils.addLoginInfoToSDCard(getActivityReference(),loginInfoBean.getData().getUname(),loginInfoBean.getData().getPwd(),true);
        TwBaseInfo.gSessionObj.setInfoBean(getContext(),loginInfoBean);//保存信息
        JsonObject message=new Gson().toJsonTree(loginInfoBean).getAsJsonObject();
        message.getAsJsonObject("data").remove("pwd");//上报不带密码
        Boom.create("login").message(message.toString()).endEvent();
    }



}
