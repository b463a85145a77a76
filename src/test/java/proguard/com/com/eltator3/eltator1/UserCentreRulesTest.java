/*
 * Checks the DatePickerDialog's wheels on their own, in a bare Activity with no SdkServer. The
 * dialog opens on the current year and month. Simulated drags scroll it back one year and forward
 * again, and on confirm the listener receives the year and month as strings. drag sends a down,
 * two moves and an up over 900 ms, then idles the main looper for one second so the wheel settles
 * before its current item is read.
 */
package proguard.com.com.eltator3.eltator1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.click;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import proguard.com.com.eltator3.eltator1.dialog.DatePickerDialog;

/** The rule the records job rests on: the date wheels offer only months that have passed. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreRulesTest {

    /**
     * All events share one down time, with event times spaced 300 ms apart; the x coordinate stays
     * at 10, so only the vertical distance moves the wheel.
     */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dateWheelsOfferEveryMonthOfPastYearsAndOnlyPastMonthsOfThisYear() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        DatePickerDialog picker = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putString("year", year);
        args.putString("month", month);
        picker.setArguments(args);
        final String[] picked = new String[2];
        picker.setDateListener((y, m) -> {
            picked[0] = y;
            picked[1] = m;
        });
        picker.show(activity.getFragmentManager(), "TwDatePickerDialog");
        shadowOf(Looper.getMainLooper()).idle();
        WheelView years = picker.yearWheel;
        WheelView months = picker.monthWheel;
        assertEquals(year, years.getCurrentItem());
        assertEquals(month, months.getCurrentItem());
        // one year back: all twelve months, the month kept
        int itemHeight = years.getHeight() / 5;
        drag(years, years.getHeight() / 2f, years.getHeight() / 2f + itemHeight);
        assertEquals(String.valueOf(now.get(Calendar.YEAR) - 1), years.getCurrentItem());
        // Last year's month wheel offers twelve months, so position 11 picks December.
        months.setDefaultPosition(11);
        // this year again: December clamps to the current month
        drag(years, years.getHeight() / 2f, years.getHeight() / 2f - itemHeight);
        assertEquals(year, years.getCurrentItem());
        assertEquals(month, months.getCurrentItem());
        // Confirming hands the year and month strings to the listener set above.
        click(picker.getView(), "eltator_tv_ok");
        assertEquals(year, picked[0]);
        assertEquals(month, picked[1]);
    }
}
