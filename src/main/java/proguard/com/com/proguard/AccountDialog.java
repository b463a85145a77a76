/*
 * Shows the account-center menu, with entries for password change, phone binding, real-name
 * verification, logout, account upgrade and two agreement links; each entry opens another dialog,
 * a web page or a server request. initView finds the views, decides which entries are visible from
 * the global session in TwBaseInfo and from a cached InitBeforeBean JSON, and registers the
 * fragment with EventBus. onDestroyView unregisters it. onClick routes each tap, and the upgrade
 * path first runs a server check in checkBindPhones. EventBus events close the menu after an
 * account change or a finished upgrade.
 */
package proguard.com.com.proguard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.AccountChangeEvent;
import com.eltator.gamesdk.eventbus.event.AccountUpgradeEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CheckBindPhonesBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.proguard.callback.AccountChangeCallback;
import proguard.com.com.eltator1.RealNameDialog;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * The fragment is the click listener for every entry, and onClick tells them apart by comparing
 * the view with the stored fields, so initView must set those fields before any tap arrives.
 */
public class AccountDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView bindPhoneText, registerText, unsubscribeText, changePasswordText, accountUpgradeText;
    public TextView titleText,  privacyText, serviceText;
    public ImageView closeImage;
    /**
     * Optional hook told about a successful logout; it may stay null, and onClick checks for null
     * before calling it.
     */
    public AccountChangeCallback listener;

    public void setListener(AccountChangeCallback listener) {
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account";
    }

    @Override
    public void initView(View view) {
        // Events arrive only between this call and the unregister in onDestroyView; the handlers
        // below use the view fields set in this method.
        EventBus.getDefault().register(this);

        privacyText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_agreement_privacy"));
        serviceText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_agreement_service"));
        privacyText.setOnClickListener(this);
        serviceText.setOnClickListener(this);

        // The cached JSON is read with an empty default. If it is missing, or lacks the data or
        // user-detail part, the checks below fail and the agreement links keep the visibility set
        // in the layout.
        String json = (String) SPUtils.get(getActivity(), "initbeforebean数据", "");
        InitBeforeBean bean = JsonUtils.fromJson(json, InitBeforeBean.class);
        if (bean != null && bean.getData() != null && bean.getData().getUserOnceDetail() != null) {
            // The links are only ever shown here, when winSwitch is 1; nothing in this method
            // hides them.
            if (bean.getData().getUserOnceDetail().getWinSwitch() == 1) {
                privacyText.setVisibility(View.VISIBLE);
                serviceText.setVisibility(View.VISIBLE);
            }
        }
        titleText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));
        // Channels other than "1" and "68" that ChannelControlManager.isEltator does not match get
        // a flat colored title bar instead of the layout's background.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")
                && !ChannelControlManager.isEltator()) {
            // View.setBackground exists only from API 16, so older devices clear the background
            // with a transparent color instead; either way the next call replaces it with the
            // parsed color.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                titleText.setBackground(null);
            } else {
                titleText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            int topTitleBgColor = Color.parseColor("#3389ec");
            titleText.setBackgroundColor(topTitleBgColor);
        }
        // six quick taps on the title trigger a simulated log report
        titleText.setOnClickListener(new View.OnClickListener() {
            public long lastClickTime=0;
            public int clickCount=0;
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The first tap, or the first after a reset, sets the count to 1. Each later tap
                // within 600 ms of the previous one adds one, so taps at 0, 400, 800, 1200, 1600
                // and 2000 ms reach 6 on the last tap and fire the report once. A gap of 600 ms or
                // more resets both values and that tap is not counted. Quick taps after the sixth
                // keep counting but never report again.
                if (lastClickTime<=0){
                    lastClickTime=System.currentTimeMillis();
                    clickCount++;
                }else if (currentTime-lastClickTime<600){
                    lastClickTime=System.currentTimeMillis();
                    clickCount++;
                    if (clickCount==6){
                        Log.i("eltator","simulationReport");
                            LogReportUtils.getDefault().simulationReport();

                    }
                }else {
                    clickCount = 0;
                    lastClickTime=0;
                }
            }
        });
        changePasswordText = view.findViewById(TwUtils.addRInfo("id","eltator_change_psd"));
        changePasswordText.setOnClickListener(this);
        bindPhoneText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_binding_phone"));
        bindPhoneText.setOnClickListener(this);
        registerText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_registration"));
        registerText.setOnClickListener(this);
        unsubscribeText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_unsubscribe"));
        unsubscribeText.setOnClickListener(this);
        closeImage = view.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        closeImage.setOnClickListener(this);
        accountUpgradeText = view.findViewById(TwUtils.addRInfo("id","eltator_tv_account_upgrade"));
        accountUpgradeText.setOnClickListener(this);
        // The upgrade entry follows the global flag: it is shown only when the flag is 1 and gone
        // for any other value. onEvent applies the same rule again.
        if (TwBaseInfo.isHaveAccountUpgrade == 1) {
            accountUpgradeText.setVisibility(View.VISIBLE);
        } else {
            accountUpgradeText.setVisibility(View.GONE);
        }

        updateRegisterVisibility();
        updateBindPhoneVisibility();
        addViewInflateFinishReport(view, "200");
    }

    @Override
    public void onClick(View v) {
        if (changePasswordText == v) {
            // 修改密码
            LogReportUtils.getDefault().onIntervalReport("260");
            new ChangePasswordDialog().show(getFragmentManager(), "twUserCenterDialog");
        } else if (closeImage == v) {
            this.dismiss();
        } else if (bindPhoneText == v) {
            LogReportUtils.getDefault().onIntervalReport("300");
            // 绑定手机
            new BindPhoneDialog().show(getFragmentManager(), "twBindingPhoneDialog");
        } else if (registerText == v) {
            LogReportUtils.getDefault().onIntervalReport("340");
            // 实名认证
            RealNameDialog dialog = new RealNameDialog();
            dialog.setReportId("350");
            dialog.setListener(new RealNameDialog.RealNameListener() {
                @Override
                public void realNameRegisterSuccessfully() {
                    // After a successful verification the session's fcm value is read again so the
                    // entry can hide itself. Cancel and failure leave the menu unchanged.
                    updateRegisterVisibility();
                }

                @Override
                public void realNameRegisterCancel() {

                }

                @Override
                public void realNameRegisterFailed() {

                }
            });
            dialog.show(getFragmentManager(), "twAuthenticationDialog");
        } else if (unsubscribeText == v) {
            LogReportUtils.getDefault().onIntervalReport("370");
            // 注销
            LoadingHelper.show(getActivity(), "正在注销", true);
            // On failure, onError closes the loading dialog shown above. On success the plugin's
            // result listener is told first, then the optional listener, then auto-login is turned
            // off through SPUtils, and the loading dialog and the menu close.
            TwHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("unlogin")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        public void onNext(LoginReturn lr) {

                            SDKPlugin.getInstance().getPluginResultListener().onLogout();
                            if (listener != null) {
                                listener.onAccountChanged();
                            }
                            SPUtils.put(mContext, "isautologin", false);
                            LoadingHelper.dismiss();
                            dismiss();
                        }

                        @Override
                        public void onError(int responseCode, String errorMessage) {
                            super.onError(responseCode, errorMessage);
                            LoadingHelper.dismiss();
                        }
                    });
        } else if (v == accountUpgradeText) {
            LogReportUtils.getDefault().onIntervalReport("210");
            startAccountUpgrade();
        }else if (v == privacyText) {

            // The privacy link opens the URL of the second keyword entry, and the service link
            // below opens the first. Both read the cached JSON again at tap time and do nothing if
            // its data or user-detail part is missing.
            String json = (String) SPUtils.get(getActivity(), "initbeforebean数据", "");
            InitBeforeBean bean = JsonUtils.fromJson(json, InitBeforeBean.class);
            if (bean != null && bean.getData() != null && bean.getData().getUserOnceDetail() != null) {
                InitBeforeBean.DataDTO.UserOnceDetailDTO userOnceDetail = bean.getData().getUserOnceDetail();
                Intent intent = new Intent(getActivity(), TwCommonWebActivity.class);
                intent.putExtra("url", userOnceDetail.getKeyword().get(1).getUrl());
                getActivity().startActivity(intent);
            }
        }else if (v == serviceText) {
            String json = (String) SPUtils.get(getActivity(), "initbeforebean数据", "");
            InitBeforeBean bean = JsonUtils.fromJson(json, InitBeforeBean.class);
            if (bean != null && bean.getData() != null && bean.getData().getUserOnceDetail() != null) {
                InitBeforeBean.DataDTO.UserOnceDetailDTO userOnceDetail = bean.getData().getUserOnceDetail();
                Intent intent = new Intent(getActivity(), TwCommonWebActivity.class);
                intent.putExtra("url", userOnceDetail.getKeyword().get(0).getUrl());
                getActivity().startActivity(intent);
            }
        }
    }

    private void startAccountUpgrade() {
        checkBindPhones();
    }

    /**
     * Asks the server whether the account can be upgraded before any form is shown. It reads the
     * session id and uid from TwBaseInfo.gSessionObj, so a session must exist. Code 1 opens
     * AccountUpgradeDialog, -16 opens AccountUpgradeHintDialog with source 101, and any other code
     * or a network error shows the message as a toast.
     */
    private void checkBindPhones() {
        LoadingHelper.show(mContext, "正在加载", false);
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("checkBindPhones")
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("uid", TwBaseInfo.gSessionObj.getUid())
                .build()
                .execute(new Callback<CheckBindPhonesBean>(CheckBindPhonesBean.class) {
                    @Override
                    public void onNext(CheckBindPhonesBean cpb) {
                        LoadingHelper.dismiss();
                        if (cpb.getCode() == 1) {
                            new AccountUpgradeDialog().show(getFragmentManager(), "twAccountUpgradeDialog");
                        } else if (cpb.getCode() == -16) {
                            AccountUpgradeHintDialog dialog = new AccountUpgradeHintDialog();
                            dialog.setSource(AccountUpgradeHintDialog.SOURCE_GAME);
                            dialog.show(getFragmentManager(), "twAccountUpgradeHintDialog");
                        } else {
                            ToastUtils.toastShow(getActivity(), cpb.getMsg());
                        }
                    }

                    @Override
                    public void onError(int responseCode, String errorMessage) {
                        LoadingHelper.dismiss();
                        ToastUtils.toastShow(getActivity(), errorMessage);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Handles a finished upgrade: the upgrade entry is refreshed from the flag, the menu closes,
     * and a LogoutCountdownDialog tells the user to log in again with the new account and
     * password.
     */
    public void onEvent(AccountUpgradeEvent event) {
        if (TwBaseInfo.isHaveAccountUpgrade == 1) {
            accountUpgradeText.setVisibility(View.VISIBLE);
        } else {
            accountUpgradeText.setVisibility(View.GONE);
        }
        this.dismiss();
        LogoutCountdownDialog logoutCountdownDialog = new LogoutCountdownDialog();
        String message = "账号升级成功!\n"
                + "为了账号的安全,"
                + "请使用新账密重新登录!";
        logoutCountdownDialog.setMessage(message);
        logoutCountdownDialog.show(getFragmentManager(), "TwLogoutAfterUpdataAccountDialog");
    }

    /**
     * Any account change closes the menu, so it never shows data from the previous session.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        this.dismiss();
    }

    /**
     * Hides the bind-phone entry when the session reports bindPhone 1, and shows it for any other
     * value.
     */
    private void updateBindPhoneVisibility() {
        if (TwBaseInfo.gSessionObj != null) {
            if (TwBaseInfo.gSessionObj.getBindPhone() == 1) {
                bindPhoneText.setVisibility(View.GONE);
            } else {
                bindPhoneText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An fcm of "1" hides the real-name entry, and any other non-empty value shows it. A null
     * session or an empty fcm leaves the current visibility as it is, which is why the
     * verification callback can call this again.
     */
    private void updateRegisterVisibility() {
        if (TwBaseInfo.gSessionObj != null && !TextUtils.isEmpty(TwBaseInfo.gSessionObj.getFcm())) {
            if (TwBaseInfo.gSessionObj.getFcm().equals("1")) {
                registerText.setVisibility(View.GONE);
            } else {
                registerText.setVisibility(View.VISIBLE);
            }
        }
    }
}
