/*
 * Shows the account center dialog, whose entries open further dialogs for password change, phone
 * binding, real-name registration and account upgrade, or send a logout request. initView finds
 * each view by resource name through TwUtils and routes clicks to onClick. It sets entry
 * visibility from the shared session state in TwBaseInfo and from JSON cached in SPUtils under the
 * "initbeforebean数据" key. Server replies come back through CheckBindPhonesCallback and
 * LogoutCallback, which hold this dialog. The dialog is registered with EventBus from initView
 * until onDestroyView, so its event handlers only run while its view exists.
 */
package proguard.com.com.tanwan1;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.AccountChangeEvent;
import com.eltator.gamesdk.eventbus.event.AccountUpgradeEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CheckBindPhonesBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.tanwan1.com.AccountListener;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * 个人中心
 */
public class AccountDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView unsubscribeText;
    public TextView changePasswordText;
    public ImageView closeButton;
    public TextView bindPhoneText;
    public TextView registrationText;
    public TextView titleText;
    public TextView serviceText;
    public TextView upgradeText;
    public TextView privacyText;

    /**
     * Called with onAccountLogout by LogoutCallback after a successful logout; it may stay null,
     * and LogoutCallback checks for that.
     */
    public AccountListener listener;

    /**
     * Static entry point that re-runs the registration-entry visibility check from outside the
     * class; registrationText must already be bound by initView.
     */
    public static void refreshFcmView(AccountDialog dialog) {
        dialog.updateFcmView();
    }

    /**
     * Lets LogoutCallback read the listener; the result may be null.
     */
    public static AccountListener getListener(AccountDialog dialog) {
        return dialog.listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account";
    }

    @Override
    public void initView(View view) {
        // Pairs with the unregister in onDestroyView; onEvent and onEventMainThread below receive
        // nothing without it.
        EventBus.getDefault().register(this);
        privacyText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_agreement_privacy"));
        serviceText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_agreement_service"));
        privacyText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        // Only a cached bean that has data and user detail, with winSwitch equal to 1, makes the
        // two agreement links visible; otherwise they keep the visibility the layout gives them.
        String result=(String) SPUtils.get(getActivity(),"initbeforebean数据","");
        InitBeforeBean mForeBean= JsonUtils.fromJson(result,InitBeforeBean.class);
        if(mForeBean !=null && mForeBean.getData() !=null && mForeBean.getData().getUserOnceDetail() != null) {
            if(mForeBean.getData().getUserOnceDetail().getWinSwitch() == 1) {
                privacyText.setVisibility(View.VISIBLE);
                serviceText.setVisibility(View.VISIBLE);
            }
        }
        titleText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        // Applies only outside channel ids "1" and "68", and only when isEltator() is false; in
        // either API branch, the last call gives the title a solid opaque 0xff3389ec background.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")) {
            if (!ChannelControlManager.isEltator()) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    titleText.setBackground(null);
                } else {
                    titleText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
                titleText.setBackgroundColor(0xff3389ec);
            }
        }
        titleText.setOnClickListener(new SimulationClickListener(this));
        changePasswordText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_change_psd"));
        changePasswordText.setOnClickListener(this);
        bindPhoneText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_binding_phone"));
        bindPhoneText.setOnClickListener(this);
        registrationText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_registration"));
        registrationText.setOnClickListener(this);
        unsubscribeText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_unsubscribe"));
        unsubscribeText.setOnClickListener(this);
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        upgradeText = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_account_upgrade"));
        upgradeText.setOnClickListener(this);
        // A value of 1 shows the upgrade entry and any other value hides it; onEvent repeats the
        // same check.
        if (TwBaseInfo.isHaveAccountUpgrade == 1){
            upgradeText.setVisibility(View.VISIBLE);
        }else{
            upgradeText.setVisibility(View.GONE);
        }
        // Both run after every view is bound, because they set visibility on registrationText and
        // bindPhoneText.
        updateFcmView();
        updateBindPhoneView();

        addViewInflateFinishReport(view, "200");
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked view by comparing it with each bound field by identity. Most branches
        // first send an interval report id and then open a child dialog on this dialog's fragment
        // manager.
        if (changePasswordText == v) {
            LogReportUtils.getDefault().onIntervalReport("260");
            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
            changePasswordDialog.show(getFragmentManager(), "twUserCenterDialog");
        } else if (closeButton == v) {
            this.dismiss();
        } else if (v == bindPhoneText) {
            LogReportUtils.getDefault().onIntervalReport("300");
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
            bindPhoneDialog.show(getFragmentManager(), "twBindingPhoneDialog");
        } else if (v == registrationText) {
            LogReportUtils.getDefault().onIntervalReport("340");
            RealNameDialog realNameDialog = new RealNameDialog();
            realNameDialog.setReportId("350");
            // The real-name dialog reports back through a listener that holds this dialog.
            realNameDialog.setListener(new ProfileRealNameListener(this));
            realNameDialog.show(getFragmentManager(), "twAuthenticationDialog");
        } else if (v == unsubscribeText) {
            LogReportUtils.getDefault().onIntervalReport("370");
            // LogoutCallback hides this loading view in both onNext and onError.
            LoadingHelper.showLoading(getActivity(), "正在注销", true);
            TwHttpUtils.getInstance().postBASE_URL().
                    addDo("unlogin").build().execute(new LogoutCallback(this, LoginReturn.class));
        } else if (v == upgradeText) {
            LogReportUtils.getDefault().onIntervalReport("210");
            checkAccountUpgrade();
        }else if (v ==privacyText)
        {
            // The agreement links read and parse the cache again on each click. Privacy opens the
            // url of keyword entry 1, and service opens entry 0.
            InitBeforeBean mForeBean= JsonUtils.fromJson((String) SPUtils.get(getActivity(),"initbeforebean数据",""),InitBeforeBean.class);
            if(mForeBean!=null && mForeBean.getData() !=null && mForeBean.getData().getUserOnceDetail() != null)
            {
                InitBeforeBean.DataDTO.UserOnceDetailDTO  userOnceDetail= mForeBean.getData().getUserOnceDetail();
                getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url", userOnceDetail.getKeyword().get(1).getUrl()));
            }
        }else if (v ==serviceText)
        {
            InitBeforeBean mForeBean= JsonUtils.fromJson((String) SPUtils.get(getActivity(),"initbeforebean数据",""),InitBeforeBean.class);
            if(mForeBean!=null && mForeBean.getData() !=null && mForeBean.getData().getUserOnceDetail() != null)
            {
                InitBeforeBean.DataDTO.UserOnceDetailDTO  userOnceDetail= mForeBean.getData().getUserOnceDetail();
                getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url", userOnceDetail.getKeyword().get(0).getUrl()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so no events are delivered once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for an AccountUpgradeEvent. It refreshes the upgrade entry, closes this
     * dialog and shows a notice asking the user to log in again with the new credentials.
     */
    public void onEvent(AccountUpgradeEvent event) {
        if (TwBaseInfo.isHaveAccountUpgrade == 1){
            upgradeText.setVisibility(View.VISIBLE);
        }else{
            upgradeText.setVisibility(View.GONE);
        }
        dismiss();
        LogoutAfterUpdateDialog  logoutAfterUpdateDialog=new LogoutAfterUpdateDialog();
        logoutAfterUpdateDialog.setNotifyMessage("账号升级成功!\n" +
                "为了账号的安全,请使用新账密重新登录!");
        logoutAfterUpdateDialog.show(getFragmentManager(), "TwLogoutAfterUpdataAccountDialog");
    }

    /**
     * EventBus delivers this on the main thread, so dismiss runs on the UI thread; any account
     * change closes the dialog.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        this.dismiss();
    }

    /**
     * 检查账号是否可以升级
     */
    private void checkAccountUpgrade() {
        requestBindPhones();
    }

    private void requestBindPhones() {
        // Needs TwBaseInfo.gSessionObj to be set, because its session id and uid are sent. The
        // loading view cannot be cancelled, and the callback hides it on both success and error.
        LoadingHelper.showLoading(mContext, "正在加载", false);
        TwHttpUtils.getInstance().postBASE_URL().
                addDo("checkBindPhones").
                addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid()).
                addParams("uid", TwBaseInfo.gSessionObj.getUid()).
                build().execute(new CheckBindPhonesCallback(this, CheckBindPhonesBean.class));
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing changes when there is no session or its fcm value is empty. The value "1" hides the
     * registration entry, and any other non-empty value shows it; for example, "0" shows it.
     */
    private void updateFcmView() {
        if (TwBaseInfo.gSessionObj != null) {
            if (!TextUtils.isEmpty(TwBaseInfo.gSessionObj.getFcm())) {
                if (TwBaseInfo.gSessionObj.getFcm().equals("1")) {
                    registrationText.setVisibility(View.GONE);
                } else {
                    registrationText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A bindPhone value of 1 hides the bind-phone entry and any other value shows it; with no
     * session the layout's visibility stays.
     */
    private void updateBindPhoneView() {
        if (TwBaseInfo.gSessionObj != null) {
            if (TwBaseInfo.gSessionObj.getBindPhone() == 1) {
                bindPhoneText.setVisibility(View.GONE);
            } else {
                bindPhoneText.setVisibility(View.VISIBLE);
            }

        }
    }

}
