/*
 * Update prompt dialog configured entirely through its arguments: the tip text, the download path
 * and the update type. Type 3 hides the close icon. launchDownloadPage opens the download path in
 * a viewer and adds a DownloadTipsDialog. startDownloadService starts TwDownLoadService with the
 * path and type, and for types 2 and 3 first shows a DownloadDialog. onStart sizes the window to a
 * square of 85% of the shorter screen side.
 */
package proguard.com.com.eltator1;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.service.TwDownLoadService;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 更新弹框类
 */

public class VersionUpdateDialog extends BaseDialogFragment  {

    public static final String TIP_KEY = "UpdateTip";
    public TextView tvtip;
    public TextView tv_confirm;
    public static final String DOWNLOAD_PATH_KEY = "downloadPath";
    public static final String VERSION_NAME_KEY = "versionName";
    public static final String UPDATE_TYPE_KEY = "UpdateType";
    public static String DOWNLOAD_TYPE_KEY = "downloadType";
    public ImageView imageClose;


    @Override
    public String getLayoutId() {
        return "eltator_dialog_version_update";
    }

    @Override
    public void initView(View view) {
        // Back presses and outside touches do not dismiss this dialog.
        setCancelable(false);
        tvtip = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_version_upgrade"));
        tvtip.setText(getArguments().getString(TIP_KEY));
        tv_confirm = (TextView) view
                .findViewById(TwUtils.addRInfo("id", "eltator_tv_confirm"));
        tv_confirm.setOnClickListener(new UpdateClickListener(this));
        imageClose = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        imageClose.setOnClickListener(new DismissClickListener(this));
        // The arguments must contain UPDATE_TYPE_KEY, because equals is called on its value
        // directly.
        String updateType=getArguments().getString(UPDATE_TYPE_KEY);
        if (updateType.equals("3")){
            imageClose.setVisibility(View.GONE);
        }
    }


    /**
     * Static bridge that lets code outside this class run the private openDownloadPage.
     */
    public static void launchDownloadPage(VersionUpdateDialog dialogFragment) {
        dialogFragment.openDownloadPage();
    }

    /**
     * 打开下载页面
     */
    private void openDownloadPage() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The download path argument is used as the URI of a VIEW intent. If no activity can
            // handle it, startActivity throws and the catch skips the tips dialog.
            Uri downloadUri = Uri.parse(getArguments().getString(DOWNLOAD_PATH_KEY));
            intent.setData(downloadUri);
            getActivity().startActivity(intent);
            BaseDialogFragment tipsDialog = new DownloadTipsDialog();
            if (!tipsDialog.isAdded() && !tipsDialog.isVisible() && !tipsDialog.isRemoving()) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(tipsDialog, "tipsDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向下载服务传递游戏更新信息
     */
    public void startDownloadService() {
        String updateType = getArguments().getString(UPDATE_TYPE_KEY);
        // Types 2 and 3 show the DownloadDialog with the tip text. Every type, null included, then
        // goes on to start the service.
        if (updateType != null && (updateType.equals("2") || updateType.equals("3"))) {
            // 显示下载对话框
            DownloadDialog newFragment = new DownloadDialog();
            newFragment.setTip(getArguments().getString(TIP_KEY));
            if (!newFragment.isAdded() && !newFragment.isVisible() && !newFragment.isRemoving()) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(newFragment, "downLoadDialog");
                ft.commitAllowingStateLoss();
            }
        }
        // 启动下载服务
        Intent intent = new Intent(mContext, TwDownLoadService.class);
        intent.putExtra("downloadTaskId",
                getArguments().getString(DOWNLOAD_PATH_KEY));
        intent.putExtra("downloadTaskType",
                getArguments().getString(UPDATE_TYPE_KEY));
        mContext.startService(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        // A fragment without a dialog has no window to size, so the method returns before calling
        // setLayout.
        if (getDialog() == null || getDialog().getWindow() == null)
            return;

        // Using the shorter side keeps the square on screen. For example, a 1920x1080 landscape
        // screen gives (int)(1080 * 0.85) = 918, so the window is 918x918.
        if (dm.widthPixels > dm.heightPixels) {
            // 横屏
            int size = (int) (dm.heightPixels * 0.85);
            getDialog().getWindow().setLayout(size, size);
        } else {
            int size = (int) (dm.widthPixels * 0.85);
            getDialog().getWindow().setLayout(size, size);
        }

    }

}
