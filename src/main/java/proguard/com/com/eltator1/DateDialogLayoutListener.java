/*
 * Builds the date drop-down popup once the year row has been laid out, passing that row's measured
 * width for both size arguments, then unregisters itself.
 */
package proguard.com.com.eltator1;

import android.view.ViewTreeObserver;

public class DateDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PayRecordDateDialog dialog;

    public DateDialogLayoutListener(PayRecordDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        PayRecordDateDialog.setDropDown(dialog, new DatePopupWindow(dialog.getActivity(), PayRecordDateDialog.getYearLayout(dialog).getWidth(), PayRecordDateDialog.getYearLayout(dialog).getWidth()));
        // Removing the listener keeps later layout passes from replacing the popup with a new one.
        PayRecordDateDialog.getYearLayout(dialog).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
