package proguard.com.com.eltator3.eltator1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.click;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.openCentre;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.type;
import static proguard.com.com.eltator3.eltator1.UserCentreSession.find;
import static proguard.com.com.eltator3.eltator1.UserCentreSession.waitFor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.zxing.IQRScanLoginSuccessListener;
import com.eltator.gamesdk.zxing.ZxingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import proguard.com.com.eltator3.eltator1.dialog.DatePickerDialog;

/** The rules the jobs rest on: the date wheels, a scan without a code, a wrong bind code. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreRulesTest {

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
        months.setDefaultPosition(11);
        // this year again: December clamps to the current month
        drag(years, years.getHeight() / 2f, years.getHeight() / 2f - itemHeight);
        assertEquals(year, years.getCurrentItem());
        assertEquals(month, months.getCurrentItem());
        click(picker.getView(), "eltator_tv_ok");
        assertEquals(year, picked[0]);
        assertEquals(month, picked[1]);
    }

    @Test
    public void scanWithoutACodeOnlyAsksToScanAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwBaseInfo.gContext = activity;
        ZxingManager.getInstance().startScan(new IQRScanLoginSuccessListener() {
            @Override
            public void onQRLoginSuccess() {
            }
        });
        assertEquals("未识别到二维码，请重新扫码", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("QrLoginDialog"));
    }

    @Test
    public void wrongBindCodeIsRefusedAndNothingIsBound() throws Exception {
        UserCentreSession s = UserCentreSession.startLoggedIn();
        View centre = openCentre(s);
        click(centre, "eltator_rl_binding_phone");
        type(centre, "eltator_et_phone", "12345");
        click(centre, "eltator_tv_get_code");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(centre, "eltator_et_phone", UserCentreJobsTest.newPhone());
        type(centre, "eltator_et_verify_code", "000000");
        click(centre, "eltator_btn_ok");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误码："));
        assertEquals(0, TwBaseInfo.gSessionObj.getBindPhone());
        assertEquals(View.VISIBLE, find(centre, "eltator_bind_phone_view").getVisibility());
    }
}
