/*
 * Runs the startup consent flow: first the privacy agreement, then the runtime permissions
 * configured by the init bean, and finally one success callback. Permission entries are built once
 * in the constructor and then handled one at a time. checkNextPermission picks the first pending
 * entry, and each route through rationale dialog, system request, grant or rejection calls it
 * again until none is left. Results and markers live both in the PermissionInfo objects and in
 * SharedPreferences, so a rejection or an earlier request carries over to later launches. Call
 * setCallback before checkAgreement, and forward onActivityResult so the chain can resume.
 */
package proguard.com.com.eltator1.proguard;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.twpermissions.Permission;
import com.eltator.gamesdk.twpermissions.Permissions;
import com.eltator.gamesdk.twpermissions.PermissionsObserver;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import proguard.com.com.eltator1.agreement.AgreementDialog;

/**
 * 权限管理类
 * 先检查隐私协议是否已同意，再按服务端下发的配置逐个申请权限。
 * 权限被拒绝后记录结果和拒绝时间，超过 7 天后重置读取手机状态和存储权限的记录。
 */
public class PermissionManager {

    /**
     * onActivityResult resumes the permission chain when it receives this request code.
     */
    public static final int REQUEST_CODE_PERMISSION = 0xC8;
    public static final int REQUEST_CODE_SETTINGS = 0xC9;

    public static final String LOG_TAG = "log";
    public static final String FIRST_RUN_KEY = "first";

    //每个权限的实体类
    public class PermissionInfo {
        //是否需要申请，申请过一次后为 false
        public boolean needsRequest = true;
        //权限开关
        public int permissionSwitch;
        public String summary;
        //权限申请结果（是否同意）1为同意,-1为拒绝。-100表示未申请该权限
        public int grantResult = -100;
        //是否弹右提示，1显示，0不显示，默认显示
        public int dialogSwitch = 1;
        //保存申请结果的 SP 键
        public String statusKey;
        //弹框标题
        public String title;
        /**
         * Body text of the custom rationale dialog.
         */
        public String text;
        /**
         * Only the first name is used for the grant check, the rationale check, the stored request
         * marker and the dialog tag; the whole array is passed to the system request.
         */
        public String[] permissionNames;
    }

    /**
     * Kept in the order the init bean lists them, which is also the order in which they are
     * requested.
     */
    public List<PermissionInfo> permissions;
    public PermissionCallback callback;
    /**
     * May be null or lack data; every read below is guarded, and with no data the list stays empty
     * and the flow goes straight to success.
     */
    public final InitBeforeBean initBean;
    // 时间间隔 7 天毫秒数
    public final int intervalMillis = 7 * 24 * 60 * 60 * 1000;
    public long elapsedSinceCheck;
    public String agreementVersion = "";

    public PermissionManager(InitBeforeBean initBean) {
        this.initBean = initBean;
        loadPermissions();
    }

    /**
     * 检查协议弹窗是否显示
     */
    public void checkAgreement() {
        // The stored key and agreementVersion both use the form "agreement_" + updateDate, the
        // same form saveAgreement writes. The dialog therefore shows again whenever the server's
        // update date changes.
        String oldKey = (String) SPUtils.get(TwConnectSDK.getInstance().getActivity(), "agreement", "");
        if (initBean != null && initBean.getData() != null
                && initBean.getData().getUserOnceDetail() != null) {
            agreementVersion = "agreement_" + initBean.getData().getUserOnceDetail().getUpdateDate();
        }
        if (!agreementVersion.equals(oldKey)) { // 没有查看更新，显示弹框
            showAgreementDialog();
        } else {
            checkPermissions();
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // SDK小于23，默认有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onPermissionManagerSuccess();
            }
            return;
        }
        checkNextPermission();
    }

    /**
     * 通知权限管理成功
     */
    private void notifySuccess() {
        if (callback != null) {
            callback.onPermissionManagerSuccess();
        }
    }

    /**
     * 是否显示隐私协议弹框
     */
    private void showAgreementDialog() {
        // The dialog appears only when the server's switch is 1; otherwise the agreement step is
        // skipped.
        if (initBean != null && initBean.getData() != null
                && initBean.getData().getUserOnceDetail() != null
                && initBean.getData().getUserOnceDetail().getWinSwitch() == 1) {
            Fragment prev = TwConnectSDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("TwAgreementDialog");
            // The tag lookup keeps a second agreement dialog from stacking on one that is already
            // visible.
            if (prev == null || !prev.isVisible()) {
                AgreementDialog agreementDialog = new AgreementDialog();
                agreementDialog.setAgreementBean(initBean);
                agreementDialog.setListener(new AgreementDialog.AgreementListener() {
                    @Override
                    public void onAccept() {
                        saveAgreement(initBean.getData().getUserOnceDetail().getUpdateDate());
                    }

                    @Override
                    public void onRefuse() {
                        // Refusing the agreement ends the whole process, so the permission flow
                        // never starts.
                        System.exit(0);
                    }
                });
                // Not cancelable, so the flow can only go on through accept or refuse.
                agreementDialog.setCancelable(false);
                agreementDialog.show(TwConnectSDK.getInstance().getActivity().getFragmentManager(), "TwAgreementDialog");
            }
        } else {
            checkPermissions();
        }
    }

    private void loadPermissions() {
        try {
            // The stored time is the last rejection, and it defaults to 0. When nothing was ever
            // rejected, the elapsed time is the whole epoch offset and is always past 7 days. Past
            // that interval, the phone-state and storage results are set back to -100, so those
            // permissions become eligible again.
            Object storedTime = SPUtils.get(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_INTERVAL_TIME, 0L);
            if (storedTime != null) {
                long lastCheckTime = (long) storedTime;
                elapsedSinceCheck = System.currentTimeMillis() - lastCheckTime;
                if (elapsedSinceCheck > intervalMillis) {
                    SPUtils.put(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_STORAGE_STATE, -100);
                    SPUtils.put(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_DEVICE_STATE, -100);
                }
            }
            permissions = new ArrayList<>();
            if (initBean != null && initBean.getData() != null) {
                List<InitBeforeBean.DataDTO.Permissions> data = initBean.getData().getPermissions();
                for (int i = 0; i < data.size(); i++) {
                    InitBeforeBean.DataDTO.Permissions entry = data.get(i);
                    PermissionInfo info = new PermissionInfo();
                    info.title = entry.getDialog().getTitle();
                    info.text = entry.getDialog().getText();
                    info.dialogSwitch = entry.getDialog().getWinSwitch();
                    info.permissionNames = entry.getPermission().toArray(new String[0]);
                    // An entry holding both phone state and storage takes the storage key and
                    // result, because that check runs second.
                    if (entry.getPermission().contains(Manifest.permission.READ_PHONE_STATE)) {
                        info.statusKey = SPUtils.PERMISSION_DEVICE_STATE;
                        Object storedState = SPUtils.get(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_DEVICE_STATE, -100);
                        if (storedState != null) {
                            info.grantResult = (int) storedState;
                        }
                    }
                    if (entry.getPermission().contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        info.statusKey = SPUtils.PERMISSION_STORAGE_STATE;
                        Object storedState = SPUtils.get(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_STORAGE_STATE, -100);
                        if (storedState != null) {
                            info.grantResult = (int) storedState;
                        }
                    }
                    // Any non-empty value stored under the first permission name means a system
                    // request was already made on some launch, so needsRequest is cleared.
                    Object requestTime = SPUtils.get(TwConnectSDK.getInstance().getActivity(), info.permissionNames[0], "");
                    if (!TextUtils.isEmpty((String) requestTime)) {
                        info.needsRequest = false;
                    }
                    info.permissionSwitch = entry.getWinSwitch();
                    this.permissions.add(info);
                }
            }
        } catch (Exception e) {
            LogUtil.e("init_before权限信息错误 -> " + e.toString());
            e.printStackTrace();
        }
    }


    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * 保存协议已查看
     */
    private void saveAgreement(String version) {
        SPUtils.put(TwConnectSDK.getInstance().getActivity(), "agreement", "agreement_" + version);
        // Accepting the agreement leads straight into the permission check.
        checkPermissions();
    }

    /**
     * 递归检查权限请求
     */
    private void checkNextPermission() {
        PermissionInfo permissionBean = null;
        int index = -1;
        for (int i = 0; i < permissions.size(); i++) {
            LogUtil.e("查看权限  =  " + permissions.get(i).title);
            // An entry is pending only if its switch is 1, its first permission is not yet granted
            // and its result is still -100. Each outcome sets the result to 1 or -1, so every
            // entry is handled at most once and the recursion ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && permissions.get(i).permissionSwitch == 1
                    && ActivityCompat.checkSelfPermission(TwConnectSDK.getInstance().getActivity(), permissions.get(i).permissionNames[0])
                    != PackageManager.PERMISSION_GRANTED
                    && permissions.get(i).grantResult == -100) {
                permissionBean = permissions.get(i);
                index = i;
                break;
            }
        }
        if (permissionBean != null) {
            LogUtil.e("当前申请的权限是 = " + permissionBean.title + "   result = " + permissionBean.grantResult);
            // An entry never requested before, or one the system will still explain, gets the
            // rationale route. Otherwise a new system request could not prompt, so the entry
            // counts as rejected without any dialog.
            if (permissionBean.needsRequest
                    || ActivityCompat.shouldShowRequestPermissionRationale(TwConnectSDK.getInstance().getActivity(), permissionBean.permissionNames[0])) {
                //记录本地 弹窗 或者需要重新请求权限 则申请
                showPermissionRationale(permissionBean, index);
            } else {
                //已申请过且不再弹出系统申请框，直接记为拒绝
                rejectPermission(index);
            }
        } else {
            notifySuccess();
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission(final PermissionInfo permissionBean, final int index) {
        // The marker is written before the request, so it is saved even if the process dies while
        // the system dialog is open.
        permissions.get(index).needsRequest = false;
        SPUtils.put(TwConnectSDK.getInstance().getActivity(), permissionBean.permissionNames[0], "request");
        new Permissions(TwConnectSDK.getInstance().getActivity()).ensureEach(new PermissionsObserver() {
            @Override
            public void onNext(Permission permission) {
            }

            @Override
            public void onComplete(String s) {
            }

            @Override
            public void onDenied() {
                rejectPermission(index);
            }

            @Override
            public void onGranted() {
                // A grant is only recorded in memory; on the next launch checkSelfPermission
                // excludes it anyway.
                permissions.get(index).grantResult = 1;
                LogUtil.e(permissions.get(index).title + "  权限允许");
                checkNextPermission();
            }
        }, permissionBean.permissionNames);
    }

    /**
     * 拒绝权限申请
     *
     * @param index 索引
     */
    private void rejectPermission(int index) {
        permissions.get(index).grantResult = -1;
        // Saves -1 under the entry's key, when it has one, so loadPermissions skips this entry on
        // later launches.
        // The rejection time saved next restarts the 7-day reset window.
        if (permissions.get(index).statusKey != null) {
            SPUtils.put(TwConnectSDK.getInstance().getActivity(), permissions.get(index).statusKey, -1);
        }
        // 存储拒绝时间
        SPUtils.put(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_INTERVAL_TIME, System.currentTimeMillis());
        LogUtil.e(permissions.get(index).title + "  权限已拒绝");
        checkNextPermission();
    }


    /**
     * onActivityResult中接收返回值
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from an external screen with either code moves on to the next pending entry.
        if (requestCode == REQUEST_CODE_PERMISSION || requestCode == 20500) {
            checkNextPermission();
        }
    }

    /**
     * 显示权限申请自定义弹框
     *
     * @param permissionBean 权限信息
     * @param index          索引
     */
    private void showPermissionRationale(final PermissionManager.PermissionInfo permissionBean, final int index) {
        // Agree runs the system request, and Refuse records a rejection without any request. Both
        // dismiss the dialog first, and either way the chain goes on.
        if (permissionBean.dialogSwitch == 1) {
            final TwCommomDialog dialog = new TwCommomDialog();
            dialog.setTitle(permissionBean.title).setContent(permissionBean.text)
                    .setDiaCancelable(false)
                    .setRightBtnText("同意")
                    .setLeftBtnText("拒绝")
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            requestPermission(permissionBean, index);
                        }
                    })
                    .setLiftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss(false);
                            rejectPermission(index);
                        }
                    });
            // The first permission name is used as the fragment tag, which keeps each entry's
            // dialog tag distinct.
            dialog.show(TwConnectSDK.getInstance().getActivity().getFragmentManager(), permissions.get(index).permissionNames[0]);
        } else if (permissionBean.dialogSwitch == 0) {
            // 不显示，直接走申请逻辑
            requestPermission(permissionBean, index);
        }
    }

    /**
     * 权限等回调接口
     */
    public interface PermissionCallback {
        /**
         * 协议和权限处理完成
         */
        void onPermissionManagerSuccess();
    }
}
