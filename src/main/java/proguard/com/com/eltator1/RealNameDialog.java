/*
 * Collects a real name and an ID card number and submits them for real-name verification. initView
 * connects the close icon, the customer-service link and the submit button to onClick, recolors
 * some channels and turns off cancelling. It also starts a request for support contact data, which
 * GameCssCallback stores through setCssBean. Submit checks both fields, then posts them together
 * with the session's user name and session id, and RealNameCallback handles the reply. The static
 * accessors let those callbacks reach the listener, the support data and the service view.
 */
package proguard.com.com.eltator1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.AuthenticationBean;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;

import java.util.List;

import proguard.com.com.proguard.AccountState;

public class RealNameDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Shared by all instances. showAuthenticationDialog sets it to true and onDismiss sets it back
     * to false.
     */
    public static boolean showing = false;
    /**
     * Set this before initView, because it is the id sent with the inflate report.
     * AuthenticationNoticeDialog sets "350".
     */
    public String reportId;
    public TextView serviceView;
    public TextView titleView;
    public CustomEditText nameInput;
    public CustomEditText idInput;
    public Button submitButton;
    public ImageView closeButton;
    public RealNameListener listener;
    /**
     * When this is false, the close icon is hidden. Together with setCancelable(false), no user
     * control can close the dialog. It closes only when RealNameCallback receives a success reply.
     */
    public boolean closable = true;
    /**
     * Stays null until setCssBean stores the support data. A tap on the service link before then
     * shows the data-error toast.
     */
    public GetGameCssBean cssBean;

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setListener(RealNameListener listener) {
        this.listener = listener;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_authentication";
    }

    @Override
    public void initView(View view) {
        this.closeButton = (ImageView)view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        this.closeButton.setOnClickListener(this);
        if (!this.closable) {
            this.closeButton.setVisibility(View.GONE);
        }

        this.serviceView = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_tv_customer_service"));
        this.serviceView.setOnClickListener(this);
        this.nameInput = (CustomEditText)view.findViewById(TwUtils.addRInfo("id", "eltator_et_authentication"));
        this.idInput = (CustomEditText)view.findViewById(TwUtils.addRInfo("id", "eltator_et_input_id"));
        this.submitButton = (Button)view.findViewById(TwUtils.addRInfo("id", "eltator_btn_submit"));
        this.submitButton.setOnClickListener(this);
        this.titleView = (TextView)view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.titleView.setBackground(null);
            } else {
                this.titleView.setBackgroundColor(Color.TRANSPARENT);
            }

            this.titleView.setBackgroundColor(0xFF3389EC);
            this.submitButton.setBackgroundColor(0xFF3389EC);
        }

        this.addViewInflateFinishReport(view, new String[]{this.reportId});
        // The back key and taps outside the dialog do not close it, so the close icon is the only
        // way out, and only when closable is true.
        this.setCancelable(false);
        // Runs on every initView, so the support data is fetched again each time the view is
        // built.
        this.requestGameCss();
    }

    @Override
    public void onClick(View view) {
        if (view == this.serviceView) {
            this.openQqChat();
        } else if (view == this.closeButton) {
            if (this.listener != null) {
                this.listener.realNameRegisterCancel();
            }

            this.dismiss();
        } else if (view == this.submitButton) {
            // The name is checked before the ID, and the field's hint is used as the toast text.
            // Input made only of spaces passes this check and is sent trimmed, so it can arrive
            // empty.
            if (TextUtils.isEmpty(this.nameInput.getText())) {
                Toast.makeText(this.getActivity(), this.nameInput.getHint(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(this.idInput.getText())) {
                Toast.makeText(this.getActivity(), this.idInput.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                LogReportUtils.getDefault().onIntervalReport("360");
                // Both fields are trimmed before sending. isShowprogressDia(true, mContext) asks
                // for a progress dialog while the request runs.
                TwHttpUtils.getInstance().postBASE_URL().addDo("setFcm").addParams("uname", TwBaseInfo.gSessionObj.getUname()).isShowprogressDia(true, this.mContext).addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid()).addParams("idcard", this.idInput.getText().toString().trim()).addParams("truename", this.nameInput.getText().toString().trim()).build().execute(new RealNameCallback(this, AuthenticationBean.class));
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Clears the shared flag on every dismissal, including the one RealNameCallback triggers.
        showing = false;
    }

    /**
     * Reads kfq from the support data. If kfq is not empty and not "0", it starts a chat intent
     * built from it. It reports "580" if some activity resolves that intent. Otherwise it opens
     * the web service page. A missing activity or missing data shows "数据异常" (data error).
     */
    private void openQqChat() {
        LogReportUtils.getDefault().onIntervalReport("570");

        try {
            if (this.getActivity() != null && this.cssBean != null && this.cssBean.getData() != null) {
                if (!TextUtils.isEmpty(this.cssBean.getData().getKfq()) && !"0".equals(this.cssBean.getData().getKfq())) {
                    String chatUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + this.cssBean.getData().getKfq() + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(chatUrl));
                    this.startActivity(intent);
                    // The resolve check runs after the activity has already been started and is
                    // used only for the report.
                    List<ResolveInfo> resolveInfos = this.getActivity().getPackageManager().queryIntentActivities(intent, 131072);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        LogReportUtils.getDefault().onIntervalReport("580");
                    }

                    return;
                }

                this.openWebService();
                return;
            }

            ToastUtils.toastShow(this.getActivity(), "数据异常");
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the web customer service when the chat app cannot be opened
            this.openWebService();
        }

    }

    /**
     * Sends report "610". Then it opens TwCommonWebActivity with the onkf URL and action "620", or
     * shows a data-error toast when that URL is empty or the data is missing.
     */
    private void openWebService() {
        LogReportUtils.getDefault().onIntervalReport("610");
        if (this.cssBean != null && this.cssBean.getData() != null && !TextUtils.isEmpty(this.cssBean.getData().getOnkf())) {
            this.mContext.startActivity((new Intent(this.mContext, TwCommonWebActivity.class)).putExtra("url", this.cssBean.getData().getOnkf()).putExtra("action", "620"));
        } else {
            ToastUtils.toastShow(this.getActivity(), "数据异常");
        }

    }

    private void requestGameCss() {
        // Reads the session id and uid from gSessionObj, so a session must exist when initView
        // runs.
        TwHttpUtils.getInstance().postBASE_URL().addDo("getGameCss").addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid()).addParams("uid", TwBaseInfo.gSessionObj.getUid()).build().execute(new GameCssCallback(this, GetGameCssBean.class));
    }

    /**
     * Skipped when the activity is null or finishing, or while the real-name notice (AccountState)
     * is showing. It may be called from any thread because display is posted to the UI thread.
     */
    public  static void showAuthenticationDialog(Activity activity, boolean closable) {
        if (activity != null && !activity.isFinishing() && !AccountState.showing) {
            showing = true;
            // ShowDialogRunnable receives closable and shows the dialog on the UI thread.
            activity.runOnUiThread(new ShowDialogRunnable(activity, closable));
        }

    }

    /**
     * One callback per outcome. Cancel comes from the close icon in onClick. Failure comes from
     * RealNameCallback.onError. Success comes from RealNameCallback.onNext, and only while the
     * session and activity are still valid.
     */
    public interface RealNameListener {

         void realNameRegisterCancel();

         void realNameRegisterFailed();

         void realNameRegisterSuccessfully();
    }

    public static RealNameListener getListener(RealNameDialog dialog) {
        return dialog.listener;
    }

    public static GetGameCssBean setCssBean(RealNameDialog dialog, GetGameCssBean cssBean) {
        // Returns the value it just stored, so a caller can assign and use it in one expression.
        return dialog.cssBean = cssBean;
    }

    public static TextView getServiceView(RealNameDialog dialog) {
        return dialog.serviceView;
    }
}
