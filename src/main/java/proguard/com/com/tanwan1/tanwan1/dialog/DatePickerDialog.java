/*
 * Shows a dialog with a year wheel and a month wheel, limited to the last ten years and, in the
 * current year, to the months up to now. initView binds the views, and then populateWheels fills
 * both wheels, taking the starting year and month from the "year" and "month" arguments, so those
 * arguments must be set before the dialog is shown. A listener on the year wheel swaps the month
 * list whenever the current year is entered or left. Confirm closes the dialog and passes both
 * selected strings to the listener, and onStart sizes the window from the screen.
 */
package proguard.com.com.tanwan1.tanwan1.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import proguard.com.com.tanwan1.tanwan1.tanwan2.proguard.proguard.OnWheelChangedListener;

/**
 * Desc : 双WheelView 日期选择dialog
 */
public class DatePickerDialog extends BaseDialogFragment implements View.OnClickListener {

    public WheelView yearWheel;
    public WheelView monthWheel;

    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Optional; when it is null, confirm just closes the dialog.
     */
    public DatePickerDialog.OnDateSelectedListener listener;


    @Override
    public void initView(View view) {
        cancelButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_cancel"));
        confirmButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_ok"));
        yearWheel = (WheelView) view.findViewById(TwUtils.addRInfo("id", "eltator_wheel_view_year"));
        monthWheel = (WheelView) view.findViewById(TwUtils.addRInfo("id", "eltator_wheel_view_month"));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Runs after the wheels are found, because populateWheels writes into them.
        populateWheels();  // 初始化年份和月份滚轮
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            // The wheels are read after dismiss. Their items are the strings added in
            // populateWheels, which is why the String casts hold.
            dismiss();
            if (listener != null) {
                // 回调返回选中的年份和月份
                listener.onDateSelected((String) yearWheel.getCurrentItem(), (String) monthWheel.getCurrentItem());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 初始化 DisplayMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 2400x1080 landscape screen gives a 972x864 window, while a 1080x2400 portrait
        // screen gives a square 864x864 window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 判断是否为横屏
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                // 横屏状态下，弹窗高度占手机高度的 80%，宽度为手机高度的 90%
                getDialog().getWindow().setLayout((int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.8));
            } else {
                // 竖屏状态下，弹窗宽高都为手机宽度的 80%
                getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.8), (int) (displayMetrics.widthPixels * 0.8));
            }
        }
    }

    /**
     * 初始化滚轮，加载年份和月份
     */
    private void populateWheels() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以加1

        // 生成年份和月份数据
        final List<String> years = new ArrayList<>();
        final List<String> months = new ArrayList<>(); // 1-12月
        final List<String> currentYearMonths = new ArrayList<>(); // 当前年份到当前月的月份

        // 显示最近10年
        for (int i = 1; i <= 10; i++) {
            // For a current year Y this yields Y-9 through Y in ascending order, so index 9, the
            // last one, is always the current year.
            years.add((currentYear - 10 + i) + "");
        }

        // 1-12月
        for (int i = 1; i < 13; i++) {
            months.add(i + "");
        }

        // 如果是当前年份，只显示到当前月份
        for (int i = 1; i <= currentMonth; i++) {
            // Calendar months are zero-based, so in April currentMonth is 4 and this list runs
            // from 1 to 4.
            currentYearMonths.add(i + "");
        }

        // 获取传入的年份和月份
        String year = getArguments().getString("year");
        String month = getArguments().getString("month");

        // 初始化滚轮数据和默认值
        yearWheel.setData(years);  // 设置年份滚轮的可选项
        yearWheel.setDefaultValue(year);  // 使用传递的年份作为默认值
        // The position is read after setDefaultValue, so once the passed year is selected, an
        // earlier year gets all twelve months and the current year gets the shortened list.
        if (yearWheel.getCurrentPosition() < years.size() - 1) {
            // 默认显示所有月份
            monthWheel.setData(months);
        } else {
            // 如果是当前年，只显示到当前月份
            monthWheel.setData(currentYearMonths);
        }
        monthWheel.setDefaultValue(month);  // 使用传递的月份作为默认值

        // 添加年份滚轮滚动监听器
        yearWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int newIndex) {
                // 记录下当前monthwheel选中第几个
                int monthIndex = getMonthWheel(DatePickerDialog.this).getCurrentPosition();
                if (newIndex == years.size() - 1) {
                    // 如果当前选中的是最后一个年份（即当前年），月份只显示到当前月
                    getMonthWheel(DatePickerDialog.this).setData(currentYearMonths);
                    // Example: in April the current-year list has 4 items, so moving from November
                    // (index 10) in an earlier year to the current year clamps the month to index
                    // 3, April.
                    if (monthIndex > currentYearMonths.size() - 1) {
                        // 防止最后一个的选中项超过当前可选项数量，置底处理
                        getMonthWheel(DatePickerDialog.this).setDefaultPosition(currentYearMonths.size() - 1);
                    } else {
                        getMonthWheel(DatePickerDialog.this).setDefaultPosition(monthIndex);
                    }
                } else {
                    // 其他年份，显示全部1-12月
                    getMonthWheel(DatePickerDialog.this).setData(months);
                    // Any index from the shorter list fits in the twelve-month list, so no
                    // clamping is needed here.
                    getMonthWheel(DatePickerDialog.this).setDefaultPosition(monthIndex);
                }
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel, int status) {

            }

            @Override
            public void onScrollingChanged(WheelView wheel, int status) {

            }
        });
    }


    public void setListener(DatePickerDialog.OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_date_picker";
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month);
    }

    /**
     * Static accessor that the anonymous year listener uses to reach monthWheel.
     */
    public static WheelView getMonthWheel(DatePickerDialog datePickerDialog) {
        return datePickerDialog.monthWheel;
    }
}
