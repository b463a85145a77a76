/*
 * Keeps a DatePickerDialog's month wheel consistent with its year wheel. When the year wheel stops
 * scrolling, the month wheel gets only the months up to now for the current year, or all twelve
 * months otherwise. The previous month position is kept where it fits and otherwise clamped to the
 * last allowed month. The other scroll callbacks do nothing.
 */
package proguard.com.com.eltator3.eltator1.dialog;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

import java.util.List;

import proguard.com.com.eltator3.eltator1.eltator2.com.proguard.WheelListener;

/**
 * 时间滚动监听
 */

public class DateWheelListener implements WheelListener {
    public final DatePickerDialog dialog;
    public final List years;
    public final List<String> currentYearMonths;
    public final List<String> allMonths;

    public DateWheelListener(DatePickerDialog dialog, List years, List<String> currentYearMonths, List<String> allMonths) {
        this.dialog = dialog;
        this.years = years;
        this.allMonths = allMonths;
        this.currentYearMonths = currentYearMonths;

    }

    @Override
    public void onScrollChanged(WheelView view, int popPosition) {

    }

    @Override
    public void onScrollStart(WheelView view) {


    }

    @Override
    public void onScrollFinished(WheelView view, final int popPosition) {
        // The position is read before setData replaces the list, so it still refers to the old
        // month list.
        int monthPosition = DatePickerDialog.getMonthWheel(dialog).getCurrentPosition();
        // 最后一年为今年，月份只到当前月
        if (popPosition == years.size() - 1) {
            DatePickerDialog.getMonthWheel(dialog).setData(currentYearMonths);
            // Example: the current month is 5 (list size 5) and the wheel was at position 10; the
            // wheel is clamped to position 4, which shows "5".
            if (monthPosition > currentYearMonths.size() - 1) {
                DatePickerDialog.getMonthWheel(dialog).setDefaultPosition(currentYearMonths.size() - 1);
            } else {
                DatePickerDialog.getMonthWheel(dialog).setDefaultPosition(monthPosition);
            }

        } else {
            DatePickerDialog.getMonthWheel(dialog).setData(allMonths);
            // The earlier position always fits here, because the current-year list is never longer
            // than the twelve-month list.
            DatePickerDialog.getMonthWheel(dialog).setDefaultPosition(monthPosition);

        }

    }

    @Override
    public void onItemSelected(final WheelView view, int popPosition) {

    }

}
