/*
 * Shows a download-center tips dialog. Its only wired control is the confirm text, which closes
 * the dialog through DownloadTipsConfirmListener.
 */
package proguard.com.com.tanwan1;

import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 下载中心信息提示弹窗
 */

public class DownloadTipsDialog extends BaseDialogFragment {

    public TextView confirmText;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_download_tips";
    }

    @Override
    public void initView(View parentView) {
        confirmText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_confirm"));
        confirmText.setOnClickListener(new DownloadTipsConfirmListener(this));

    }
}
