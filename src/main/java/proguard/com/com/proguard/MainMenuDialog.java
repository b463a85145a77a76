/*
 * User-center menu dialog that gathers account, payment, gift, notice, forum, website,
 * customer-service and QR-scan entries, each opening a sub-dialog or a web page. initView
 * registers with EventBus and binds the views. It then tints the header by channel and starts two
 * asynchronous requests: notices drive the red dot, and game settings drive the unread badge, the
 * scan button and the stored gameCss. It adds optional float-hide and trading-center entries from
 * cached init JSON and shows an event envelope when the arguments carry an active event. onClick
 * reads gameCss and initBean, which those earlier steps fill, and logs an interval report code for
 * most taps. The accountChanged flag decides whether onDismiss tells SdkConfigManager, which show
 * notifies on opening.
 */
package proguard.com.com.proguard;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.AccountChangeEvent;
import com.eltator.gamesdk.eventbus.event.AccountUpgradeEvent;
import com.eltator.gamesdk.eventbus.event.LiveChatEvent;
import com.eltator.gamesdk.eventbus.event.RedPointShowEvent;
import com.eltator.gamesdk.glide.Glide;
import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GameEventBean;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.zxing.IQRScanLoginSuccessListener;
import com.eltator.gamesdk.zxing.ZxingManager;
import de.greenrobot.event.EventBus;

import proguard.com.com.proguard.callback.AccountChangeCallback;
import proguard.com.com.tanwan.SdkConfigManager;
import proguard.com.com.eltator1.CustomerServiceFragment;
import proguard.com.com.eltator3.eltator.ControlCenter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MainMenuDialog extends BaseDialogFragment implements View.OnClickListener {
    public final FragmentManager fragmentManager = getFragmentManager();
    public LinearLayout menuLayout1;
    public LinearLayout menuLayout2;
    public LinearLayout topLayout;
    public Button payRecordButton;
    public Button scanQrButton;
    public TextView accountView;
    public TextView officialWebsiteView;
    public TextView giftBagView;
    public TextView announcementView;
    public TextView forumView;
    public TextView userAccountView;
    public TextView customerServiceView;
    public TextView floatHideView;
    public TextView tradingCenterView;
    public ImageView personIconView;
    public ImageView closeView;
    /**
     * Set to true only when the dialog closes because of an account switch or a QR login.
     * onDismiss then skips the onDialogDismissed notification.
     */
    public boolean accountChanged = false;
    /**
     * Stays null until getGameCss succeeds. Website and forum taps fall back to fixed addresses
     * while it is null, and customer service receives it as it stands.
     */
    public GetGameCssBean gameCss;
    public TextView newMessageView;
    public ImageView redDotView;
    /**
     * Filled only by addFloatButtons from cached JSON. The trading-center tap reads its prepaid
     * URL.
     */
    public InitBean initBean;
    public ImageView envelopeView;
    public String extraText;

    @Override
    public void initView(View view) {
        // Must be balanced by the unregister in onDestroyView. Registration is what routes the
        // onEvent and onEventMainThread methods below to this instance.
        EventBus.getDefault().register(this);
        menuLayout1 = view.findViewById(TwUtils.addRInfo("id", "linear_menu_1"));
        menuLayout2 = view.findViewById(TwUtils.addRInfo("id", "linear_menu_2"));
        payRecordButton = view.findViewById(TwUtils.addRInfo("id", "eltator_btn_pay_record"));
        scanQrButton = view.findViewById(TwUtils.addRInfo("id", "eltator_btn_scan_qr"));
        topLayout = view.findViewById(TwUtils.addRInfo("id", "eltator_ll_top"));
        personIconView = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_personicon"));
        // Lazily fills the shared channel id from manifest meta-data. A missing or zero value
        // becomes 67, so with no meta-data the id is the string "67" for all later equality
        // checks.
        if (TwBaseInfo.gChannelId == null) {
            int id = TWHttpUtils.getIntFromMateData(TWSDK.getInstance().getApplication(), "ELTATOR_CHANNELID");
            if (id == 0) {
                id = 67;
            }
            TwBaseInfo.gChannelId = Integer.toString(id);
        }
        // Any channel other than "1" and "68" that is not flagged by ChannelControlManager gets a
        // flat blue header, pay-record text in the same blue, and no person icon. For example, the
        // default "67" is restyled unless isEltator() is true.
        if (!TwBaseInfo.gChannelId.equals("1") &&
                !TwBaseInfo.gChannelId.equals("68") &&
                !ChannelControlManager.isEltator()) {
            // The drawable background is cleared before the solid color is applied. setBackground
            // exists only from API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                topLayout.setBackground(null);
            }
            topLayout.setBackgroundColor(0xFF3389EC);
            payRecordButton.setTextColor(0xFF3389EC);
            personIconView.setVisibility(View.GONE);
        }
        // Because && binds tighter than ||, this reads as (channel "1" with logo flag "1") or
        // channel configuration 2. It applies the same blue styling, so when both blocks match,
        // the result is unchanged.
        if (TwBaseInfo.gChannelId.equals("1") && "1".equals(TwBaseInfo.gEltatorLogo)
                || ChannelControlManager.getChannleConfigured() == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                topLayout.setBackground(null);
            }
            topLayout.setBackgroundColor(0xFF3389EC);
            payRecordButton.setTextColor(0xFF3389EC);
            personIconView.setVisibility(View.GONE);
        }


        // This dialog is the click listener for most entries. onClick tells them apart by
        // reference comparison against these fields.
        payRecordButton.setOnClickListener(this);
        scanQrButton.setOnClickListener(this);

        accountView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_account"));
        accountView.setOnClickListener(this);

        officialWebsiteView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_official_website"));
        officialWebsiteView.setOnClickListener(this);

        giftBagView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_bag"));
        giftBagView.setOnClickListener(this);

        announcementView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_announcement"));
        announcementView.setOnClickListener(this);

        forumView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_forum"));
        forumView.setOnClickListener(this);

        // No listener is set on this view; it only shows the account text assigned below.
        userAccountView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_user_account"));
        customerServiceView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_customer_service"));
        customerServiceView.setOnClickListener(this);
        closeView = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeView.setOnClickListener(this);

        redDotView = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_red_dot"));
        newMessageView = view.findViewById(TwUtils.addRInfo("id", "tvNewMesg"));

        userAccountView.setText(ControlCenter.getInstance().getAccount(getActivity()));
        envelopeView = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_envelope"));
        // Both requests are asynchronous, and their callbacks touch redDotView, newMessageView,
        // scanQrButton and envelopeView, so those views are bound first. addFloatButtons copies
        // accountView's layout params, so it must follow that binding.
        loadNotices();
        loadGameCss();
        addFloatButtons();
        // Reports event code "160" once the view has been inflated.
        addViewInflateFinishReport(view, new String[]{"160"});
        // The bundle is dereferenced directly, so the dialog must be shown with arguments set.
        Bundle bundle = getArguments();
        final GameEventBean eventBean = (GameEventBean) bundle.getSerializable("gameEventBean");
        // The envelope appears only for a present event whose status is true. Otherwise the method
        // returns here and the envelope gets no click listener.
        if (eventBean == null || !eventBean.getData().getEventInfo().isStatus()) {
            envelopeView.setVisibility(View.GONE);
            return;
        }
        envelopeView.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(eventBean.getData().getEventInfo().getIcon()).into(envelopeView);
        envelopeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no logged-in user or an empty token, the token stays empty and the user id
                // stays 0. The URL is still built, with a blank token value.
                final String[] token = {""};
                int userid = 0;
                if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
                    token[0] = TWSDK.getInstance().getUser().getToken();
                    userid = TWSDK.getInstance().getUser().getUserID();
                }
                // The appended parameters below each begin with '&', so the query string is
                // started by the '?' placed here.
                final String url = eventBean.getData().getEventInfo().getAddress() + "?token=" + token[0];
                // Role data comes from the JSON stored in TwConnectSDK. Both a null result and a
                // missing role id or name show the same toast, and no page opens.
                TWUserExtraData twUserExtraData = JsonUtils.fromJson(TwConnectSDK.getInstance().getUserExtraDataString(), TWUserExtraData.class);
                try {
                    if (null != twUserExtraData) {
                        if (TextUtils.isEmpty(twUserExtraData.getRoleID()) || TextUtils.isEmpty(twUserExtraData.getRoleName())) {
                            ToastUtils.toastShow(getActivity(), "请先进入游戏");

                            return;
                        }
                        // HashMap iteration order decides the order of the parameters, not
                        // insertion order. Each value is URL-encoded as UTF-8 while keys are not,
                        // so a role name "A B" is sent as role_name=A+B.
                        Map<String, Object> data = new HashMap<>();
                        data.put("role_id", twUserExtraData.getRoleID());
                        data.put("role_name", twUserExtraData.getRoleName());
                        data.put("server_id", twUserExtraData.getServerID());
                        data.put("server_name", twUserExtraData.getServerName());
                        data.put("userid", userid);
                        data.put("game_id", TwBaseInfo.gAppId);
                        data.put("platform", "pc");
                        StringBuilder stringBuffer = new StringBuilder();
                        for (Map.Entry entry : data.entrySet()) {
                            String key = entry.getKey() + "";
                            String value = entry.getValue() + "";
                            stringBuffer.append("&").append(key).append("=").append(URLEncoder.encode(value, "utf-8"));
                        }
                        String finalUrl = url + stringBuffer.toString();
                        // Opens the composed URL in the common web activity with the directLoad
                        // flag set.
                        startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("directLoad", true).putExtra("url", finalUrl));
                    } else {
                        ToastUtils.toastShow(getActivity(), "请先进入游戏");
                    }
                } catch (Exception e) {
                    // An encoding failure is only printed, and no page is opened.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_user_center";
    }


    @Override
    public void onClick(View v) {

        if(v==accountView) {
            LogReportUtils.getDefault().onIntervalReport("190");
            AccountDialog accountDialog = new AccountDialog();

            // When the account dialog reports a switch, the flag is set before dismiss so that
            // onDismiss skips the manager notification.
            accountDialog.setListener(new AccountChangeCallback() {
                @Override
                public void onAccountChanged() {
                    accountChanged = true;
                    dismiss();
                }
            });
            accountDialog.show(getFragmentManager(), "twUserCenterDialog");
        }else if(giftBagView==v){
            LogReportUtils.getDefault().onIntervalReport("400");
            new GiftBagDialog().show(getFragmentManager(), "twGiftBagDialog");
        }else if(payRecordButton==v){
            LogReportUtils.getDefault().onIntervalReport("170");
            // Uses the same fragment tag as the announcement dialog below.
            new PayRecordDialog().show(getFragmentManager(), "twNoticeDialog");
        }else if(scanQrButton==v){
            startQrScan();
        } else if (v == tradingCenterView) {
            // Opens the prepaid URL only when the init data was loaded and the URL is non-empty;
            // otherwise the tap does nothing.
            if (initBean != null && !TextUtils.isEmpty(initBean.getData().getUiConfig().getPrepaidUrl())) {
                startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url", initBean.getData().getUiConfig().getPrepaidUrl()));
            }
        }
        if(v==announcementView) {
            LogReportUtils.getDefault().onIntervalReport("460");
            new NoticeTabsDialog().show(getFragmentManager(), "twNoticeDialog");
        }
        if(v==closeView) {
            dismiss();
        }
        if(v==officialWebsiteView) {
            LogReportUtils.getDefault().onIntervalReport("380");
            // Opens the configured download URL when the server supplied one. Otherwise it builds
            // a signed portal login link from the session.
            if (gameCss != null && !TextUtils.isEmpty(gameCss.getData().getDownload_url())) {
                openUrl("游戏圈", gameCss.getData().getDownload_url(), "390");
            } else {
                //未配置官网地址时，带签名登录门户站
                String phpsessid = TwBaseInfo.gSessionObj.getSessionid();
                String userid = TwBaseInfo.gSessionObj.getUid();
                // The timestamp is in whole Unix seconds, because milliseconds are divided by
                // 1000.
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // The signature is the MD5 of session id, time, user id and a fixed key,
                // concatenated in exactly that order; reordering the parts changes every sign.
                String key = MD5.getMD5String(phpsessid + time + userid + "SIGN_KEY_PLACEHOLDER");
                // The query values are concatenated without URL encoding. Report code "390"
                // travels as the web activity's action extra.
                openUrl("示例游戏", "https://www.gameportal.example/api/hdlogin/sdk_android.php?phpsessid=" + phpsessid + "&userid=" +
                        userid + "&time=" + time + "&sign=" + key + "&url=https://m.gameportal.example/wap/", "390");

            }
        }
        if (v == customerServiceView) {
            LogReportUtils.getDefault().onIntervalReport("530");
            // gameCss may still be null here if the settings request has not returned or has
            // failed.
            CustomerServiceFragment.showContactDialog(getActivity(), gameCss);
        }
        if (v == forumView) {
            LogReportUtils.getDefault().onIntervalReport("510");
            // Without a configured forum URL, the tap opens a default forum address now and
            // re-requests the settings so that a later tap can use the configured one.
            if (gameCss == null || TextUtils.isEmpty(gameCss.getData().getGame_url())) {
                loadGameCss();
                openUrl("游戏圈", "https://m.gameportal.example/club/", "520");
            } else {
                openUrl("游戏圈", gameCss.getData().getGame_url(), "520");
            }
        }
        if (v == floatHideView) {
            // Only reachable when addFloatButtons created this view.
            new HideFloatHintDialog().show(getFragmentManager(), "twFloatHideHintDialog");
        }
    }

    /**
     * Sends the user token as phpsessid (empty when there is no user) and the session uid. On
     * success it stores the settings in gameCss and adjusts the badge, the scan button and the
     * envelope spacing.
     */
    private void loadGameCss() {
        String phpsessid = "";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            phpsessid = TWSDK.getInstance().getUser().getToken();
        }
        TwHttpUtils.getInstance().postBASE_URL().addDo("getGameCss")
                .addParams("phpsessid", phpsessid)
                .addParams("uid", TwBaseInfo.gSessionObj.getUid())
                .build()
                .execute(new Callback<GetGameCssBean>(GetGameCssBean.class) {
                    @Override
                    public void onNext(GetGameCssBean gameCssBean) {
                        gameCss = gameCssBean;
                        if (newMessageView != null) {
                            // An onkf_unread value of exactly 1 shows the new-message badge; any
                            // other value hides it.
                            if (gameCssBean.getData().getOnkf_unread() == 1) {
                                newMessageView.setVisibility(View.VISIBLE);
                            } else {
                                newMessageView.setVisibility(View.GONE);
                            }
                        }
                        // The scan button is visible only when scanSwitch is 1.
                        scanQrButton.setVisibility(gameCssBean.getData().getScanSwitch() == 1 ? View.VISIBLE : View.GONE);
                        // When both the scan button and the envelope are shown, the envelope gets
                        // a 5 dp left margin. The envelope's visibility was set at the end of
                        // initView.
                        if (scanQrButton.getVisibility() == View.VISIBLE && envelopeView.getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) envelopeView.getLayoutParams());
                            layoutParams.setMargins(TwUtils.dip2px(mContext, 5.0F), 0, 0, 0);
                            envelopeView.setLayoutParams(layoutParams);
                        }

                    }

                    // Failures are ignored: gameCss keeps its previous value and the views keep
                    // their current state.
                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }

                });
    }

    /**
     * Requests type-1 notices for the current username, or for an empty name when there is no
     * user. The red dot is shown when any notice has read equal to 0.
     */
    private void loadNotices() {
        String uName = "";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getUsername())) {
            uName = TWSDK.getInstance().getUser().getUsername();
        }
        TwHttpUtils.getInstance().postDATAS_URL().addDo("get_gg")
                .addParams("type", "1")
                .addParams("uname", uName)
                .build()
                .execute(new Callback<NoticeBean>(NoticeBean.class) {
                    @Override
                    public void onNext(NoticeBean response) {
                        // The scan stops at the first unread notice. An empty list, or one with
                        // everything read, hides the dot.
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (response.getData().get(i).getRead() == 0) {
                                redDotView.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        redDotView.setVisibility(View.GONE);
                    }

                    // On error the red dot keeps whatever state it had.
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The manager is told the dialog closed only when the close was not caused by an account
        // switch or a QR login. This pairs with onDialogShown in show.
        super.onDismiss(dialog);
        if (!accountChanged) {
            SdkConfigManager.getInstance().onDialogDismissed();
        }
    }

    /**
     * Delivered by EventBus on the posting thread. A read value of "0" reloads the notices, which
     * recomputes the red dot.
     */
    public void onEvent(RedPointShowEvent redPointShowEvent) {
        if (redPointShowEvent.getRead().equals("0")) {
            loadNotices();
        }
    }

    /**
     * Runs on the main thread. accountChanged is not set here, so onDismiss still notifies the
     * manager.
     */
    public void onEventMainThread(AccountChangeEvent accountChangeEvent) {
        this.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Notifies the manager only after the superclass has scheduled the dialog.
        SdkConfigManager.getInstance().onDialogShown();
    }

    /**
     * Reads the init JSON cached under "INITLOGINDATA". An empty or unparsable value returns
     * early, leaving initBean, floatHideView and tradingCenterView null.
     */
    private void addFloatButtons() {
        String json = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
        if (TextUtils.isEmpty(json)) {

            return;
        }
        InitBean initBean = JsonUtils.fromJson(json, InitBean.class);
        if (initBean == null) {

            return;
        }
        this.initBean = initBean;
        floatHideView = new TextView(getActivity());
        floatHideView.setText("浮标隐藏");
        floatHideView.setGravity(Gravity.CENTER);
        floatHideView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Reuses accountView's layout params so the new entry sizes like the existing menu items.
        floatHideView.setLayoutParams(accountView.getLayoutParams());
        floatHideView.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
        Drawable drawable = getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_ic_float_hide"));
        floatHideView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Converts 5 dp of drawable padding into pixels for the current display.
        floatHideView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getActivity().getResources().getDisplayMetrics()));
        floatHideView.setOnClickListener(this);

        tradingCenterView = new TextView(getActivity());
        tradingCenterView.setText("交易中心");
        tradingCenterView.setGravity(Gravity.CENTER);
        tradingCenterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tradingCenterView.setLayoutParams(accountView.getLayoutParams());
        tradingCenterView.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
        drawable = getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_ic_trading_center"));
        tradingCenterView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tradingCenterView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getActivity().getResources().getDisplayMetrics()));
        tradingCenterView.setOnClickListener(this);

        // A blank spacer with the same layout params fills a slot in the second row so the rows
        // keep their alignment.
        View view = new View(getActivity());
        view.setLayoutParams(accountView.getLayoutParams());
        // showBuoy 1 without a prepaid URL puts float-hide in row 1 and a spacer in row 2. A
        // prepaid URL without showBuoy 1 puts trading in row 1 and a spacer in row 2. Both
        // together put trading in row 1 and float-hide in row 2. Neither adds nothing.
        if (initBean.getData().getUiConfig().getShowBuoy() == 1 && TextUtils.isEmpty(initBean.getData().getUiConfig().getPrepaidUrl())) {
            menuLayout1.addView(floatHideView);
            menuLayout2.addView(view);
        } else if (!TextUtils.isEmpty(initBean.getData().getUiConfig().getPrepaidUrl()) && initBean.getData().getUiConfig().getShowBuoy() != 1) {
            menuLayout1.addView(tradingCenterView);
            menuLayout2.addView(view);
        } else if (initBean.getData().getUiConfig().getShowBuoy() == 1 && !TextUtils.isEmpty(initBean.getData().getUiConfig().getPrepaidUrl())) {
            menuLayout1.addView(tradingCenterView);
            menuLayout2.addView(floatHideView);
        }

    }

    public void onEventMainThread(LiveChatEvent event) {
        // A live-chat event hides the unread badge that loadGameCss may have shown.
        newMessageView.setVisibility(View.GONE);
    }

    private void startQrScan() {
        // A successful QR login sets accountChanged before dismissing, so onDismiss skips the
        // manager notification.
        ZxingManager.getInstance().startScan(new IQRScanLoginSuccessListener() {
            @Override
            public void onQRLoginSuccess() {
                //关闭页面
                accountChanged = true;
                dismiss();
            }
        });
    }

    public void onEvent(final AccountUpgradeEvent accountUpgradeEvent) {
        // Closes the menu on an account upgrade. accountChanged stays as it is, so the manager is
        // notified unless a switch already set it.
        dismiss();
    }

    private void openUrl(String menuTitle,String url) {
        openUrl(menuTitle, url, "");
    }

    private void openUrl(String menuTitle,String url, String eventID) {
        // The event id is passed to the web activity as its "action" extra.
        mContext.startActivity(new Intent(mContext, TwCommonWebActivity.class)
                .putExtra("url", url)
                .putExtra("action", eventID));
    }


}
