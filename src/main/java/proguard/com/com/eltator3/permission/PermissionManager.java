/*
 * Runs the consent flow at start-up. The privacy agreement comes first, then one runtime
 * permission group at a time, then a single call to the flow listener. The constructor builds the
 * items from the server config, and SPUtils keeps refusals and request marks in preferences.
 * checkAgreement is the entry point. Each dialog button or system result calls back into
 * rejectPermission or checkNextPermission, which picks the next pending item, until none is left
 * and notifyFinished runs. Call setListener before checkAgreement, because the flow can end within
 * that call.
 */
package proguard.com.com.eltator3.permission;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.twpermissions.Permissions;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import proguard.com.com.eltator1.agreement.AgreementDialog;

public class PermissionManager {

    /**
     * This code and 20500 are the request codes that onActivityResult treats as a return that
     * resumes the scan.
     */
    public static final int REQUEST_CODE_SETTINGS = 200;
    public static final int REQUEST_CODE_PERMISSION = 201;
    public static final String TAG_FIRST = "first";
    public static final String TAG_LOG = "log";

    /**
     * initPermissions fills this once, in config order. Each index held by the listeners and the
     * observer is a position in this list.
     */
    public List<PermissionItem> permissionItems;// 权限列表

    public final InitBeforeBean initBean;

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int.
     */
    public final int ONE_WEEK_MS = 7 * 24 * 60 * 60 * 1000; // 一周（毫秒）
    public long lastCheckTime;// 距上次记录的时间间隔（毫秒）

    public PermissionManager(InitBeforeBean data) {
        this.initBean = data;
        initPermissions();
    }

    //    查看是否有下一个需要申请的权限
    void checkNextPermission() {
        // index stays -1 only when no item qualifies, and then it is never used.
        int index = -1;
        PermissionItem currentPermission = null;
        for (int i = 0; i < permissionItems.size(); i++) {
            LogUtil.e("查看权限  =  " + permissionItems.get(i).title);
            // An item qualifies when its switch is 1, its first permission is not yet granted, and
            // it has no result in this run or in stored state. Only permissions[0] is checked, so
            // the first entry stands for the whole group. Below API 23 nothing qualifies and the
            // flow ends at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && permissionItems.get(i).enabled == 1
                    && ActivityCompat.checkSelfPermission(TwConnectSDK.getInstance().getActivity(), permissionItems.get(i).permissions[0]) != PackageManager.PERMISSION_GRANTED
                    && permissionItems.get(i).result == -100) {
                currentPermission = permissionItems.get(i);
                index = i;
                break;
            }
        }

        if (currentPermission != null) {
            LogUtil.e("当前申请的权限是 = " + currentPermission.title + "   result = " + currentPermission.result);
            // needRequest stays true until a request has been stored for this permission. After
            // that, the explanation dialog is shown only while the system would still show a
            // rationale.
            if (currentPermission.needRequest || ActivityCompat.shouldShowRequestPermissionRationale(TwConnectSDK.getInstance().getActivity(), currentPermission.permissions[0])) {
//               跳转弹框提示用户申请，因为现在状态可能是被拒绝过但未勾选不再提醒或者首次
                showPermissionDialog(currentPermission, index);
            } else {
//                已申请过且不再提示，记为拒绝
                rejectPermission(index);
            }
        } else {
            // Reached once every item has been granted, refused or switched off.
            notifyFinished();
        }
    }

    //验证是否展示弹框
    private void showPermissionDialog(PermissionItem permissionItem, int index) {
        // A dialogType other than 1 or 0 takes neither branch, so the flow does not advance from
        // here.
        if (permissionItem.dialogType == 1) {
            TwCommomDialog commomDialog = new TwCommomDialog();
            commomDialog.setTitle(permissionItem.title)
                    .setContent(permissionItem.content)
                    .setDiaCancelable(false)
                    .setRightBtnText("同意")
                    .setLeftBtnText("拒绝")
                    .setRightClickListener(new GrantClickListener(this, commomDialog, permissionItem, index))
                    .setLiftClickListener(new RejectClickListener(this, commomDialog, index));
            // The first permission name serves as the fragment tag.
            commomDialog.show(TwConnectSDK.getInstance().getActivity().getFragmentManager(), permissionItems.get(index).permissions[0]);
        } else if (permissionItem.dialogType == 0) {// 权限弹窗关闭开关，不弹窗，直接申请权限（系统弹窗）
            requestPermission(permissionItem, index);
        }
    }

    //执行申请
    void requestPermission(PermissionItem item, int index) {
        // Cleared in memory and marked in preferences under permissions[0], so in this run and
        // after a restart the item no longer counts as never requested. PermissionResultObserver
        // then reports the outcome for the whole group.
        permissionItems.get(index).needRequest = false;
        SPUtils.put(TwConnectSDK.getInstance().getActivity(), item.permissions[0], "request");
//            跳转系统申请
        new Permissions(TwConnectSDK.getInstance().getActivity()).ensureEach(new PermissionResultObserver(this, index), item.permissions);
    }

    //    保存用户拒绝信息
    void rejectPermission(int index) {
        // The refusal is stored under spKey, when the item has one, together with its time. After
        // one week initPermissions resets both stored states to -100.
        permissionItems.get(index).result = -1;
        // Only the phone-state and storage items have an spKey. A refusal of any other item lasts
        // only for this run.
        if (permissionItems.get(index).spKey != null) {
            SPUtils.put(TwConnectSDK.getInstance().getActivity(), permissionItems.get(index).spKey, -1);
        }
        // The time of the latest refusal of any item starts the one-week window that
        // initPermissions checks.
        SPUtils.put(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_INTERVAL_TIME, System.currentTimeMillis());
        LogUtil.e(permissionItems.get(index).title + "  " + "权限已拒绝");
        // A refusal moves straight to the next item, so the flow reaches its end even when every
        // item is refused.
        checkNextPermission();
    }


    private void initPermissions() {
        try {
            // With no stored time the default 0 makes the interval equal to the current epoch
            // time, which is more than a week, so both states are reset.
            Object object = SPUtils.get(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_INTERVAL_TIME, 0L);
            if (object != null) {
                long lastTime = (long) object;
                lastCheckTime = System.currentTimeMillis() - lastTime;
                // Example: a refusal 8 days ago gives 691,200,000 ms, which is more than
                // 604,800,000, so both stored states go back to -100 and those items can be asked
                // again.
                if (lastCheckTime > ONE_WEEK_MS) {// 超过一周，重新弹出权限申请
                    SPUtils.put(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_STORAGE_STATE, -100);
                    SPUtils.put(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_DEVICE_STATE, -100);
                }
            }

            permissionItems = new ArrayList<>();

            if (initBean != null && initBean.getData() != null) {
                List<InitBeforeBean.DataDTO.Permissions> permissions = initBean.getData().getPermissions();
                for (int i = 0; i < permissions.size(); i++) {
                    InitBeforeBean.DataDTO.Permissions permissionConfig = permissions.get(i);
                    PermissionItem item = new PermissionItem();
                    item.title = permissionConfig.getDialog().getTitle();
                    item.content = permissionConfig.getDialog().getText();
                    item.dialogType = permissionConfig.getDialog().getWinSwitch();
                    item.permissions = permissionConfig.getPermission().toArray(new String[0]);
                    // A group that holds both phone-state and storage permissions ends up with the
                    // storage key and state, because that check runs second.
                    if (permissionConfig.getPermission().contains(Manifest.permission.READ_PHONE_STATE)) {
                        item.spKey = SPUtils.PERMISSION_DEVICE_STATE;
                        Object deviceState = SPUtils.get(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_DEVICE_STATE, -100);
                        if (deviceState != null) {
                            item.result = (int) deviceState;
                        }
                    }
                    if (permissionConfig.getPermission().contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        item.spKey = SPUtils.PERMISSION_STORAGE_STATE;

                        Object storageState = SPUtils.get(TwConnectSDK.getInstance().getActivity(), SPUtils.PERMISSION_STORAGE_STATE, -100);
                        if (storageState != null) {
                            item.result = (int) storageState;
                        }
                    }

                    // A non-empty mark, written by requestPermission, means the system prompt was
                    // already used once. checkNextPermission reads this through needRequest.
                    Object requestMark = SPUtils.get(TwConnectSDK.getInstance().getActivity(), item.permissions[0], "");
                    if (!TextUtils.isEmpty((String) requestMark)) {
                        item.needRequest = false;
                    }
                    // enabled comes from the permission's own switch, while dialogType comes from
                    // its dialog's switch.
                    item.enabled = permissionConfig.getWinSwitch();
                    permissionItems.add(item);
                }
            }
        } catch (Exception e) {
            // A malformed config entry is only logged, and the constructor still returns.
            LogUtil.e("init_before权限信息错误 -> " + e.toString());
            e.printStackTrace();
        }
    }

    private void notifyFinished() {
        // If no listener is set, the end of the flow passes silently.
        if (listener != null) listener.onPermissionManagerSuccess();
    }


    /**
     * 使用SharedPreferences保存协议状态,标记本次更新版本的协议已同意
     * 用于下次启动时判断，若协议未更新则不重新弹窗
     */
    void saveAgreement(String newAgreementVersion) {
        // 标记：已同意隐私协议
        SPUtils.put(TwConnectSDK.getInstance().getActivity(), "agreement", "agreement" + "_" + newAgreementVersion);
        // The version is saved first, so a later checkAgreement with the same update date skips
        // the dialog.
        onAgreementPassed();
    }

    /**
     * 处理弹框操作结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either REQUEST_CODE_SETTINGS or request code 20500 resumes the scan. Other codes are
        // ignored.
        if (requestCode == REQUEST_CODE_SETTINGS || requestCode == 20500) {
            checkNextPermission();
        }
    }


    /**
     * State for one permission group. result and needRequest change during the flow, and
     * initPermissions sets the other fields once.
     */
    class PermissionItem {
        public String title;   //标题
        public String subtitle;    //副标题
        public String content; //内容
        public String[] permissions;   //权限
        public String spKey;
        public int enabled;    //下发动态开关
        public boolean needRequest = true; //是否需要申请，申请系统弹框
        public int result = -100;  //结果 -100未处理，-1拒绝，1同意
        public int dialogType = 1; // 1权限弹窗，0权限弹窗关闭 ，权限弹窗关闭开关（用于关闭提前弹出权限申请的弹窗，并默认走系统权限弹窗申请流程）
    }

    /**
     * checkAgreement builds this as agreement_ plus the server's update date, the same form
     * saveAgreement stores. A new update date therefore no longer matches the stored value.
     */
    public String agreementKey = "";// 隐私政策版本升级，再次弹出隐私政策

    /**
     * 检查用户是否已同意最新隐私协议
     * 对外暴露
     */
    public void checkAgreement() {
        // The stored value is the full agreement_ string plus date, compared as a whole with
        // agreementKey.
        String agreementSp = (String) SPUtils.get(TwConnectSDK.getInstance().getActivity(), "agreement", "");

        if (initBean != null && initBean.getData() != null && initBean.getData().getUserOnceDetail() != null) {
            agreementKey = "agreement" + "_" + initBean.getData().getUserOnceDetail().getUpdateDate();
        }
        if (!agreementKey.equals(agreementSp)) {
            // 未同意，弹窗
            showAgreementDialog();
        } else {
            // 本次协议版本号已同意，申请权限
            onAgreementPassed();
        }
    }

    /**
     * 权限流程完成回调
     */
    public PermissionFlowListener listener;

    public void setListener(PermissionFlowListener listener) {
        this.listener = listener;
    }

    public interface PermissionFlowListener {
        void onPermissionManagerSuccess();
    }

    //    隐私协议弹框
    private void showAgreementDialog() {
        // With the switch off the agreement counts as passed, but nothing is saved, so this check
        // runs again at each start.
        if (initBean == null
                || initBean.getData() == null
                || initBean.getData().getUserOnceDetail() == null
                || initBean.getData().getUserOnceDetail().getWinSwitch() != 1) {
            // 协议弹窗开关未开启，直接申请权限
            onAgreementPassed();
            return;
        }

        // A visible fragment with this tag means the dialog is already showing. Returning here
        // avoids stacking a second one and starting the flow twice.
        Fragment fragment = TwConnectSDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("TwAgreementDialog");
        if (fragment != null && fragment.isVisible()) {
            return;
        }
//        弹框构建
        AgreementDialog agreementDialog = new AgreementDialog();
        agreementDialog.setAgreementBean(initBean);
        agreementDialog.setListener(new AgreementActionListener(this));
        // The dialog cannot be cancelled, so the flow only moves on through its accept or refuse
        // button.
        agreementDialog.setCancelable(false);
        // 显示弹窗
        agreementDialog.show(TwConnectSDK.getInstance().getActivity().getFragmentManager(), "TwAgreementDialog");
    }

    /**
     * 协议确认后启动权限申请
     */
    private void onAgreementPassed() {
        // Runtime permissions exist only from API 23. Below that the listener is told at once that
        // the flow is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkNextPermission();
        } else {
            if (listener != null) listener.onPermissionManagerSuccess();
        }
    }
}
