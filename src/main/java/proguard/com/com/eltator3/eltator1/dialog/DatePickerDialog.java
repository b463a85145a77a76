/*
 * Shows a two-wheel year and month picker in a dialog. initView finds the buttons and wheels and
 * then fills them: the year wheel gets the last ten years ending with the current year. The month
 * wheel gets either all twelve months or only the months up to the current one, depending on
 * whether the selected year is the current year. A DateWheelListener, sharing the same month
 * lists, keeps the month wheel in step when the year changes. OK dismisses the dialog and passes
 * the selected year and month strings to the listener.
 */
package proguard.com.com.eltator3.eltator1.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 年月选择对话框
public class DatePickerDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Optional; if it is null, OK only closes the dialog.
     */
    public OnDateSelectedListener dateListener;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public TextView okButton, cancelButton;

    /**
     * Static accessor that lets DateWheelListener reach the month wheel.
     */
    public static WheelView getMonthWheel(DatePickerDialog dialog) {
        return dialog.monthWheel;
    }

    public void setDateListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_date_picker";
    }

    @Override
    public void initView(View view) {
        // View ids are resolved by resource name at runtime.
        cancelButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_cancel"));
        okButton = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_ok"));
        yearWheel = view.findViewById(TwUtils.addRInfo("id", "eltator_wheel_view_year"));
        monthWheel = view.findViewById(TwUtils.addRInfo("id", "eltator_wheel_view_month"));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        initWheels();
    }

    private void initWheels() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the month numbers 1 to 12 used as wheel
        // labels.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        List years = new ArrayList();
        List<String> currentYearMonths = new ArrayList<>();
        List<String> allMonths = new ArrayList<>();

        // If the current year is Y, i=1 gives Y-9 and i=10 gives Y, so the last position is always
        // the current year.
        for (int i = 1; i <= 10; i++) {
            years.add(currentYear - 10 + i + "");
        }
        for (int i = 1; i < 13; i++) {
            allMonths.add(i + "");
        }
        // Example: if the current month is 5, this list holds "1" to "5".
        for (int i = 1; i <= currentMonth; i++) {
            currentYearMonths.add(i + "");
        }

        // Requires an arguments bundle; the "year" and "month" strings are matched against the
        // wheel values as defaults.
        String defaultYear = getArguments().getString("year");
        String defaultMonth = getArguments().getString("month");
        yearWheel.setData(years);
        yearWheel.setDefaultValue(defaultYear);
        // Only the last year position is the current year, so any earlier position gets all twelve
        // months; the month default is applied after the data is chosen.
        if (yearWheel.getCurrentPosition() < years.size() - 1) {
            monthWheel.setData(allMonths);
        } else {
            monthWheel.setData(currentYearMonths);
        }
        monthWheel.setDefaultValue(defaultMonth);
        // The listener receives the same list instances used here, so later swaps reuse them.
        yearWheel.setOnWheelChangedListener(new DateWheelListener(this, years,  currentYearMonths,allMonths));
    }




    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == okButton) {
            dismiss();
            if (dateListener != null) {
                // Both casts rely on the wheels holding the String values built in initWheels.
                dateListener.onDateSelected((String) yearWheel.getCurrentItem(), (String) monthWheel.getCurrentItem());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Metrics are read before the null check, so getActivity must already be non-null here.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        // Landscape sizes both sides from the height, so a 1080-pixel height gives 972 by 864.
        // Portrait sizes both sides from the width, so a 1080-pixel width gives an 864 by 864
        // square.
        if (metrics.widthPixels > metrics.heightPixels) {
            //横屏
            getDialog().getWindow().setLayout((int) (metrics.heightPixels * 0.9), (int) (metrics.heightPixels * 0.8));

        } else {
            //竖屏
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.widthPixels * 0.8));

        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month);
    }
}
