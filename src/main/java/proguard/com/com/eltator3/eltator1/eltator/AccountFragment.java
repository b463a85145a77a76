/*
 * Runs the account panel. The view and its widgets are inflated once and cached, and this class is
 * the click listener for every row. Most clicks replace the panel's parent container with another
 * screen on the back stack. The auto-login box is kept in step with the "isautologin" preference.
 * VIP data arrives through showVipInfo and fills the points, level and progress widgets. A session
 * update listener, registered along with the views and removed in onDestroy, refreshes the
 * bind-phone label and the optional scan and delete rows.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.VipInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.zxing.ZxingManager;

import proguard.com.com.eltator3.eltator1.account.VipInfoViewModel;

/**
 * 账号面板
 */
public class AccountFragment extends AbsFragmentController<VipInfoViewModel> implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

    public static final String TAG = "AccountFragment";

    /* * * * * * * * * * UI * * * * * * * * * */
    
    public View rootView;
    
    /**
     * 账号升级按钮
     */
    public RelativeLayout accountUpgradeLayout;
    
    /**
     * 手机绑定按钮
     */
    public RelativeLayout bindPhoneLayout;
    
    /**
     * 修改密码按钮
     */
    public RelativeLayout updatePasswordLayout;
    
    /**
     * 服务协议按钮
     */
    public RelativeLayout agreementLayout;
    
    /**
     * 隐藏浮标按钮
     */
    public RelativeLayout hideFloatLayout;
    
    /**
     * 删除账号按钮
     */
    public RelativeLayout deleteAccountLayout;
    
    /**
     * 注销按钮
     */
    public RelativeLayout logoutLayout;
    
    /**
     * 充值记录按钮
     */
    public TextView rechargeRecordText;

    /**
     * 扫码按钮
     */
    public TextView scanText;

    /**
     * vip特权
     */
    public TextView equityText;

    /**
     * 积分规则
     */
    public ImageView integralRuleImage;

    /**
     * 自动登录复选框
     */
    public CheckBox autoLoginCheckBox;
    
    /**
     * 手机绑定标题
     */
    public TextView bindPhoneText;
    
    /**
     * 积分
     */
    public TextView integralText;
    
    /**
     * 用户vip文本
     */
    public TextView vipText;
    
    /**
     * 用户vip进度
     */
    public ProgressBar vipProgressBar;
    
    /**
     * 用户vip升级为下一等级的差距文字
     */
    public TextView progressText;

    /**
     * Points-rule link taken from the VIP data; onClick passes it as "url" to a web screen, and
     * shows a toast instead while it is null or empty.
     */
    public String integralDesc;
    
    /* * * * * * * * * * UI * * * * * * * * * */


    public VipInfoBean vipInfo;

    /**
     * Refreshes this panel when the session's account data changes.
     */
    public AccountRefreshListener refreshListener;

    /**
     * 登出
     */
    public void logout() {
         // Logging out is handed to the plugin's result listener; the QR login listener also calls
         // this after a scan login succeeds.
         SDKPlugin.getInstance().getPluginResultListener().onLogout();
    }

    public void showError(int code, String msg) {
        // Code and message are joined by two spaces, so code 500 with "timeout" shows "500
        // timeout".
        ToastUtils.toastShow(getActivity(), code + "  " + msg);

    }

    public void showVipInfo(VipInfoBean infoBean) {
        // The bean is stored before the null check, so the equity screen receives it even when its
        // data is null.
        this.vipInfo = infoBean;
        if (infoBean.getData() == null) {
            return;
        }

        this.integralDesc = infoBean.getData().getPointsDesc();
        // Prefixing "" turns the points value into a string, so the CharSequence form of setText
        // is used.
        this.integralText.setText("" + infoBean.getData().getPoints());
        this.vipText.setText("当前等级" + infoBean.getData().getVipName());
        // The bar fraction is scaled to the progress range, and the int cast truncates: 0.35 gives
        // 35, and 0.999 gives 99.
        vipProgressBar.setProgress((int) (infoBean.getData().getBar() * 100));
        // With a need of 120 and a next level of VIP3, the text reads 还差120成长值可升级到VIP3.
        progressText.setText("还差" + infoBean.getData().getVipUpNeed() + "成长值可升级到" + infoBean.getData().getVipNextLevel());
    }

    /**
     * 刷新用户信息
     */
    public static void refreshAccount(AccountFragment fragment) {
        // Static entry point that lets AccountRefreshListener reach the private refresh.
        fragment.refreshButtons();
    }

    /**
     * 刷新用户信息
     */
    private void refreshButtons() {

        // A bindPhone value of 1 means a phone is bound and shows the change label; any other
        // value shows the bind label.
        if (TwBaseInfo.gSessionObj.getBindPhone() == 1) {
            bindPhoneText.setText("换绑手机");
        } else {
            bindPhoneText.setText("绑定手机");
        }

        //扫码按钮
        String initLoginData = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");

        // 检查是否存在
        if (!TextUtils.isEmpty(initLoginData)) {
            // The cached init JSON is read from the "INITLOGINDATA" preference. The scan entry
            // becomes visible only when every level is non-null and scanSwitch is 1, and nothing
            // here hides it again.
            InitBean initBean = JsonUtils.fromJson(initLoginData, InitBean.class);
            if (initBean != null && initBean.getData() != null && initBean.getData().getUiConfig() != null) {
                if (initBean.getData().getUiConfig().getScanSwitch() == 1) {
                    scanText.setVisibility(View.VISIBLE);
                }
            }
        }

        // 是否显示 删除账号按钮
        InitBeforeBean beforeBean = TwConnectSDK.getInstance().getInitBeforeBean();
        // The delete-account row is shown only when the whole chain is non-null and winSwitch is
        // 1; like the scan entry, it is never hidden here.
        if (beforeBean != null &&
                beforeBean.getData() != null &&
                beforeBean.getData().getLogoutDetail() != null &&
                beforeBean.getData().getLogoutDetail().getWinSwitch() == 1) {
            deleteAccountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进行扫码操作
     */
    private void startQrScan() {
        // A successful scan login reaches AccountQrLoginListener, which logs this account out.
        ZxingManager.getInstance().startScan(new AccountQrLoginListener(this));
    }

    @Override
    public VipInfoViewModel provide() {
        // Each view model is created bound to this fragment, and loadVipInfo is called on it in
        // onCreateView.
        return new VipInfoViewModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the session from calling refreshButtons on a panel whose
        // lifecycle has ended.
        TwBaseInfo.gSessionObj.removeOnUpdateListener(refreshListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views, click listeners and the session listener are set up once per fragment instance;
        // later view creations reuse the cached root and add nothing twice.
        if (rootView == null) {
            // Layout and view ids are looked up by name at runtime through TwUtils.addRInfo rather
            // than through R constants.
            rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_account"), container, false);
    
            //    账号升级按钮
            accountUpgradeLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_account_upgrade"));
    
            bindPhoneLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_binding_phone"));
    
            //    修改密码按钮
            updatePasswordLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_update_password"));
    
            //    服务协议按钮
            agreementLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_server_agreement"));
            //    隐藏悬浮球
            hideFloatLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_hide_float_view"));
            //    删除账号按钮
            deleteAccountLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_account_delete"));
            //    注销按钮
            logoutLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rl_account_logout"));
    
            //    充值记录文本
            rechargeRecordText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_recharge_record"));
            //   扫一扫
            scanText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_scan"));
            //   vip特权
            equityText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_check_equity"));
    
            integralRuleImage = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_integral_rule"));
    
            autoLoginCheckBox = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_cb_auto_login"));
    
            bindPhoneText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_bind_phone"));
    
            //   积分
            integralText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_integral"));
    
            //    用户vip文本
            vipText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_vip"));
            //    用户vip进度
            vipProgressBar = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_pb_vip"));
            //    用户vip升级为下一等级的差距文字
            progressText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_progress"));
    
            accountUpgradeLayout.setOnClickListener(this);
            bindPhoneLayout.setOnClickListener(this);
            updatePasswordLayout.setOnClickListener(this);
            agreementLayout.setOnClickListener(this);
            hideFloatLayout.setOnClickListener(this);
            deleteAccountLayout.setOnClickListener(this);
            logoutLayout.setOnClickListener(this);
            equityText.setOnClickListener(this);
            rechargeRecordText.setOnClickListener(this);
            scanText.setOnClickListener(this);
            integralRuleImage.setOnClickListener(this);


            autoLoginCheckBox.setOnCheckedChangeListener(this);

            // Added once with the views, and removed in onDestroy.
            refreshListener = new AccountRefreshListener(this);
            TwBaseInfo.gSessionObj.addOnUpdateListener(refreshListener);
        }

        // The box is resynced from the stored flag (default false) on every view creation.
        // setChecked fires onCheckedChanged, which writes the same value back.
        autoLoginCheckBox.setChecked((boolean) SPUtils.get(getActivity(), "isautologin", false));

        // Once the account is upgraded the upgrade row is hidden; this chain expects the session's
        // info bean and its data to be non-null.
        if (TwBaseInfo.gSessionObj.getInfoBean().getData().isUpgrade()) {//账号是否升级
            //账号已经升级
            accountUpgradeLayout.setVisibility(View.GONE);
        }

        // Buttons are refreshed on every view creation, not only when the session reports an
        // update.
        refreshButtons();

        // VIP info is requested again each time the view is created.
        viewModel.loadVipInfo();


        return rootView;
    }

    /**
     * 切换自动登录
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state is written under "isautologin", the key that onCreateView reads back.
        if (isChecked){
            SPUtils.put(getActivity(), "isautologin", true);
        } else {
            SPUtils.put(getActivity(), "isautologin", false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each new screen replaces the parent container of this panel by its id, so it takes the
        // panel's place, and addToBackStack lets the back key return here. commitAllowingStateLoss
        // commits even after the activity state is saved.
        ViewGroup viewGroup = (ViewGroup) getView().getParent();

        if (v == accountUpgradeLayout) {//账号升级
            // An upgrade needs a bound phone; without one the user gets a toast and is sent to
            // phone binding.
            if (TwBaseInfo.gSessionObj.getBindPhone() == 1) {
                getFragmentManager().beginTransaction().replace(viewGroup.getId(), new AccountUpgradeFragment()).addToBackStack("AccountUpgradeFragment").commitAllowingStateLoss();
            } else {
                ToastUtils.toastShow(getActivity(), "请先绑定手机再进行账号升级");
                getFragmentManager().beginTransaction().replace(viewGroup.getId(), new BindPhoneFragment()).addToBackStack("BindPhoneFragment").commitAllowingStateLoss();
            }
        } else if (v == bindPhoneLayout) { //换绑|绑定手机

            // With a phone already bound the step screen opens under the back-stack name
            // "ReplaceBindPhoneFragment"; otherwise the binding screen opens.
            if (TwBaseInfo.gSessionObj.getBindPhone() == 1) {
                getFragmentManager().beginTransaction().replace(viewGroup.getId(), new BindPhoneStepFragment()).addToBackStack("ReplaceBindPhoneFragment").commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().replace(viewGroup.getId(), new BindPhoneFragment()).addToBackStack("BindPhoneFragment").commitAllowingStateLoss();
            }

        } else if (v == updatePasswordLayout) { //    修改密码按钮
            getFragmentManager().beginTransaction().replace(viewGroup.getId(), new AccountView()).addToBackStack("ModifyPasswordFragment").commitAllowingStateLoss();
        } else if (v == agreementLayout) { //    服务协议按钮
            getFragmentManager().beginTransaction().replace(viewGroup.getId(), new AgreementFragment()).addToBackStack("AgreementFragment").commitAllowingStateLoss();
        } else if (v == hideFloatLayout) { //  隐藏悬浮球
            getFragmentManager().beginTransaction().replace(viewGroup.getId(), new HiddenFloatFragment()).addToBackStack("HiddenFloatFragment").commitAllowingStateLoss();
        } else if (v == deleteAccountLayout) { //  删除账号页面
            getFragmentManager().beginTransaction().replace(viewGroup.getId(), new DeleteAccountFragment()).addToBackStack("DeleteAccountFragment").commitAllowingStateLoss();
        } else if (v == logoutLayout) { //  注销
            logout();
        } else if (v == rechargeRecordText) { //  充值记录

            getFragmentManager().beginTransaction().replace(viewGroup.getId(), new RechargeRecordFragment()).addToBackStack("RechargeRecordFragment").commitAllowingStateLoss();

        } else if (v == equityText) {
            VipInfoFragment vipInfoFragment = new VipInfoFragment();
            Bundle bundle = new Bundle();
            // The last bean stored by showVipInfo is passed; it is null if no VIP info has arrived
            // yet.
            bundle.putSerializable("VipInfoBean", this.vipInfo);
            vipInfoFragment.setArguments(bundle);

            getFragmentManager().beginTransaction().replace(viewGroup.getId(), vipInfoFragment).addToBackStack("VipMemberFragment").commitAllowingStateLoss();
        } else if (v == integralRuleImage) {
            // A null or empty link skips navigation and shows a toast.
            if (!TextUtils.isEmpty(integralDesc)) {
                ChildPageWebViewFragment childPageWebViewFragment = new ChildPageWebViewFragment();
                Bundle arguments = new Bundle();
                arguments.putString("url", integralDesc);
                arguments.putString("title", "积分规则");
                childPageWebViewFragment.setArguments(arguments);
                getFragmentManager().beginTransaction().replace(viewGroup.getId(), childPageWebViewFragment).addToBackStack("ChildPageWebViewFragment").commitAllowingStateLoss();
            } else {
                ToastUtils.toastShow(getActivity(), "积分规则链接没配置");
            }

        } else if (v == scanText) {
            this.startQrScan();
        }
    }
}
