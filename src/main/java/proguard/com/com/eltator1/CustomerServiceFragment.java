/*
 * Customer-service dialog offering phone, QQ chat, online web chat, a QQ group QR code and a
 * copied official-account name. Contact data comes from the GETGAMECSSBEAN argument set by
 * showContactDialog. When that is absent, it comes from a getGameCss request whose callback
 * receives this fragment, and a spinner layout shows meanwhile. applyButtonVisibility hides the
 * spinner and shows only the channels whose config value is non-empty and not "0". The static
 * accessors give code holding a fragment reference access to these fields.
 */
package proguard.com.com.eltator1;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.eventbus.event.LiveChatEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

import proguard.com.com.tanwan1.GameCssCallback2;
import proguard.com.com.tanwan1.WeChatLaunchListener;

public class CustomerServiceFragment extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout customerLayout;
    public TextView customerText;
    public ImageView loadingImage;
    public GetGameCssBean gameCss;
    public TextView phoneCallButton;
    public TextView addQqButton;
    public View onlineButton;
    public TextView addQqGroupButton;
    public TextView gzhButton;
    public ImageView closeButton;
    public TextView titleText;
    public AnimationDrawable loadingAnimation;
    /**
     * Bound at the end of initView, after the data fetch may already have started. A LiveChatEvent
     * hides it.
     */
    public TextView newMessageText;

    /**
     * Represents the state where auto-opening online customer service needs to be skipped (initial state).
     */
    private static final int ONLINE_STATE_IDLE = 0;

    /**
     * Indicates that auto-opening online customer service is enabled and should trigger immediately when the dialog is shown.
     */
    private static final int ONLINE_STATE_AUTO_OPEN = 1;

    /**
     * Read from the auto_open_online argument. When it equals 1 at the moment the buttons are
     * applied, the chat opens and the dialog closes at once.
     */
    public int autoOpenOnline = ONLINE_STATE_IDLE;

    public static AnimationDrawable getLoadingAnimation(CustomerServiceFragment fragment) {
        return fragment.loadingAnimation;
    }

    /**
     * Stores the bean and returns it. It does not refresh the buttons, so showButtons must follow
     * before the new data appears.
     */
    public static GetGameCssBean setGameCss(CustomerServiceFragment fragment, GetGameCssBean gameCss) {
        fragment.gameCss = gameCss;
        return gameCss;
    }

    public static TextView getCustomerText(CustomerServiceFragment fragment) {
        return fragment.customerText;
    }

    public static LinearLayout getCustomerLayout(CustomerServiceFragment fragment) {
        return fragment.customerLayout;
    }

    /**
     * Hides the loading layout, applies the current gameCss and may run the auto-open path, so
     * call it only after gameCss is set.
     */
    public static void showButtons(CustomerServiceFragment fragment) {
        fragment.applyButtonVisibility();
    }

    public static TextView getNewMessageText(CustomerServiceFragment fragment) {
        return fragment.newMessageText;
    }

    /**
     * The bean travels in the fragment arguments as a Serializable. A null bean makes initView
     * fetch the data over the network instead.
     */
    public static void showContactDialog(Activity activity, GetGameCssBean getGameCssBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GETGAMECSSBEAN", getGameCssBean);
        BaseDialogFragment dialogFragment = new CustomerServiceFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(activity.getFragmentManager(), "twContactCustomerServicesDialog");
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_contact_customer";
    }

    @Override
    public void initView(View view) {
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        phoneCallButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_call_phone"));
        phoneCallButton.setOnClickListener(this);
        addQqButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_add_qq"));
        addQqButton.setOnClickListener(this);
        onlineButton = (View) view.findViewById(TwUtils.addRInfo("id", "eltator_tvcontact_online"));
        onlineButton.setOnClickListener(this);
        addQqGroupButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_add_qq_group"));
        addQqGroupButton.setOnClickListener(this);
        customerLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_contact_customer"));
        customerLayout.setVisibility(View.VISIBLE);
        loadingImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_contact_customer"));
        customerText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_contact_customer"));
        titleText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        gzhButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_add_wx_gzh"));
        gzhButton.setOnClickListener(this);
        // Channels other than 1 and 68 get a flat blue title bar instead of the layout background
        // when ChannelControlManager.isEltator() is false. setBackground is only available from API
        // 16.
        if (!(TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.isEltator())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                titleText.setBackground(null);
            }
            titleText.setBackgroundColor(0xFF3389EC);
        }
        // The wait animation is always created, but it is only started when the data must be
        // fetched.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(TwUtils.addRInfo("drawable",
                "eltator_pay_wait_anim"));
        loadingImage.setImageDrawable(loadingAnimation);
        gameCss = (GetGameCssBean) getArguments().get("GETGAMECSSBEAN");
        Bundle arguments = getArguments();
        // A missing auto_open_online key leaves auto-open idle.
        if (arguments != null && arguments.containsKey("auto_open_online")) {
            autoOpenOnline = arguments.getInt("auto_open_online");
        }

        // Bean already present: show the buttons now. Otherwise start the spinner and request the
        // data; the buttons stay hidden until the response is applied.
        if (gameCss != null) {
            applyButtonVisibility();
        } else {
            loadingAnimation.start();
            loadGameCss();
        }
        newMessageText = (TextView) view.findViewById(TwUtils.addRInfo("id", "tvNewMesg"));
        addViewInflateFinishReport(view, new String[]{"540"});
    }

    private void loadGameCss() {
        // Sends the session id and uid from TwBaseInfo. The response is parsed as GetGameCssBean
        // and passed to GameCssCallback2 together with this fragment.
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("getGameCss")
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("uid", TwBaseInfo.gSessionObj.getUid())
           .build()
           .execute(new GameCssCallback2(this, GetGameCssBean.class));
    }


    private void applyButtonVisibility() {
        // Each channel shows only for a non-empty value other than "0". For example, pyq = "0"
        // hides the QQ group button. An exception such as missing data is only logged: the spinner
        // is already hidden, but the remaining buttons keep their layout state and auto-open is
        // skipped.
        try {
            customerLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(gameCss.getData().getPyq()) && !gameCss.getData().getPyq().equals("0")) {
                addQqGroupButton.setVisibility(View.VISIBLE);
            } else {
                addQqGroupButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gameCss.getData().getGzh()) && !gameCss.getData().getGzh().equals("0")) {
                gzhButton.setVisibility(View.VISIBLE);
            } else {
                gzhButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gameCss.getData().getKft()) && !gameCss.getData().getKft().equals("0")) {
                phoneCallButton.setVisibility(View.VISIBLE);
            } else {
                phoneCallButton.setVisibility(View.GONE);
            }

            // && binds tighter than ||, so this reads (onkf enabled) or (kfq enabled). For
            // example, onkf = "" with kfq = "12345" still shows the online button.
            if (!TextUtils.isEmpty(gameCss.getData().getOnkf()) && !gameCss.getData().getOnkf().equals("0") ||
                    !TextUtils.isEmpty(gameCss.getData().getKfq()) && !gameCss.getData().getKfq().equals("0")) {
                onlineButton.setVisibility(View.VISIBLE);
            } else {
                onlineButton.setVisibility(View.GONE);
            }
            // Auto-open runs after the buttons are set, then the dialog is dismissed, so the user
            // sees the chat or web page instead of this dialog.
            if (autoOpenOnline == ONLINE_STATE_AUTO_OPEN) {
                openQqChat();
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.e("eltator", "" + e.getMessage());
        }

    }


    @Override
    public void onClick(View v) {
        if (v == phoneCallButton) {
            LogReportUtils.getDefault().onIntervalReport("550");
            try {
                // The dial intent only pre-fills the number. Report 560 is sent only if some
                // activity resolves the intent, checked after startActivity returns. On a device
                // with no dialer, startActivity throws, which leads to the no-phone toast in the
                // catch.
                if (getActivity() != null && gameCss != null && gameCss.getData() != null && !TextUtils.isEmpty(gameCss.getData().getKft())) {
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + gameCss.getData().getKft()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    List<ResolveInfo> resolveInfoList =
                            getActivity().getPackageManager().queryIntentActivities(intent,
                                    PackageManager.MATCH_ALL);
                    if (resolveInfoList != null && resolveInfoList.size() > 0) {
                        LogReportUtils.getDefault().onIntervalReport("560");
                    }
                } else {
                    ToastUtils.toastShow(getActivity(), "数据异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("eltator", "Intent.ACTION_DIAL:  " + e.getMessage());
                ToastUtils.toastShow(getActivity(), "该设备暂不支持电话功能");
            }

        } else if (v == addQqButton) {
            // The QQ button and the online button both use the same chat routine, which itself
            // falls back to the web page.
            openQqChat();
        } else if (v == onlineButton) {
            openQqChat();
        } else if (v == addQqGroupButton) {
            LogReportUtils.getDefault().onIntervalReport("590");
            openQrCode();
        } else if (v == gzhButton) {
            copyGzhAndOpenWeixin();
        } else if (v == closeButton) {
            dismiss();
        }
    }

    private void openQqChat() {
        LogReportUtils.getDefault().onIntervalReport("570");
        try {
            // Prefers a QQ CRM chat with the kfq number. If kfq is empty or "0", or the launch
            // throws because no app handles the scheme, it opens the online web page instead.
            // Report 580 follows only when the intent resolves.
            if (getActivity() != null && gameCss != null && gameCss.getData() != null) {
                if (!TextUtils.isEmpty(gameCss.getData().getKfq()) && !"0".equals(gameCss.getData().getKfq())) {
                    String url = "mqqwpa://im/chat?chat_type=crm&uin=" + 
                            gameCss.getData().getKfq() + 
                            "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(intent);
                    List<ResolveInfo> resolveInfoList =
                            getActivity().getPackageManager().queryIntentActivities(intent,
                                    PackageManager.MATCH_ALL);
                    if (resolveInfoList != null && resolveInfoList.size() > 0) {
                        LogReportUtils.getDefault().onIntervalReport("580");
                    }
                } else {

                    openCustomerWebPage();
                }
            } else {
                ToastUtils.toastShow(getActivity(), "数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            openCustomerWebPage();
        }
    }

    private void openCustomerWebPage() {
        LogReportUtils.getDefault().onIntervalReport("610");
        // Opens the onkf URL in TwCommonWebActivity with action 620. An empty onkf shows the
        // data-error toast, so a failed kfq path with no onkf ends there.
        if (gameCss != null && gameCss.getData() != null && !TextUtils.isEmpty(gameCss.getData().getOnkf())) { //在线客服启用
            mContext.startActivity(new Intent(mContext, TwCommonWebActivity.class)
                    .putExtra("url", gameCss.getData().getOnkf()).putExtra("action", "620"));
        } else {
            ToastUtils.toastShow(getActivity(), "数据异常");
        }
    }

    private void openQrCode() {
        // 通过手Q打开加群二维码链接
        if (gameCss != null && gameCss.getData() != null && getActivity() != null) {
            // Only the pyq value is appended to the fixed QR link. If no installed app handles the
            // intent, startActivity throws and the not-installed toast is shown.
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq" +
                        ".com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + gameCss.getData().getPyq()));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.toastShow(getActivity(), "未安装手Q或安装的版本不支持");
            }

        } else {
            ToastUtils.toastShow(getActivity(), "数据异常");
        }

    }

    private void copyGzhAndOpenWeixin() {
        // Copies the gzh value to the clipboard first, then shows a non-cancelable prompt whose
        // left button runs WeChatLaunchListener with this fragment. Any failure here, including
        // absent data, ends in the WeChat-not-installed toast.
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("gzh", gameCss.getData().getGzh());
            clipboard.setPrimaryClip(clipData);
            TwCommomDialog dialog = TwCommomDialog.getDefault();
            dialog.setContent("微信公众号已复制到剪切板，请打开微信添加好友，点击“公众号”粘贴搜索").setDiaCancelable(false)
                    .setLiftClickListener(new WeChatLaunchListener(this)).show(getActivity().getFragmentManager(), "gzh");
        } catch (Exception e) {
            ToastUtils.toastShow(mContext, "未安装微信或安装的版本不支持");
        }
    }

    public void onEventMainThread(LiveChatEvent newMessageEvent) {
        // Any live-chat event hides the new-message label, whatever the event contains.
        newMessageText.setVisibility(View.GONE);
    }
}
