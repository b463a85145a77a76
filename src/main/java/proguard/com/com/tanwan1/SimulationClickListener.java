/*
 * Counts rapid taps on a view and calls LogReportUtils' simulationReport when six taps arrive,
 * each less than 600 ms after the one before. A gap of 600 ms or more resets the count and the
 * time to zero.
 */
package proguard.com.com.tanwan1;

import android.util.Log;
import android.view.View;

import com.eltator.gamesdk.logreport.LogReportUtils;

public class SimulationClickListener implements View.OnClickListener {
    public long lastClickTime;
    public int clickCount;
    public final AccountDialog owner;

    public SimulationClickListener(AccountDialog owner) {
        super();
        this.owner = (owner);
        lastClickTime = 0;
        clickCount = 0;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        long last = this.lastClickTime;
        // A lastClickTime of 0 means no run is in progress, so this tap starts one with a count of
        // 1. For example, taps at 0, 400, 800, 1200, 1600 and 2000 ms give counts 1 through 6, and
        // the sixth tap reports. A seventh quick tap makes the count 7 and reports nothing more.
        if (last > 0) {
            if (now - last < 600) {
                this.lastClickTime = System.currentTimeMillis();
                this.clickCount += 1;
                if (clickCount == 6) {
                    //模拟提交
                    Log.i("eltator", "simulationReport");
                    LogReportUtils.getDefault().simulationReport();
                }
                return;
            } else {
                // The tap that breaks the run is not counted; the next tap starts a new run.
                clickCount = 0;
                lastClickTime = 0;
                return;
            }
        } else {

            lastClickTime = System.currentTimeMillis();
            clickCount++;
            return;
        }
    }

}
