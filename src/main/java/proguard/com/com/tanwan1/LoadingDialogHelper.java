/*
 * Builds and shows a loading dialog for an activity from the eltator_dialog_loading layout, with
 * the message and back-key behaviour chosen by the caller. It finds every resource by name through
 * TwUtils.
 */
package proguard.com.com.tanwan1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.WeakDialog;
import com.eltator.gamesdk.utils.TwUtils;

public class LoadingDialogHelper {

    /**
     * 显示加载框
     */
    public static WeakDialog showLoadingDialog(Activity mContext, String msg, boolean cancelable) {
        // Returns null instead of a dialog when the activity is null or finishing, so callers must
        // check the result before using it.
        if (mContext == null) {
            return null;
        } else if (mContext.isFinishing()) {
            return null;
        } else {

            View viewLoad = LayoutInflater.from(mContext).inflate(TwUtils.addRInfo(mContext, "layout", "eltator_dialog_loading"), null);
            TextView tvMsg = (TextView) viewLoad.findViewById(TwUtils.addRInfo(mContext, "id", "tv_loadview_msg"));
            tvMsg.setText(msg); // 设置加载信息

            WeakDialog loadView = new WeakDialog(mContext, TwUtils.addRInfo(mContext, "style", "tw_CustomDialog"));// 创建自定义样式dialog

            loadView.setCancelable(cancelable);           // 是否可以按“返回键”消失
            loadView.setCanceledOnTouchOutside(false); // 点击加载框以外的区域

            loadView.setContentView(viewLoad, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)); // 设置布局

            Window window = loadView.getWindow();
            // getWindow can return null, so the animation style is only set when a window exists.
            if (window != null) {
                window.setWindowAnimations(TwUtils.addRInfo(mContext, "style", "eltator_sec_dialog_animations"));
            }
            // Any exception from show is discarded and the dialog is still returned, so a non-null
            // result does not mean it is on screen.
            try {
                if (!loadView.isShowing()) {
                    loadView.show();
                }
            } catch (Exception e) {
            }

            return loadView;
        }
    }

}
