/*
 * Saves a screenshot once the register-success dialog's tips text has been laid out. A toast is
 * shown when ScreenshotUtils returns a non-null result, and exceptions are printed.
 */
package proguard.com.com.eltator3.eltator;

import android.view.ViewTreeObserver;

import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.ScreenshotUtils;

/**
 * 布局完成后保存截图并提示
 */
public class ScreenshotSaveListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RegisterSuccessDialog dialog;

    public ScreenshotSaveListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        try {
            if (ScreenshotUtils.copytocustompicturelib(dialog.getActivity()) != null) {
                ToastUtils.toastShow(dialog.getActivity(), "截图已存至相册");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removal sits outside the try, so it runs even when the copy throws. Global layout fires
        // repeatedly, so without it the screenshot would be saved again on every layout pass.
        RegisterSuccessDialog.getTipsText(dialog).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
