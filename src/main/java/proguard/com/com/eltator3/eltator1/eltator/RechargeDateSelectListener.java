/*
 * Handles a year and month picked in the date dialog. It stores them on the recharge record
 * fragment for its header and reloads records for that month. The range runs from the month's
 * first moment to the start of the next month, capped at the current time, both in epoch seconds.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import com.eltator.gamesdk.status.TwBaseInfo;

import java.util.Calendar;

import proguard.com.com.eltator3.eltator1.dialog.DatePickerDialog;
import proguard.com.com.eltator3.eltator1.account.RechargeRecordViewModel;

public class RechargeDateSelectListener implements DatePickerDialog.OnDateSelectedListener {
    public final RechargeRecordFragment owner;

    public RechargeDateSelectListener(RechargeRecordFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDateSelected(String selectedYear, String selectedMonth) {
        // Stored as strings first so the header and the next picker show the chosen month.
        owner.year = selectedYear;
        owner.month = selectedMonth;

        int year = Integer.parseInt(selectedYear);
        int month = Integer.parseInt(selectedMonth);

        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before moving the month stops a late day such as the 31st from overflowing
        // into a later month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1); // 月份从0开始
        // Steps one month forward: month 12 becomes month 1 of the next year, which is then passed
        // back as month number (MONTH + 1).
        calendar.add(Calendar.MONTH, 1);

        String startTime = "" + (RechargeRecordFragment.monthStartMillisOf(owner, year, month) / 1000);

        long endTimeMillis = RechargeRecordFragment.monthStartMillisOf(
                owner,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
        );

        // For the current month, the next month's start lies in the future, so the end time is
        // capped at now before converting to seconds.
        String endTime = "" + (
            endTimeMillis > System.currentTimeMillis() ?
                    System.currentTimeMillis() : endTimeMillis) / 1000;

        ((RechargeRecordViewModel) RechargeRecordFragment.viewModelOf(owner)).loadRechargeRecord(
                TwBaseInfo.gSessionObj.getUname(),
                TwBaseInfo.gSessionObj.getUid(),
                TwBaseInfo.gAppId,
                startTime,
                endTime
        );
    }
}
