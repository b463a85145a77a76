/*
 * Shown by UpdateDialog for update types 2 and 3 while TwDownLoadService fetches the new package.
 * It shows the update tip and the progress that the service posts as DownLoadBean events, and
 * closes once the download reaches 100, when the install step starts.
 */
package proguard.com.com.proguard;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.DownLoadBean;
import de.greenrobot.event.EventBus;

public class DownLoadDialog extends BaseDialogFragment {
	public TextView tvTip;
	public ProgressBar pbDownload;
	public TextView tvProgress;
	public String message;

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getLayoutId() {
		return "eltator_dialog_download";
	}

	@Override
	public void initView(View rootView) {
		tvTip = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_download_tip"));
		tvTip.setText(message);
		pbDownload = rootView.findViewById(TwUtils.addRInfo("id", "eltator_pb_download"));
		tvProgress = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_download_progress"));
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(false);
		}
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void onEventMainThread(DownLoadBean bean) {
		int progress = bean.getUpdateProgress();
		pbDownload.setProgress(progress);
		tvProgress.setText("已下载 " + progress + "%");
		if (progress >= 100) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
