/*
 * Presents an update prompt whose text and behaviour come entirely from fragment arguments: tip
 * text, download path, update type and download type. Confirm either opens the path through
 * launchDownloadPage and shows DownloadTipsDialog, or starts TwDownLoadService. For update types 2
 * and 3 the service route also adds a DownLoadDialog carrying the tip text. Update type 3 removes
 * the close icon and keeps the prompt open after the page route, so it cannot be dismissed that
 * way.
 */
package proguard.com.com.proguard;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.service.TwDownLoadService;
import com.eltator.gamesdk.utils.TwUtils;

/**
 *更新弹框
 */
public class UpdateDialog extends BaseDialogFragment {
	public TextView tvUpdateTip;
	public TextView tvConfirm;
	public ImageView ivClose;

	public static final String KEY_UPDATE_TYPE = "UpdateType";
	public static final String KEY_DOWNLOAD_PATH = "downloadPath";
	public static final String KEY_UPDATE_TIP = "UpdateTip";
	public static final String KEY_VERSION_NAME = "versionName";
	//1 跳转网页下载，其他值使用sdk下载
	public static String KEY_DOWNLOAD_TYPE = "downloadType";


	private void launchDownloadPage(){
	    try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The path is parsed as a URI and handed to ACTION_VIEW, so it must be a full URL some
            // installed app can open; any failure, including no matching activity, is caught and
            // only printed.
            String DOWNLOAD = getArguments().getString(KEY_DOWNLOAD_PATH);
            Uri content_url = Uri.parse(DOWNLOAD);
            intent.setData(content_url);
            getActivity().startActivity(intent);

            //弹出下载提示
            DownloadTipsDialog tipsDialog = new DownloadTipsDialog();
            // The tips dialog is added with commitAllowingStateLoss, so adding it does not throw
            // if the host's state has already been saved.
            if (!tipsDialog.isAdded() && !tipsDialog.isVisible() && !tipsDialog.isRemoving()) {
                getFragmentManager().beginTransaction().add(tipsDialog, "tipsDialog").commitAllowingStateLoss();
            }

        }catch (Exception e){
	        e.printStackTrace();
        }
    }

	@Override
	public String getLayoutId() {
		return "eltator_dialog_version_update";
	}

	@Override
	public void initView(View rootView) {
		// Not cancelable, so back presses and outside taps do nothing; only the close icon or a
		// confirm path dismisses it.
		setCancelable(false);
		tvUpdateTip = rootView.findViewById(TwUtils.addRInfo("id","eltator_tv_version_upgrade"));
		tvUpdateTip.setText(getArguments().getString(KEY_UPDATE_TIP));

		tvConfirm = rootView.findViewById(TwUtils.addRInfo("id","eltator_tv_confirm"));
		tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String downloadType = getArguments().getString(KEY_DOWNLOAD_TYPE);
                    if (downloadType.equals("1")){
                        openDownloadUrl(UpdateDialog.this);
                        // Type 3 leaves the prompt up after opening the page, so returning to the
                        // app shows it again.
                        if (!getArguments().getString(KEY_UPDATE_TYPE).equals("3")) {
                            dismissAllowingStateLoss();
                        }
                    }else {
                        startDownloadService();
                        dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

		ivClose = rootView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		if (getArguments().getString(KEY_UPDATE_TYPE).equals("3")){
			ivClose.setVisibility(View.GONE);
		}
	}

	public void startDownloadService() {
		// The extra dialog appears only for types 2 and 3, but the service starts for every type
		// and receives the path and the type as its task extras.
		if (getArguments().getString(KEY_UPDATE_TYPE)!=null && (getArguments().getString(KEY_UPDATE_TYPE).equals("2")
				|| getArguments().getString(KEY_UPDATE_TYPE).equals("3"))) {
			DownLoadDialog downLoadDialog = new DownLoadDialog();
			downLoadDialog.setMessage(getArguments().getString(KEY_UPDATE_TIP));
			downLoadDialog.setCancelable(!getArguments().getString(KEY_UPDATE_TYPE).equals("3"));
			if (!downLoadDialog.isAdded() && !downLoadDialog.isVisible() && !downLoadDialog.isRemoving()) {
				getFragmentManager().beginTransaction().add(downLoadDialog, "downLoadDialog").commitAllowingStateLoss();
			}
		}
		Intent intent = new Intent(mContext, TwDownLoadService.class);
		intent.putExtra("downloadTaskId",getArguments().getString(KEY_DOWNLOAD_PATH));
		intent.putExtra("downloadTaskType",getArguments().getString(KEY_UPDATE_TYPE));
		mContext.startService(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (getDialog() != null && getDialog().getWindow() != null) {
			// Sizes the window to a square of 85% of the shorter screen side; for example,
			// 1920x1080 in landscape gives 918x918.
			if (dm.widthPixels>dm.heightPixels){
				Window window = getDialog().getWindow();
				window.setLayout((int) (dm.heightPixels * 0.85), (int) (dm.heightPixels * 0.85));
			}else{
				Window window = getDialog().getWindow();
				window.setLayout((int) (dm.widthPixels * 0.85), (int) (dm.widthPixels * 0.85));
			}
		}
	}

	public static void openDownloadUrl(UpdateDialog updateDialog) {
		updateDialog.launchDownloadPage();
	}

}
