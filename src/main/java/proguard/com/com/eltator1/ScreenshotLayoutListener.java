/*
 * One-shot layout callback on the register-success dialog's close button: when no storage
 * permission is still needed, it saves a screenshot through ScreenshotUtils and, if a result comes
 * back, toasts that it was saved to the album, then unregisters itself.
 */
package proguard.com.com.eltator1;

import android.view.ViewTreeObserver;

import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.CheckNeedPermissionStateUtils;
import com.eltator.gamesdk.utils.ScreenshotUtils;

public class ScreenshotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RegisterSuccessDialog dialog;

    public ScreenshotLayoutListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(dialog.getActivity())) {
            // Any exception from saving is caught and printed, so the listener removal below still
            // runs.
            try {
                if (ScreenshotUtils.copytocustompicturelib(dialog.getActivity()) != null) {
                    ToastUtils.toastShow(dialog.getActivity(), "截图已存至相册");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RegisterSuccessDialog.getCloseButton(dialog).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
