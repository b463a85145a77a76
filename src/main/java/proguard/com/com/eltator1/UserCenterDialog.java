/*
 * User center dialog. initView() binds the menu views, styles the top bar by channel, starts the
 * notice and game-CSS requests, and adds optional menu entries from the cached init config. A
 * single onClick() routes every click by comparing the clicked view with the stored fields. The
 * instance is registered on the EventBus between initView() and onDestroyView() and reacts to
 * account, red-point and live-chat events. show() and onDismiss() keep FloatBallManager informed,
 * and onDismiss() skips that call once manualDismiss is set. The static accessors expose selected
 * views and the manualDismiss flag to other classes.
 */
package proguard.com.com.eltator1;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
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
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GameEventBean;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.zxing.ZxingManager;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator2.FloatBallManager;
import proguard.com.com.eltator3.eltator.ControlCenter;

public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView accountText;
    public ImageView closeIcon;
    /**
     * Filled from the getGameCss reply and null until then; the website, forum and customer
     * service clicks each handle the null case.
     */
    public GetGameCssBean gameCss;
    public TextView giftBagText;
    public TextView newMessageText;
    public TextView officialWebsiteText;
    public Button payRecordButton;
    public TextView userAccountText;
    public LinearLayout menuLayout1;
    public LinearLayout menuLayout2;
    /**
     * floatHideText and tradingCenterText are created only by addFloatMenuButtons when cached init
     * data parses. Otherwise they stay null and onClick's comparisons with them never match.
     */
    public TextView floatHideText;
    public TextView tradingCenterText;
    /**
     * Init config parsed from SharedPreferences; null when nothing was cached or parsing failed.
     */
    public InitBean initBean;
    public ImageView avatarIcon;
    public ImageView redDotIcon;
    public TextView customerServiceText;
    public Button scanButton;
    public TextView announcementText;
    public TextView forumText;
    public LinearLayout topLayout;
    public ImageView envelopeIcon;
    public String pendingUrl;
    /**
     * When true, onDismiss() does not notify FloatBallManager.
     */
    public boolean manualDismiss = false;
    public final FragmentManager fragmentManager = getFragmentManager();

    public static TextView getNewMessageText(UserCenterDialog dialog) {
        return dialog.newMessageText;
    }

    /**
     * Returns the value it stored, so a caller can set the flag inside an expression.
     */
    public static boolean setManualDismiss(UserCenterDialog dialog, boolean manualDismiss) {
        dialog.manualDismiss = manualDismiss;
        return manualDismiss;
    }

    public static Button getScanButton(UserCenterDialog dialog) {
        return dialog.scanButton;
    }

    public static ImageView getEnvelopeIcon(UserCenterDialog dialog) {
        return dialog.envelopeIcon;
    }

    public static ImageView getRedDotIcon(UserCenterDialog dialog) {
        return dialog.redDotIcon;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_user_center";
    }

    @Override
    public void initView(View view) {
        // Paired with unregister() in onDestroyView(); the onEvent handlers below only fire
        // between these two calls.
        EventBus.getDefault().register(this);
        this.menuLayout1 = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "linear_menu_1"));
        this.menuLayout2 = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "linear_menu_2"));
        this.payRecordButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_pay_record"));
        this.scanButton = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_scan_qr"));
        this.topLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_top"));
        this.avatarIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_personicon"));
        // Fills a missing channel ID from the ELTATOR_CHANNELID manifest meta-data, and a value of
        // 0 becomes "67". This must run before the equals checks below, which would throw on a
        // null ID.
        if (TwBaseInfo.gChannelId == null) {
            int gameChannelId = TWHttpUtils.getIntFromMateData(TWSDK.getInstance().getApplication(), "ELTATOR_CHANNELID");
            if (gameChannelId == 0) {
                gameChannelId = 67;
            }
            TwBaseInfo.gChannelId = Integer.toString(gameChannelId);
        }
        // Channels other than "1" and "68" that ChannelControlManager does not accept get a flat
        // coloured top bar, a recoloured pay record button and a hidden avatar.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            // View.setBackground only exists from API 16, hence the version check before clearing
            // the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.topLayout.setBackground(null);
            }
            this.topLayout.setBackgroundColor(-13399572);
            this.payRecordButton.setTextColor(-13399572);
            this.avatarIcon.setVisibility(View.GONE);
        }
        // The same styling applies to channel "1" when gEltatorLogo is "1", or when
        // getChannleConfigured() returns 2. Both blocks can run for one channel, which just
        // repeats the same calls.
        if ((TwBaseInfo.gChannelId.equals("1") && "1".equals(TwBaseInfo.gEltatorLogo)) || ChannelControlManager.getChannleConfigured() == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.topLayout.setBackground(null);
            }
            this.topLayout.setBackgroundColor(-13399572);
            this.payRecordButton.setTextColor(-13399572);
            this.avatarIcon.setVisibility(View.GONE);
        }
        this.payRecordButton.setOnClickListener(this);
        this.scanButton.setOnClickListener(this);
        this.accountText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_account"));
        this.accountText.setOnClickListener(this);
        this.officialWebsiteText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_official_website"));
        this.officialWebsiteText.setOnClickListener(this);
        this.giftBagText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_bag"));
        this.giftBagText.setOnClickListener(this);
        this.announcementText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_announcement"));
        this.announcementText.setOnClickListener(this);
        this.forumText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_forum"));
        this.forumText.setOnClickListener(this);
        this.userAccountText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_user_account"));
        this.customerServiceText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_customer_service"));
        this.customerServiceText.setOnClickListener(this);
        this.closeIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        this.closeIcon.setOnClickListener(this);
        this.redDotIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_red_dot"));
        this.newMessageText = (TextView) view.findViewById(TwUtils.addRInfo("id", "tvNewMesg"));
        // Shows the account name that ControlCenter returns for the current activity.
        this.userAccountText.setText(ControlCenter.getInstance().getAccount(getActivity()));
        this.envelopeIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_envelope"));
        // Both requests are asynchronous and get this dialog through their callbacks, so gameCss
        // and the notice state may still be empty when the first clicks arrive.
        fetchNotices();
        fetchGameCss();
        // Must come after accountText is bound, because the added entries copy its layout params.
        addFloatMenuButtons();
        addViewInflateFinishReport(view, new String[]{"160"});
        // getArguments() is used without a check, so the dialog must be shown with arguments. The
        // envelope shows only when the bean exists and its event status is true; its icon is then
        // loaded with Glide, and clicks go to GameWebLinkListener.
        GameEventBean gameEventBean = (GameEventBean) getArguments().getSerializable("gameEventBean");
        if (gameEventBean != null && gameEventBean.getData().getEventInfo().isStatus()) {
            this.envelopeIcon.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(gameEventBean.getData().getEventInfo().getIcon()).into(this.envelopeIcon);
            this.envelopeIcon.setOnClickListener(new GameWebLinkListener(this, gameEventBean));
            // Returning early keeps the envelope visible; falling through hides it.
            return;
        }
        this.envelopeIcon.setVisibility(View.GONE);
    }

    private void startQrScan() {
        // Scan results are handled by QrLoginListener, which holds this dialog.
        ZxingManager.getInstance().startScan(new QrLoginListener(this));
    }

    private void openWebPage(String title, String url) {
        openWebPageWithAction(title, url, "");
    }

    private void openWebPageWithAction(String title, String url, String action) {
        // Launches the web activity through the base class's mContext, passing the URL and the
        // action code as extras.
        this.mContext.startActivity(new Intent(this.mContext, TwCommonWebActivity.class).putExtra("url", url).putExtra("action", action));
    }

    @Override
    public void onClick(View v) {
        if (v == this.accountText) {
            LogReportUtils.getDefault().onIntervalReport("190");
            AccountDialog accountDialog = new AccountDialog();
            accountDialog.setListener(new DismissOnConfirmListener(this));
            accountDialog.show(getFragmentManager(), "twUserCenterDialog");
        } else if (this.giftBagText == v) {
            LogReportUtils.getDefault().onIntervalReport("400");
            GiftBagDialog giftBagDialog = new GiftBagDialog();
            giftBagDialog.show(getFragmentManager(), "twGiftBagDialog");
        } else if (this.payRecordButton == v) {
            LogReportUtils.getDefault().onIntervalReport("170");
            NewsDialog newsDialog = new NewsDialog();
            // The pay record button opens NewsDialog under the same "twNoticeDialog" tag that the
            // announcement entry uses.
            newsDialog.show(getFragmentManager(), "twNoticeDialog");
        } else if (this.scanButton == v) {
            startQrScan();
        } else if (v == this.tradingCenterText) {
            // Opens the prepaid URL only when init config exists and the URL is non-empty;
            // otherwise the click does nothing.
            InitBean initBean = this.initBean;
            if (initBean != null && !TextUtils.isEmpty(initBean.getData().getUiConfig().getPrepaidUrl())) {
                startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url", this.initBean.getData().getUiConfig().getPrepaidUrl()));
            }
        }
        if (v == this.announcementText) {
            LogReportUtils.getDefault().onIntervalReport("460");
            AnnouncementDialog announcementDialog = new AnnouncementDialog();
            announcementDialog.show(getFragmentManager(), "twNoticeDialog");
        }
        if (v == this.closeIcon) {
            dismiss();
        }
        if (v == this.officialWebsiteText) {
            LogReportUtils.getDefault().onIntervalReport("380");
            // If a download URL has already arrived in gameCss, that page opens. Otherwise the
            // code builds a signed portal URL from session ID, time and user ID. Its sign is the
            // MD5 of session ID, time, user ID and a fixed suffix, joined in that order. Both
            // paths use action "390".
            if (this.gameCss != null && !TextUtils.isEmpty(this.gameCss.getData().getDownload_url())) {
                openWebPageWithAction("游戏圈", this.gameCss.getData().getDownload_url(), "390");
            } else {
                // Time in whole seconds, for example 12,345 ms becomes 12. The sign must use this
                // same value.
                long time = System.currentTimeMillis() / 1000;
                String url = "https://www.gameportal.example/api/hdlogin/sdk_android.php?phpsessid=" + TwBaseInfo.gSessionObj.getSessionid() + "&userid=" + TwBaseInfo.gSessionObj.getUid() + "&time=" + time + "&sign=" + MD5.getMD5String(TwBaseInfo.gSessionObj.getSessionid() + time + TwBaseInfo.gSessionObj.getUid() + "SIGN_SECRET_PLACEHOLDER") + "&url=https://m.gameportal.example/wap/";
                openWebPageWithAction("官方网站", url, "390");
            }
        }
        if (v == this.customerServiceText) {
            LogReportUtils.getDefault().onIntervalReport("530");
            // gameCss is passed as it is and may still be null if getGameCss has not answered yet.
            CustomerServiceFragment.open(getActivity(), this.gameCss);
        }
        if (v == this.forumText) {
            LogReportUtils.getDefault().onIntervalReport("510");
            // With no game URL, or before gameCss arrives, the request is sent again and the fixed
            // club page opens at once without waiting for the reply.
            if (this.gameCss != null) {
                if (!TextUtils.isEmpty(this.gameCss.getData().getGame_url())) {
                    openWebPageWithAction("游戏圈", this.gameCss.getData().getGame_url(), "520");
                } else {
                    fetchGameCss();
                    openWebPageWithAction("游戏圈", "https://m.gameportal.example/club/", "520");
                }
            } else {
                fetchGameCss();
                openWebPageWithAction("游戏圈", "https://m.gameportal.example/club/", "520");
            }
        }
        if (v == this.floatHideText) {
            // Reachable only when addFloatMenuButtons created floatHideText.
            new FloatHideHintDialog().show(getFragmentManager(), "twFloatHideHintDialog");
        }
    }

    /**
     * Sends the user's token as phpsessid, or an empty string when there is no user or token,
     * together with the session UID. TwBaseInfo.gSessionObj must be non-null.
     * ServiceStatusCallback receives the GetGameCssBean reply.
     */
    private void fetchGameCss() {
        String sessionId = "";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            sessionId = TWSDK.getInstance().getUser().getToken();
        }
        TwHttpUtils.getInstance().postBASE_URL().addDo("getGameCss").addParams("phpsessid", sessionId).addParams("uid", TwBaseInfo.gSessionObj.getUid()).build().execute(new ServiceStatusCallback(this, GetGameCssBean.class));
    }

    /**
     * Asks for notices of type "1" for the logged-in user name, or an empty name when there is
     * none. Called from initView() and again whenever a RedPointShowEvent reports unread.
     */
    private void fetchNotices() {
        String userNameOnline = "";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getUsername())) {
            userNameOnline = TWSDK.getInstance().getUser().getUsername();
        }
        TwHttpUtils.getInstance().postDATAS_URL().addDo("get_gg").addParams("type", "1").addParams("uname", userNameOnline).build().execute(new NoticeCallback(this, NoticeBean.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under greenrobot EventBus naming, onEvent runs on the posting thread and onEventMainThread
     * runs on the main thread.
     */
    public void onEvent(AccountUpgradeEvent event) {
        dismiss();
    }

    public void onEvent(RedPointShowEvent event) {
        // Only a read state of "0" triggers a notice refetch; getRead() must not be null.
        if (event.getRead().equals("0")) {
            fetchNotices();
        }
    }

    public void onEventMainThread(AccountChangeEvent event) {
        dismiss();
    }

    public void onEventMainThread(LiveChatEvent liveChatEvent) {
        // Any live chat event hides the new-message label.
        this.newMessageText.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!this.manualDismiss) {
            FloatBallManager.getInstance().onDialogDismissed();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        FloatBallManager.getInstance().onDialogShown();
    }

    // Adds the float-hide and trading-center entries according to the cached init config.
    private void addFloatMenuButtons() {
        // An empty INITLOGINDATA value or unparsable JSON leaves both entries uncreated, and
        // initBean keeps its previous value.
        String userJson = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
        if (!TextUtils.isEmpty(userJson)) {
            InitBean bean = JsonUtils.fromJson(userJson, InitBean.class);
            if (bean == null) {
                return;
            }
            this.initBean = bean;
            this.floatHideText = new TextView(getActivity());
            this.floatHideText.setText("浮标隐藏");
            this.floatHideText.setGravity(Gravity.CENTER);
            this.floatHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            // Copying accountText's layout params makes the new entries the same size as the
            // existing menu items.
            this.floatHideText.setLayoutParams(this.accountText.getLayoutParams());
            this.floatHideText.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
            Drawable floatHideDrawable = getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_ic_float_hide"));
            this.floatHideText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, floatHideDrawable, (Drawable) null, (Drawable) null);
            // Converts 5 dp to pixels, for example 10 px at a density of 2.0.
            this.floatHideText.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getActivity().getResources().getDisplayMetrics()));
            this.floatHideText.setOnClickListener(this);
            this.tradingCenterText = new TextView(getActivity());
            this.tradingCenterText.setText("交易中心");
            this.tradingCenterText.setGravity(Gravity.CENTER);
            this.tradingCenterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            this.tradingCenterText.setLayoutParams(this.accountText.getLayoutParams());
            this.tradingCenterText.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
            Drawable tradingCenterDrawable = getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_ic_trading_center"));
            this.tradingCenterText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, tradingCenterDrawable, (Drawable) null, (Drawable) null);
            this.tradingCenterText.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getActivity().getResources().getDisplayMetrics()));
            this.tradingCenterText.setOnClickListener(this);
            // Same-size blank that pads menuLayout2 when only one entry is added to menuLayout1.
            View emptyView = new View(getActivity());
            emptyView.setLayoutParams(this.accountText.getLayoutParams());
            // There are three cases. With showBuoy 1 and no prepaid URL, float-hide goes in the
            // first row and a blank in the second. With a URL and showBuoy not 1, trading center
            // goes first with a blank. With both set, trading center goes first and float-hide
            // second. With neither, nothing is added.
            if (this.initBean.getData().getUiConfig().getShowBuoy() == 1 && TextUtils.isEmpty(this.initBean.getData().getUiConfig().getPrepaidUrl())) {
                this.menuLayout1.addView(this.floatHideText);
                this.menuLayout2.addView(emptyView);
            } else if (!TextUtils.isEmpty(this.initBean.getData().getUiConfig().getPrepaidUrl()) && this.initBean.getData().getUiConfig().getShowBuoy() != 1) {
                this.menuLayout1.addView(this.tradingCenterText);
                this.menuLayout2.addView(emptyView);
            } else if (this.initBean.getData().getUiConfig().getShowBuoy() == 1 && !TextUtils.isEmpty(this.initBean.getData().getUiConfig().getPrepaidUrl())) {
                this.menuLayout1.addView(this.tradingCenterText);
                this.menuLayout2.addView(this.floatHideText);
            }
        }
    }
}
